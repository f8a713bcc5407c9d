/*
 * Hides or shows the floating pet depending on which app is in front, and holds the state for
 * music detection. The Context constructor collects the home-screen packages and the class names
 * of four of the app's own activities, then starts MusicPollHandler. That handler calls onIdle
 * every second and reads audioManager, musicPlaying and musicTicks directly. onIdle keeps
 * PetConfig.hiddenByApp in step with the ViewManager show and hide calls.
 */
package com.fentalix.pet.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Handler;

import com.fentalix.pet.activity.MscActivity;
import com.fentalix.pet.activity.NewsClassify;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.activity.PlayActivity;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.media.PetIdleCallback;
import com.fentalix.pet.view.ViewManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.core.Persister;

/**
 * 功能：按前台应用显示或隐藏宠物，并检测音乐播放
 */
public class PetHelper implements PetIdleCallback {
	private Set launcherPackages;//包名集合
	private String petHomeActivityName;//宠物主界面活动
	private String mscActivityName;
	private String playActivityName;//宠物玩耍活动
	private String newsActivityName;//宠物新闻活动
	private Context context;
	private ViewManager viewManager;
	private ActivityManager activityManager;
	AudioManager audioManager;
	
	public PetHelper() {
	}
	
	public PetHelper(Context context) {
		// MusicPollHandler binds to this thread's looper, and the first tick is posted last with a
		// one-second delay, so it runs only after every field below is assigned.
		handler = new MusicPollHandler(this, context);
		launcherPackages = collectLauncherPackages(context);
		petHomeActivityName = PetHomeActivity.class.getName();
		mscActivityName = MscActivity.class.getName();
		playActivityName = PlayActivity.class.getName();
		newsActivityName = NewsClassify.class.getName();
		this.context = context;
		// The application object itself must be the ViewManager, or this cast throws
		// ClassCastException.
		viewManager = (ViewManager)context.getApplicationContext();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		//开始轮询
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	
	
	Handler handler;
	boolean musicPlaying;
	int musicTicks;
	
	/**
	 * Binds the XML in fis to a new instance of c with the Simple XML Persister. Any read failure
	 * becomes an IllegalArgumentException that carries the cause. The stream is closed in every
	 * case, and a close error is only printed.
	 */
	@SuppressWarnings("unchecked")
	public static Object readObject(InputStream fis, Class c){
		Persister jx = new Persister();
		try {
			return jx.read(c, fis);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot bind XML to " + c.getName(), e);
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 功能：启程序集合
	 * @param context 环境变量
	 * @return 包名集合
	 */
	private static Set collectLauncherPackages(Context context){
		// A set, so a home app that matches through several activities is stored once; the set is
		// empty when no home activity resolves.
		Set launcherPackages = new HashSet();
		PackageManager packageManager = context.getPackageManager();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : packageManager.queryIntentActivities(i, 
			PackageManager.MATCH_DEFAULT_ONLY))
			if (info.activityInfo != null)
				launcherPackages.add(info.activityInfo.packageName);
		return launcherPackages;
	}

	@Override
	public final void onIdle() {
		//获取当前任务名
		List taskInfo = activityManager.getRunningTasks(1);
		// API 21 起只列出本应用的任务：其他应用或桌面在前台时为空
		if (taskInfo.isEmpty())
			return;
		ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) taskInfo.get(0);
		String curActivityName = runningTaskInfo.topActivity.getClassName();
		String pkg = runningTaskInfo.topActivity.getPackageName();
		//隐藏或者显示宠物主界面
		if (PetConfig.onlyOnDesk){
				if (curActivityName.equals(petHomeActivityName) || curActivityName.equals(mscActivityName) 
						|| curActivityName.equals(playActivityName) || curActivityName.equals(newsActivityName) 
						|| launcherPackages.contains(pkg)){
					// Shows the pet only if the user still wants it shown and this code was what
					// hid it, so a pet the user hid stays hidden.
					if (PetConfig.petShown && PetConfig.hiddenByApp){
						viewManager.show();
						PetConfig.hiddenByApp = false;
					}
				}
				else{
					// hiddenByApp makes the hide run once per switch to another app, not on every
					// one-second tick.
					if (!PetConfig.hiddenByApp){
						PetConfig.hiddenByApp = true;
						viewManager.hide();
					}
				}
		}
		else{
			if (PetConfig.petShown && PetConfig.hiddenByApp){
				viewManager.show();
				PetConfig.hiddenByApp = false;
			}
		}
	}
}
