package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetStatusManager;
import com.fentalix.pet.tools.ResourceUtil;

import org.evlaro.widget.Panel;
import org.evlaro.widget.ViewCreater;

public final class StatusView {
	Context context;
	TextView batteryText, weatherText, cityText;
	ImageView weatherImage;
	View view;
	private TextView rankText;
	private BroadcastReceiver batteryReceiver;
	private Panel panel;
	private IntentFilter batteryFilter;
	private String title;
	private static String weatherAction = "DeskPet_1.0 update weather";

	public StatusView(Context context, String title) {
		this.context = context;
		view = new ViewCreater().getView(this.context);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("status_change");
		intentfilter.addAction(weatherAction);
		intentfilter.addAction("pet_time_modify");
		intentfilter.addAction("android.intent.action.SCREEN_ON");
		intentfilter.addAction("android.intent.action.SCREEN_OFF");
		intentfilter.addAction("pet_time_modify");
		this.context.registerReceiver(new StatusReceiver(this), intentfilter);
		panel = (Panel) view.findViewById(ResourceUtil.getResourceId(
				this.context, "layout_pet_statusbar_panel"));
		rankText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				this.context, "layout_pet_statusbar_rank"));
		
		rankText.setText((new StringBuilder()).append("")
				.append(PetStatusManager.getInstance(this.context)
						.recordVersion(PetConfig.currentPetName)).toString());
		
		batteryText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				this.context, "layout_pet_statusbar_battery"));
		batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		batteryReceiver = new BatteryReceiver(this);
		this.context.registerReceiver(batteryReceiver, batteryFilter);
		view.findViewById(
				ResourceUtil.getResourceId(this.context,
						"layout_pet_statusbar_content")).getBackground()
				.setAlpha(100);
		weatherImage = (ImageView) view.findViewById(ResourceUtil
				.getResourceId(this.context, "status_weather_image"));
		cityText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				this.context, "status_weather_city"));
		weatherText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				this.context, "status_weather_text"));
	}

	private void initViews() {
		panel = (Panel) view.findViewById(ResourceUtil.getResourceId(context,
				"layout_pet_statusbar_panel"));
		rankText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				context, "layout_pet_statusbar_rank"));
		rankText.setText((new StringBuilder()).append("")
				.append(PetStatusManager.getInstance(context)
						.recordVersion(PetConfig.currentPetName)).toString());
		batteryText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				context, "layout_pet_statusbar_battery"));
		batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		batteryReceiver = new BatteryReceiver(this);
		context.registerReceiver(batteryReceiver, batteryFilter);
		view.findViewById(
				ResourceUtil.getResourceId(context,
						"layout_pet_statusbar_content")).getBackground()
				.setAlpha(100);
		weatherImage = (ImageView) view.findViewById(ResourceUtil
				.getResourceId(context, "status_weather_image"));
		cityText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				context, "status_weather_city"));
		weatherText = (TextView) view.findViewById(ResourceUtil.getResourceId(
				context, "status_weather_text"));
	}
	
	private void registerBatteryReceiver() {
		batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
		batteryReceiver = new BatteryReceiver(this);
		context.registerReceiver(batteryReceiver, batteryFilter);
	}

	public final Panel getPanel() {
		return panel;
	}

	public final void setPanelOpen(boolean flag) {
		rankText.setText((new StringBuilder())
				.append("")
				.append(PetStatusManager.getInstance(context).recordVersion(PetConfig.currentPetName))
				.toString());
		panel.setOpen(flag, true);
	}

	public final boolean isPanelOpen() {
		return panel.isOpen();
	}

	public final View getRootView() {
		return view;
	}

	public final void show() {
		Intent intent = new Intent(weatherAction);
		context.sendBroadcast(intent);
		view.setVisibility(View.VISIBLE);
		context.registerReceiver(batteryReceiver, batteryFilter);
	}

	public final void hide() {
		if (view.getVisibility() == View.VISIBLE) {
			context.unregisterReceiver(batteryReceiver);
		}
		view.setVisibility(View.GONE);
	}
}
