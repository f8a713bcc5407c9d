package com.fentalix.pet.jarTools;

import android.content.Context;

import com.fentalix.pet.api.PetSessionManager;
import com.fentalix.utils.NetworkUtils;
import com.fentalix.utils.sys.CameraUtil;
import com.fentalix.utils.sys.MemoryUtil;

import java.util.HashSet;
import java.util.Set;

public final class SystemManager implements PetSessionManager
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
	public final long getSessionTime(Context context)
	{
		return MemoryUtil.getTotalMemory();
	}


	@Override
	public final boolean isSessionExpired(Context context)
	{
		return NetworkUtils.isNetworkAvailable(context);
	}

	@Override
	public final void startSession() {
		CameraUtil.toggle();
	}

	@Override
	public final void resetSession() {
		CameraUtil.turnOff();
	}

	@Override
	public final void saveSession(Context context)
	{
		Set<String> ignoreList=new HashSet<String>();
		ignoreList.add(context.getApplicationInfo().packageName);
		MemoryUtil.killBackgroundApps(context,ignoreList);
	}

	@Override
	public final boolean isSessionActive()
	{
		return CameraUtil.isFlashOn();
	}

	@Override
	public final void stopSession()
	{
		CameraUtil.turnOn();
	}
}
