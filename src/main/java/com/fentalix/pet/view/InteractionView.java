/*
 * Builds the pet's interaction menu: a bar of function entries chosen from saved settings, shown
 * with a short slide-in. The constructor inflates the layout, registers a broadcast receiver bound
 * to this view, starts the menu hidden and fills the bar. loadFunctions() clears and refills the
 * bar, so it can be called again after settings change. show() and hide() toggle the root view's
 * visibility.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.fentalix.pet.functionBean.CleanFunction;
import com.fentalix.pet.functionBean.EasyTouchFunction;
import com.fentalix.pet.functionBean.LightBean;
import com.fentalix.pet.functionBean.MusicBean;
import com.fentalix.pet.functionBean.NewsBean;
import com.fentalix.pet.functionBean.ShareBean;
import com.fentalix.pet.functionBean.SleepBean;
import com.fentalix.pet.functionBean.ToHomeBean;
import com.fentalix.pet.functionBean.WashBean;
import com.fentalix.pet.functionBean.WeatherBean;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.settings.SettingsPrefs;

import java.util.ArrayList;

public final class InteractionView {

	int index;
	Context context;
	View rootView;
	private Intent intent;
	private LinearLayout menuBg;
	LinearLayout functionBar;
	private long timestamp;
	private ArrayList items;
	private ViewManager viewManager;

	public InteractionView(Context context) {
		this.context = context;
		// Views must exist before the receiver or loadFunctions() touch them, and the menu stays
		// hidden until show() is called.
		initViews();
		registerReceiver();
		hide();
		loadFunctions();
	}

	private void initViews() {
		rootView = View.inflate(context, ResourceUtil.getLayoutId(context, "layout_pet_interaction"), null);
		menuBg = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "view_menu_bg"));
		functionBar = (LinearLayout) rootView.findViewById(
				ResourceUtil.getId(context, "playerbar_function"));
		// An alpha of 100 out of 255 makes the bar background partly transparent.
		functionBar.getBackground().setAlpha(100);
		new Intent("playbar_action");
		context.getApplicationContext();
	}

	/**
	 * Each entry is added only when its settings flag is true, in a fixed order: light, clean,
	 * home, news, weather, music, sleep, wash. The share entry is added last on every call.
	 * Existing children are removed first, so repeated calls don't duplicate entries.
	 */
	final void loadFunctions() {
		functionBar.removeAllViews();
		LightBean lightFunction = new LightBean(context);
		CleanFunction cleanFunction = new CleanFunction(context);
		ToHomeBean tohomeFunction = new ToHomeBean(context);
		NewsBean newsFunction = new NewsBean(context);
		WeatherBean weatherFunction = new WeatherBean(context);
		ShareBean shareFunction = new ShareBean(context);
		EasyTouchFunction easyTouchFunction = new EasyTouchFunction(context);
		MusicBean music = new MusicBean(context);
		if (SettingsPrefs.getInstance(context).getBoolean("function_light"))
			functionBar.addView(lightFunction.getView());
		if (SettingsPrefs.getInstance(context).getBoolean("function_clean"))
			functionBar.addView(cleanFunction.getView());
		if (SettingsPrefs.getInstance(context).getBoolean("function_tohome"))
			functionBar.addView(tohomeFunction.getView());
		if (SettingsPrefs.getInstance(context).getBoolean("function_news"))
			functionBar.addView(newsFunction.getView());
		if (SettingsPrefs.getInstance(context).getBoolean("function_weather"))
			functionBar.addView(weatherFunction.getView());
		// the easy touch switch is read, but no entry is added for it
		if (SettingsPrefs.getInstance(context).getBoolean("easytouch_switcher"))
			;
		if (SettingsPrefs.getInstance(context).getBoolean("music_switcher"))
			functionBar.addView(music.getView());
		if (SettingsPrefs.getInstance(context).getBoolean("interaction_sleep"))
			functionBar.addView(new SleepBean(context).getView());
		if (SettingsPrefs.getInstance(context).getBoolean("interaction_wash"))
			functionBar.addView(new WashBean(context).getView());
		functionBar.addView(shareFunction.getView());
	}

	/**
	 * Listens for animation-start, interaction-notify and location-touch broadcasts and hands them
	 * to an InteractionReceiver that holds this view.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fentalix.pet.dowhat.animbegin");
		intentFilter.addAction("com.fentalix.pet.interaction.notify");
		intentFilter.addAction("com.fentalix.pet.location.ontouch");
		InteractionReceiver receiver = new InteractionReceiver(this);
		context.registerReceiver(receiver, intentFilter);
	}


	private static void doNothing() {
	}

	private void animateFromDirection() {
		boolean direction = Boolean.valueOf(
				SettingsPrefs.getInstance(context.getApplicationContext()).getBoolean(
						"direction")).booleanValue();

		int fromX = direction ? 80 : -80;
		TranslateAnimation animation = new TranslateAnimation(
				fromX, 0.0F, 0.0F, 0.0F);

		animation.setDuration(500L);
		menuBg.startAnimation(animation);
	}

	public final View getRootView() {
		return rootView;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Makes the menu visible and replays the slide-in on the menu background every time it is
	 * shown.
	 */
	public final void show()
	{
		rootView.setVisibility(View.VISIBLE);
		boolean direction = Boolean.valueOf(
				SettingsPrefs.getInstance(context.getApplicationContext()).getBoolean(
						"direction")).booleanValue();

		// The menu background slides horizontally to its place over 500 ms. With direction true it
		// starts 80 px to the right; otherwise it starts 80 px to the left.
		int fromX = direction ? 80 : -80;
		TranslateAnimation animation = new TranslateAnimation(
				fromX, 0.0F, 0.0F, 0.0F);

		animation.setDuration(500L);
		menuBg.startAnimation(animation);
	}

	public final void hide() {
		rootView.setVisibility(View.GONE);
	}
}
