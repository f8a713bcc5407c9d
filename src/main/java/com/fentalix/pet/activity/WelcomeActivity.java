package com.fentalix.pet.activity;

import android.os.Bundle;
import android.util.Log;

import com.fentalix.da.wrapper.AdInitListener;
import com.fentalix.da.wrapper.DaDialogStyle;
import com.fentalix.da.wrapper.DaManager;
import com.fentalix.e.common.ConfigValues;
import com.fentalix.config.ConfigManager;
import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.jarTools.CurrentWeather;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.media.ScreenMetricsUpdater;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.welcome.BaseWelcomeActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * Splash screen. It sets up analytics, config, ads and dialog styling, then picks the first
 * screen.
 */
public class WelcomeActivity extends BaseWelcomeActivity implements AdInitListener{

	/**
	 * The single progress step set in onCreate is completed when ad init finishes.
	 */
	@Override
	public void onAdInitOver(String msg) {
		addLoadedProgressCount();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("music", "onCreate");
		// Analytics starts first, so crashes during the rest of setup are reported.
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		// One load step must complete: the ad init callback.
		setLoadProgressCount(1);
		setLongTime(5000);
		CurrentWeather.getInstance();
		ConfigManager.getInstance(this).attach(this);
		ConfigManager.getInstance(this);
		ConfigValues.featureEnabled = true;
		ConfigManager.getInstance(this);
		// 21600000 ms is 6 hours.
		ConfigValues.gpsIntervalMillis = 21600000;
		ConfigManager.getInstance(this);
		// Also 6 hours.
		ConfigValues.updateIntervalMillis = 21600000;
		// This activity is passed as the AdInitListener, which triggers onAdInitOver.
		DaManager.getInstance(this).init(this, this);
		DaDialogStyle.titleBackground =  ResourceUtil.getDrawableId(this,"dialog_bg_title");
		DaDialogStyle.messageBackground = ResourceUtil.getDrawableId(this,"dialog_bg_message");
		DaDialogStyle.buttonBackground = ResourceUtil.getDrawableId(this,"dialog_bg_btn");
		DaDialogStyle.titleSize = 20;
		DaDialogStyle.titleColor = ResourceUtil.getColorId(this, "da_text");
		DaDialogStyle.messageSize = 18;
		DaDialogStyle.messageColor = ResourceUtil.getColorId(this, "da_text");
		DaDialogStyle.buttonSize = 18;
		DaDialogStyle.buttonColor = ResourceUtil.getColorId(this, "da_text");
		// Cast only works if the Application class is a ViewManager.
		ViewManager viewManager = (ViewManager) getApplication();
		viewManager.playVoice(getResources().getString(
				ResourceUtil.getStringId(this, "voice_welcome")));
		ScreenMetricsUpdater screenUpdater = new ScreenMetricsUpdater();
		screenUpdater.updateScreenSize(this);
		PetListManager.getInstance();
		PetStorage ps = PetStorage.getInstance(this);
		PetConfig.currentPetName = ps.getCurrentPetName();

		// No saved pet name: fall back to the pet list.
		if (PetConfig.currentPetName == null || PetConfig.currentPetName.equals("")) {
			int num = PetListManager.getInstance().getPetCount(this);
			// With no pets, go to CreatePetActivity in first-launch mode. The return keeps the
			// home target below from overriding it.
			if (num <= 0) {
				Bundle firstBundle = new Bundle();
				firstBundle.putBoolean("first_activity", true);
				setGoToClass("com.fentalix.pet.activity.CreatePetActivity",
						firstBundle);
				return;
			}
			// Pets exist, so the list manager's current pet becomes the current pet name.
			PetConfig.currentPetName = PetListManager.getInstance().getCurrentPet(
					this);
		}
		setGoToClass("com.fentalix.pet.activity.PetHomeActivity", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
        Log.i("music", "onResume");
		TCAgent.onResume(WelcomeActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(WelcomeActivity.this);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored on the splash screen.
		return;
	}

}
