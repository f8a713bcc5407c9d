/*
 * When its broadcast arrives, it replaces the owning layout's summary text with a fixed prefix
 * followed by the city name from the CurrentWeather singleton. TextViewBigLayout registers it for
 * the location-success action.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.jarTools.CurrentWeather;

class LocationSuccessReceiver extends BroadcastReceiver {
	private TextViewBigLayout layout;

	LocationSuccessReceiver(TextViewBigLayout textviewbiglayout) {
		layout = textviewbiglayout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		CurrentWeather weather = CurrentWeather.getInstance();
		layout.summaryView.setText((new StringBuilder()).append("\u5f53\u524d:")
				.append(weather.getWeatherCity(context)).toString());
	}
}
