/*
 * Splash screen with an animated background and a cycling row of five icons, which then starts the
 * next activity. Callers set the target with setGoToClass, and may also call setHaveGuideActivity,
 * setLoadProgressCount and setLongTime. onCreate posts JumpRunnable after shortTime and the icon
 * animation after 800 ms. JumpRunnable retries every second until loadingFinished is true. That
 * happens when addLoadedProgressCount reaches the total, or when MarkLoadedRunnable fires after
 * the long delay.
 */
package com.fentalix.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.anim.LWPreviewView;

public class BaseWelcomeActivity extends Activity {

	String goToClass = null;

	Bundle goToExtras = null;

	/**
	 * Starts true, so the jump happens right after shortTime unless setLoadProgressCount switches
	 * to waiting for loading.
	 */
	boolean loadingFinished = true;

	/**
	 * Delay in ms before the first jump attempt; it is read only once in onCreate, so setShortTime
	 * has no effect after that point.
	 */
	private int shortTime = 2000;
	boolean haveGuide = false;
	private LWPreviewView movingBackground;

	TGridView bottomProcessGrid;

	private int loadProgressTotal = 0;

	private int loadedProgressCount = 0;

	Handler handler = new Handler();

	private Runnable shortRunnable = new JumpRunnable(this);

	private Runnable longRunnable = new MarkLoadedRunnable(this);

	private Runnable progressRunnable = new GridAnimRunnable(this);

	void jumpNext() {
		Intent intent = new Intent();
		// The guide is shown only when enabled and VersionUtil reports a changed version. That
		// call also stores the new version, so the guide appears once per version. GuideActivity
		// receives the target class name under "go_to_class".
		if (haveGuide) {
			boolean versionChanged = VersionUtil.isVersionChanged(this);
			if (versionChanged) {
				intent.setClass(this, GuideActivity.class);
				intent.putExtra("go_to_class", goToClass);
			} else {
				intent.setClassName(this, goToClass);
			}
		} else {
			intent.setClassName(this, goToClass);
		}
		// The extras go to whichever activity is started, and GuideActivity passes them on in
		// turn.
		if (goToExtras != null) {
			intent.putExtras(goToExtras);
		}
		startActivity(intent);
		this.finish();
	}

	public void addLoadedProgressCount() {
		this.loadedProgressCount++;
		// The >= check keeps the flag true for calls past the total; with a total of 3, the third
		// call finishes loading.
		if (loadedProgressCount >= loadProgressTotal) {
			loadingFinished = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PetConfig.animPath is set only for the duration of this setContentView and is cleared
		// right after it.
		PetConfig.animPath = "xml/welcome_moving_bg";
		setContentView(ResourceUtil.getLayoutRes(this, "activity_welcome"));
		PetConfig.animPath = null;

		movingBackground = (LWPreviewView) findViewById(ResourceUtil.getViewId(this, "welcome_moving_bg"));

		bottomProcessGrid = (TGridView) findViewById(ResourceUtil.getViewId(this, "grid_bottom_process"));

		int[] iconRes = new int[] { ResourceUtil.getDrawableRes(this, "welcome_icon_first"), ResourceUtil.getDrawableRes(this, "welcome_icon_second"),
		        ResourceUtil.getDrawableRes(this, "welcome_icon_third"), ResourceUtil.getDrawableRes(this, "welcome_icon_forth"), ResourceUtil.getDrawableRes(this, "welcome_icon_fifth") };

		bottomProcessGrid.setup(iconRes, 5);

		handler.postDelayed(shortRunnable, shortTime);
		handler.postDelayed(progressRunnable, 800);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		findViewById(ResourceUtil.getViewId(this, "welcome_bg")).setBackgroundDrawable(null);

		// All three runnables are removed so none runs after destruction; without this,
		// GridAnimRunnable would keep reposting itself every 200 ms.
		handler.removeCallbacks(progressRunnable);
		handler.removeCallbacks(longRunnable);
		handler.removeCallbacks(shortRunnable);
		movingBackground.release();
		System.gc();
	}

	public void setGoToClass(String clsName, Bundle extras) {
		this.goToClass = clsName;
		this.goToExtras = extras;
	}

	public void setHaveGuideActivity() {
		this.haveGuide = true;
	}

	/**
	 * After this call, the jump waits for addLoadedProgressCount to reach the total, or for the
	 * runnable posted by setLongTime.
	 */
	public void setLoadProgressCount(int progressCount) {
		this.loadingFinished = false;
		this.loadProgressTotal = progressCount;
	}

	public void setLongTime(int delay) {
		// MarkLoadedRunnable forces loadingFinished after delay ms, so the wait ends at the next
		// one-second retry of JumpRunnable even if loading never completes.
		handler.postDelayed(longRunnable, delay);
	}

	public void setShortTime(int shortTime) {
		this.shortTime = shortTime;
	}
}
