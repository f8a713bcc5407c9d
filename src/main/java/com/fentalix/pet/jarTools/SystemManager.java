package com.fentalix.pet.jarTools;

import android.content.Context;

import com.fentalix.pet.api.SystemFunctions;
import com.fentalix.utils.NetworkUtils;
import com.fentalix.utils.sys.CameraUtil;
import com.fentalix.utils.sys.MemoryUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Stateless singleton that forwards system actions to the utility classes.
 */
public final class SystemManager implements SystemFunctions
{
	private static SystemManager instance=null;

	private SystemManager() { }

	public static SystemManager getInstance()
	{
		if(instance == null)
			instance = new SystemManager();

		return instance;
	}


	@Override
	public final long getTotalMemorySize(Context context)
	{
		// The context is not used.
		return MemoryUtil.getTotalMemory();
	}


	@Override
	public final boolean isNetworkConnected(Context context)
	{
		return NetworkUtils.isNetworkAvailable(context);
	}

	@Override
	public final void switchFlashlight() {
		CameraUtil.toggle();
	}

	@Override
	public final void turnOffFlashlight() {
		CameraUtil.turnOff();
	}

	@Override
	public final void cleanMemory(Context context)
	{
		// This app's own package is excluded so cleaning never kills it.
		Set<String> ignoreList=new HashSet<String>();
		ignoreList.add(context.getApplicationInfo().packageName);
		MemoryUtil.killBackgroundApps(context,ignoreList);
	}

	@Override
	public final boolean isFlashlightOn()
	{
		return CameraUtil.isFlashOn();
	}

	@Override
	public final void turnOnFlashlight()
	{
		CameraUtil.turnOn();
	}
}
