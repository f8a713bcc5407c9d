package com.fentalix.pet.jarTools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentalix.config.ConfigManager;
import com.fentalix.e.common.ConfigValues;
import com.fentalix.location.model.LocationInfo;
import com.fentalix.pet.api.WeatherProvider;

import java.io.IOException;
import java.io.InputStream;

public final class CurrentWeather implements WeatherProvider
{
	private static CurrentWeather instance = null;
	private static String gpsSuccessKey = "module_location_gps_success";

	private CurrentWeather()
	{
	}

	public static CurrentWeather getInstance()
	{
		if (instance == null)
			instance = new CurrentWeather();

		return instance;
	}

	@Override
	public final Drawable getWeatherImage(Context context, String name)
	{
		// Requires hasWeather to be true: a null or empty index makes parseInt throw. The index
		// must also be below the number of files in the folder.
		int theNo = Integer.parseInt(ConfigManager.getInstance(context).getLocationInfo(context).getWeatherIndex());
		BitmapDrawable result = null;
		try
		{
			// The index picks a file by its position in the asset listing; for example, index 2
			// opens the third name listed.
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
		// If reading or decoding fails, the result is null instead of a drawable.
		return result;
	}

	@Override
	public final void initWeather(Context mContext)
	{
		ConfigManager.getInstance(mContext).attach(mContext);
		ConfigManager.getInstance(mContext);
		ConfigValues.featureEnabled = true;
		ConfigManager.getInstance(mContext);
		// 21600000 ms is 6 hours, used for both the update interval and the GPS interval.
		ConfigValues.updateIntervalMillis = 21600000;
		ConfigManager.getInstance(mContext);
		ConfigValues.gpsIntervalMillis = 21600000;
	}

	@Override
	public final String getWeatherCity(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getCityName();
	}

	@Override
	public final String getWeather(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getWeather();
	}

	@Override
	public final String getTemp1(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getTemp1();
	}

	@Override
	public final String getTemp2(Context mContext)
	{
		return ConfigManager.getInstance(mContext).getLocationInfo(mContext).getTemp2();
	}

	@Override
	public final void clearWeather(Context mContext)
	{
		ConfigManager.getInstance(mContext).clear(mContext);
	}

	@Override
	public final boolean hasWeather(Context mContext)
	{
		LocationInfo locationInfo = ConfigManager.getInstance(mContext).getLocationInfo(mContext);
		return locationInfo.getWeatherIndex() != null && !locationInfo.getWeatherIndex().equals("");
	}
}
