package com.fentalix.pet.logic.update;

import com.fentalix.pet.logic.petshop.operate.PetIndexListener;

import java.util.Iterator;
import java.util.Map;

/**
 * 检查宠物资源包中是否有封面
 */
final class CoverFinder implements PetIndexListener
{
	CoverFinder()
	{
	}

	@Override
	public final void onIndexLoaded(Map map)
	{
		// Matches any key containing cover/cover.png, so a folder prefix is allowed; the first
		// match ends the scan.
		Iterator it = map.keySet().iterator();
		while (it.hasNext())
		{
			if (((String) it.next()).contains("cover/cover.png"))
			{
				CustomHead.coverFound = true;
				return;
			}
		}
	}
}
