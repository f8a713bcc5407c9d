package com.fentalix.pet.jarTools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentalix.config.ConfigManager;
import com.fentalix.e.common.ConfigValues;
import com.fentalix.location.model.LocationInfo;
import com.fentalix.pet.api.PetResourceProvider;

import java.io.IOException;
import java.io.InputStream;

public final class PetAssetManager implements PetResourceProvider
{
	private static PetAssetManager instance = null;
	private static String gpsSuccessKey = "module_location_gps_success";

	private PetAssetManager()
	{
	}

	public static PetAssetManager getInstance()
	{
		if (instance == null)
			instance = new PetAssetManager();

		return instance;
	}

	@Override
	public final Drawable getResourceDrawable(Context context, String name)
	{
		int theNo = Integer.parseInt(ConfigManager.getInstance(context).getLocationInfo(context).getWeatherIndex());
		BitmapDrawable result = null;
		try
		{
			String[] list = context.getAssets().list(name);
			InputStream inputStream = context.getAssets().open(name + "/" + list[theNo]);
			result = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
			inputStream.close();
		}
		catch (OutOfMemoryError e)
		{
		}
		catch (IOException ex)
		{
		}
		return result;
	}

	@Override
	public final void preloadResources(Context mContext)
	{
		ConfigManager.getInstance(mContext).attach(mContext);
		ConfigManager.getInstance(mContext);
		ConfigValues.featureEnabled = true;
		ConfigManager.getInstance(mContext);
		ConfigValues.updateIntervalMillis = 21600000;
		ConfigManager.getInstance(mContext);
		ConfigValues.gpsIntervalMillis = 21600000;
	}

	@Override
	public final String getResourcePath(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getCityName();
	}

	@Override
	public final String getResourceName(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getWeather();
	}

	@Override
	public final String getResourceDir(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getTemp1();
	}

	@Override
	public final String getResourceKey(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getTemp2();
	}

	@Override
	public final void clearResources(Context mContext)
	{
		ConfigManager.getInstance(mContext).clear(mContext);
	}

	@Override
	public final boolean hasResources(Context mContext)
	{
		LocationInfo locationInfo = ConfigManager.getInstance(mContext).getLocationInfo(mContext);
		return locationInfo.getWeatherIndex() != null && !locationInfo.getWeatherIndex().equals("");
	}
}
