/*
 * Runs a desktop pet as a set of floating overlay windows added through WindowManager: the pet
 * body, a chat view, a status panel, a side interaction view, a prompt bubble, a music view and a
 * fixed hit image. startPet builds and adds these windows once, and show, hide and directionChange
 * then reuse them. The pet window's shared `params` is the anchor: the chat, bubble and music
 * windows recompute their x and y from it on every update. The gesture callbacks implemented here
 * move the pet on drag, throw it on fling, and open activities or chat on taps. onCreate must run
 * before startPet, because it creates wm, the gesture detector and the controller.
 */
package com.fentalix.pet.view;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iflytek.speech.SpeechUtility;
import com.fentalix.girl.GameActivity;
import com.fentalix.music.player.PetStorage;
import com.fentalix.speech.SpeechConstants;
import com.fentalix.pet.activity.MscActivity;
import com.fentalix.pet.activity.PlayActivity;
import com.fentalix.pet.activity.view.CustomImage;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.SwitchFlags;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.jarTools.PetStatusManager;
import com.fentalix.pet.jarTools.SystemManager;
import com.fentalix.pet.jarTools.VoiceHelper;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.PetBroadcast;
import com.fentalix.pet.tools.PetHelper;
import com.fentalix.pet.tools.PetWindowState;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.utils.NetworkUtils;
import com.fentalix.utils.WidgetConfigLoader;

import org.evlaro.widget.Panel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ViewManager extends Application implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	/**
	 * Last fling velocity on each axis in pixels per second, set in onFling from the newest two
	 * drag samples.
	 */
	int vx;
	int vy;

	PetChatView placeholderUnused;
	PetView mPetView;
	PetActionController controller;
	MusicView mMusicView;
	ImageView mImageView;
	private PromptView mBubbleView;
	private StatusView mStatusView;
	InteractionView mSideView;
	private PetOverlay mAnimView;
	PetVoicePlayer mPetVoicePlayer;
	WindowManager wm;
	private Vibrator vibrator;
	int pageindex = 0;
	Handler handler;
	/**
	 * Reused broadcast intent: onScroll overwrites its "location" extra before each send.
	 */
	private Intent ontouchIntent;
	/**
	 * Layout of the pet window and anchor for the chat, bubble and music windows. Its x and y act
	 * as offsets from the screen centre, as the symmetric clamp in onScroll and the half-screen
	 * shift in the location broadcast show.
	 */
	WindowManager.LayoutParams params;
	GestureDetector mGestureDetector;

	private PetChatView mPetChatView;

	/**
	 * Pet window position captured in onDown; each drag step adds the total finger displacement to
	 * it.
	 */
	private int downX;
	private int downY;

	/**
	 * Fling state flags, cleared at the start of each fling; setPetAnimating also writes
	 * isFlinging.
	 */
	boolean isFlingX = false;
	boolean isFlingY = false;
	boolean isFlinging = false;
	/**
	 * Fling speed magnitude in pixels per second, recomputed in each onFling from screen density.
	 */
	private int flingV;
	private PetHelper mPetHelper;

	private VoiceHelper mVoiceHelper;

	/**
	 * Newest drag sample; -1 means no drag sample since the last onDown.
	 */
	private float rawX;

	private float rawY;

	/**
	 * Drag sample before rawX; stays -1 until a second drag step, which selects the fallback
	 * branch in onFling.
	 */
	float lastRawX;

	float lastRawY;

	private double eventTime;

	double lastEventTime;
	/**
	 * Pixel size of pet_ib_height_b, used to place the chat window above the pet and the bubble
	 * and music windows below it.
	 */
	private int petHeight;
	private int mPetWidth;
	private HashMap locationMap;
	/**
	 * Each window's layout params object is created once by its getter and reused; directionChange
	 * changes gravity on these same objects.
	 */
	private WindowManager.LayoutParams statusParams;
	private WindowManager.LayoutParams musicParams;
	private WindowManager.LayoutParams chatParams;
	private WindowManager.LayoutParams sideParams;
	private WindowManager.LayoutParams bubbleParams;
	private WindowManager.LayoutParams hitParams;
	private AudioManager audioManager;

	private NotificationManager nm;

	private Notification notification;

	private PetWindowState state;

	long lastReveiver;
	/**
	 * onScroll sends the location broadcast only when more than 1000 ms have passed since this
	 * time.
	 */
	long lastBroadcastTime;
	// 2 places the status panel on the left, 3 on the right
	int direction;

	int moveType;
	private boolean notified;
	private boolean btnTouchOnface;

	/**
	 * Copies four boolean preferences into this class and into static PetConfig fields that other
	 * classes read. A true "direction" selects Panel.LEFT. It is called on the first startPet and
	 * on every directionChange.
	 */
	private void loadSettings() {
		direction = SettingsPrefs.getInstance(getApplicationContext()).getBoolean("direction") ? Panel.LEFT : Panel.RIGHT;
		PetConfig.onlyOnDesk = SettingsPrefs.getInstance(getApplicationContext())
				.getBoolean("onlyOnDesk");
		PetConfig.keepSide = SettingsPrefs.getInstance(getApplicationContext())
				.getBoolean("keepside");
		PetConfig.notification = SettingsPrefs.getInstance(getApplicationContext())
				.getBoolean("notification");
	}

	/**
	 * Starts PlayActivity with x and y extras unless it is already the top activity;
	 * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from an Application context.
	 */
	void startPlayActivity(int x, int y) {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		// API 21 起只列出本应用的任务：本应用没有界面显示时为空
		String className = runningTasks.isEmpty() ? "" : runningTasks.get(0).topActivity.getClassName();
		// With an empty task list the class name is "", so the activity is always started.
		if (!className.equals(PlayActivity.class.getName())) {
			Intent intent = new Intent(getApplicationContext(),
					PlayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle b = new Bundle();
			b.putInt("x", x);
			b.putInt("y", y);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	private void unregisterReceivers() {
		unregisterReceiver(null);
	}

	/**
	 * 重新读取屏幕尺寸并计算宠物可移动的范围
	 */
	private void updateScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		NumericConstants.screenWidth = dm.widthPixels;
		NumericConstants.screenHeight = dm.heightPixels;
		int width = NumericConstants.screenWidth;
		// The status bar strip is excluded from the vertical range.
		int height = NumericConstants.screenHeight - NumericConstants.statusBarTop;
		// Half of the free width, because params.x is measured from the centre. For example, width
		// 1080 and pet width 200 give 440, so x is limited to the range -440 to 440.
		maxLengthX = (width
				- getResources().getDimensionPixelSize(
						ResourceUtil.getDimenId(getApplicationContext(), "pet_ib_width_b"))) / 2;
		maxLengthY = (height
				- getResources().getDimensionPixelSize(
						ResourceUtil.getDimenId(getApplicationContext(), "pet_ib_height_b"))) / 2;
	}

	/**
	 * Toggles the chat: if it is not visible, showNews("new") opens it; otherwise it is hidden.
	 */
	public void ShowChatView() {
		if (mPetChatView.getChatView().getVisibility() != View.VISIBLE) {
			mPetChatView.showNews("new");
		} else {
			mPetChatView.hideChat();
		}
	}

	public void cancelNotification() {
		if (nm != null) {
			// Id 0 matches the id used by creatNotification.
			nm.cancel(0);
		}
	}

	/**
	 * Posts an ongoing notification; tapping it sends the switch action broadcast to PetBroadcast.
	 * It uses id 0, so a repeat call replaces the earlier notification instead of adding another.
	 */
	public void creatNotification() {
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = ResourceUtil.getDrawableId(getApplicationContext(), "icon");
		CharSequence tickerText = "Hello";
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		Intent notificationIntent = new Intent("com.fentalix.pet.notification.switch");
		notificationIntent.setClass(getApplicationContext(), PetBroadcast.class);
		// Recent Android requires a PendingIntent to declare mutability; the intent is fully fixed
		// here, so immutable is enough.
		PendingIntent contentIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		CharSequence contentTitle = "DeskPet";
		CharSequence contentText = "点击显示/隐藏宠物";
		// recoverBuilder turns the notification built with the old constructor into a Builder, so
		// the title, text and tap intent can be added.
		notification = Notification.Builder.recoverBuilder(getApplicationContext(), notification).setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(contentIntent).build();
		nm.notify(0, notification);
	}

	/**
	 * Reloads settings, puts the status panel on the chosen side and the side view on the opposite
	 * side, and resets the bubble gravity. It needs the windows to exist already, so it does
	 * nothing before the first startPet.
	 */
	public void directionChange() {
		if (mPetView != null) {
			loadSettings();
			if (direction == Panel.LEFT) {
				mStatusView.getPanel().setPosition(Panel.LEFT);
				mSideView.setIndex(direction);
				statusParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				// The getters return the same objects whose gravity was just changed, so
				// updateViewLayout applies the new side; the bubble getter also re-reads the pet
				// position.
				wm.updateViewLayout(mStatusView.getRootView(), getStatusParams());
				bubbleParams.gravity = Gravity.NO_GRAVITY;
				wm.updateViewLayout(mBubbleView.getRootView(), getBubbleParams());
				sideParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				wm.updateViewLayout(mSideView.getRootView(), getSideParams());
			} else {
				mStatusView.getPanel().setPosition(Panel.RIGHT);
				mSideView.setIndex(direction);
				statusParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				wm.updateViewLayout(mStatusView.getRootView(), getStatusParams());
				bubbleParams.gravity = Gravity.NO_GRAVITY;
				wm.updateViewLayout(mBubbleView.getRootView(), getBubbleParams());
				sideParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				wm.updateViewLayout(mSideView.getRootView(), getSideParams());
			}
		}
	}

	public AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
		return audioManager;
	}

	/**
	 * 返回位置权重控制文件
	 * 
	 * @return
	 */
	public HashMap getLocationMsg() {
		if (locationMap == null) {
			locationMap = new WidgetConfigLoader(getApplicationContext())
					.loadConfigMap("xml/location.xml");
		}
		return locationMap;
	}

	public View getMainPetView() {
		return mPetView.getRootView();
	}

	public VoiceHelper getVoiceHelper() {

		// A VoiceHelper is rebuilt when PetConfig.mscChanged is set or none exists yet; clearing
		// the flag lets later calls reuse it.
		if (PetConfig.mscChanged || mVoiceHelper == null) {
			mVoiceHelper = new VoiceHelper(getApplicationContext());
			PetConfig.mscChanged = false;
		}
		return mVoiceHelper;
	}

	public ImageView getOnTouchImageView() {
		return mImageView;
	}

	/**
	 * Needs startPet to have run first, since mPetView is null until then.
	 */
	public ImageView getPetview() {
		return mPetView.getBodyImage();
	}

	public CustomImage getPetviewCover() {
		return mPetView.getCoverImage();
	}

	/**
	 * @return the mAnimView
	 */
	public PetOverlay getmAnimView() {
		return mAnimView;
	}

	/**
	 * 
	 * 隐藏宠物
	 */
	public void hide() {
	
		if (mPetView != null) {
			mPetView.hide();
			mPetChatView.hideChat();
			mStatusView.hide();
			mMusicView.hide();
			mBubbleView.hide();
		}
		PetWindowState.setPetShowing(getApplicationContext(), false);
	}

	public void hideAnimationView() {
		mAnimView.hideOverlay();
	}

	/**
	 * Returns one of three strings: "null" before startPet, then "showing" or "hiding" from the
	 * pet root view's visibility.
	 */
	public String isPetShowing() {
		if (mPetView == null) {
			return "null";
		} else {
			if (mPetView.getRootView().getVisibility() == View.VISIBLE) {
				return "showing";
			} else {
				return "hiding";
			}
		}
	}

	/**
	 * Toggle used by the notification: it hides a visible pet, or starts it otherwise. The pet
	 * name is read from PetStorage when none is set yet.
	 */
	public void notificationSwitch() {
		if (mPetView != null	&& mPetView.getRootView().getVisibility() == View.VISIBLE) {
			hide();
			PetConfig.petShown = false;
		} else {
			if (PetConfig.currentPetName == null) {
				PetListManager.getInstance();
				PetConfig.currentPetName = PetStorage.getInstance(getApplicationContext()).getCurrentPetName();
			}
			startPet(PetConfig.currentPetName);
			PetConfig.petShown = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (mPetView != null) {
				updateScreenSize();
			}

		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mPetView != null) {
				updateScreenSize();
			}

		}

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate() {
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Because this class also implements OnDoubleTapListener, the detector delivers double-tap
		// callbacks to it as well.
		mGestureDetector = new GestureDetector(this);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		controller = PetActionController.getInstance(getApplicationContext());
		mPetVoicePlayer = new PetVoicePlayer(this);

		ontouchIntent = new Intent("com.fentalix.pet.location.ontouch");
		moveType = 0;
		handler = new MessageHandler(this);
		
		state = new PetWindowState(); 
		
		super.onCreate();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		// API 21 起只列出本应用的任务：本应用没有界面显示时为空
		String className = runningTasks.isEmpty() ? "" : runningTasks.get(0).topActivity.getClassName();
		if (!className.equals(GameActivity.class.getName())) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					GameActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		downX = params.x;
		downY = params.y;
		rawY = -1;
		lastRawY = -1;
		rawX = -1;
		lastRawX = -1;
		eventTime = -1;
		lastEventTime = -1;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		try {
			isFlinging = true;
			// 4000 dp per second converted to pixels and rounded; at density 2.0 this is 8000.
			flingV = (int) (4000.0 * getResources().getDisplayMetrics().density + 0.5);
			// 速度取自最后两次拖动的位置和时间
			if (lastRawX != -1 || lastRawY != -1) {
				// For example, a 30 px move over 15 ms gives 1000*30/15 = 2000 px/s. The time
				// difference is cast to int, so a zero gap throws ArithmeticException, which is
				// handled below.
				vx = (int) (1000 * (rawX - lastRawX))
						/ (int) (eventTime - lastEventTime);
				vy = (int) (1000 * (rawY - lastRawY))
						/ (int) (eventTime - lastEventTime);
			} else {
				// With at most one drag sample, the down event (event1) serves as the earlier
				// point.
				vx = (int) (1000 * (rawX - event1.getRawX()))
						/ (int) (eventTime - event1.getEventTime());
				vy = (int) (1000 * (rawY - event1.getRawY()))
						/ (int) (eventTime - event1.getEventTime());
			}
			// Makes a unit vector from the velocity, scales it to flingV and negates it. For
			// example, vx=3000 and vy=4000 give a length of 5000, so speedX is -0.6*flingV. If
			// both are 0 the result is NaN, which casts to 0.
			int speedX = (int) (-vx / Math.sqrt(vx * vx + vy * vy) * (flingV));
			int speedY = (int) (-vy / Math.sqrt(vx * vx + vy * vy) * (flingV));
			isFlingX = false;
			isFlingY = false;
			new Thread(new PetMotionRunnable(this, speedX, speedY)).start();
		} catch (ArithmeticException ex) {
			// 没有甩动：宠物不在运动中
			isFlinging = false;
		}
		;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Intent mintent = new Intent(getApplicationContext(), MscActivity.class);
		mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mintent);
		vibrator.vibrate(200);
	}

	/**
	 * Drag bounds on each side of the centre for params.x and params.y, set in startPet and
	 * updateScreenSize.
	 */
	int maxLengthX;
	int maxLengthY;
	/**
	 * Makes the drag animation play once per drag; setPetAnimating resets it.
	 */
	boolean dragStart = false;

	@Override
	public boolean onScroll(MotionEvent p1, MotionEvent p2,
			float distanceX, float distanceY) {
		PetConfig.touchMode = true;
		if(!dragStart){
			controller.playFun(mPetView.getBodyImage(), PetConfig.currentPetName);
			dragStart = true;
		}

		params.x = downX + (int) (p2.getRawX() - p1.getRawX());
		params.y = downY + (int) (p2.getRawY() - p1.getRawY())-30;
		// Hides the chat when it is visible and x is more than 100 px from the stored chat
		// position, or whenever y is more than 100 px from it.
		if((mPetChatView.getChatView().getVisibility()==View.VISIBLE && Math.abs(params.x - mPetChatViewParamsX) >100)||Math.abs(params.y - mPetChatViewParamsY) >100){
			mPetChatView.hideChat();
		}
		// 限制宠物不超出屏幕
		if ((Math.abs(params.x)) > maxLengthX) {
			// For example, with maxLengthX 440, x = 500 becomes 440 and x = -600 becomes -440.
			params.x = params.x > 0 ? maxLengthX : -maxLengthX;
		}
		if ((Math.abs(params.y)) > maxLengthY) {
			params.y = params.y > 0 ? maxLengthY : -maxLengthY;
		}
		// The music and chat getters derive their positions from params, so they follow the pet
		// after it has been updated.
		wm.updateViewLayout(mPetView.getRootView(), getPetParams());
		wm.updateViewLayout(mMusicView.getRootView(), getMusicViewParams());
		wm.updateViewLayout(mPetChatView.getChatView(), getChatParams());

		long currTime = System.currentTimeMillis();
		// Converts the offset to screen coordinates by adding half the screen size; with a width
		// of 1080, x = 0 becomes 540.
		if (isOnTouchLocationOn&& currTime - lastBroadcastTime > 1000) {	
			ontouchIntent.putExtra("location", new int[] {
					params.x + NumericConstants.screenWidth / 2,
					params.y + NumericConstants.screenHeight / 2 });
			getApplicationContext().sendBroadcast(ontouchIntent);
		}
		// Shifts the samples so that onFling always has the newest two drag points and their
		// times.
		lastRawX = rawX;
		lastRawY = rawY;
		lastEventTime = eventTime;

		rawX = p2.getRawX();
		rawY = p2.getRawY();
		eventTime = p2.getEventTime();
		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (mVoiceHelper != null) {
			boolean hasDo = (SpeechUtility
					.getUtility(getApplicationContext()).queryAvailableEngines() == null || SpeechUtility
					.getUtility(getApplicationContext()).queryAvailableEngines().length <= 0);
			if (!hasDo) {
				SystemManager.getInstance();
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

					vibrator.vibrate(100);
					Random r = new Random();
					String[] jokes = loadJokes();
					// The index is drawn uniformly from 0 to length - 1.
					mVoiceHelper.speakText(jokes[r.nextInt(jokes.length)]);
					
					return false;
				}
			}
			ShowChatView();
		} else {
			ShowChatView();
		}
	

		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void playVoice(String data) {
		mPetVoicePlayer.playVoice(data);
	}

	/**
	 * Dropping the helper makes the next show or getVoiceHelper create a new one.
	 */
	public void clearVoiceHelper() {
		mVoiceHelper = null;
	}

	/**
	 * Reveals the windows that hide concealed. The music view is shown empty when another player
	 * is active, and shown fully when this app's player is active; if both are true, the second
	 * call applies last.
	 */
	public void show() {
		if (mPetView != null) {
			mPetView.show();
			mStatusView.show();
			if (SwitchFlags.otherMusicPlaying) {
				mMusicView.showEmpty();
			}
			if (SpeechConstants.musicPlayerActive) {
				mMusicView.show();
			}
		}
		if (mVoiceHelper == null) {
			mVoiceHelper = new VoiceHelper(getApplicationContext());
		}
		PetWindowState.setPetShowing(getApplicationContext(), true);
	}
	

	/**
	 * Vibrates, closes the chat and flips the status panel between open and closed.
	 */
	public void showStatusView(){
		vibrator.vibrate(200);
		mPetChatView.hideChat();
		if (!mStatusView.isPanelOpen()) {
			mStatusView.setPanelOpen(true);
		} else {
			mStatusView.setPanelOpen(false);
		}
	}
	/**
	 * The first call builds every view and adds all windows; later calls keep the windows and only
	 * save status and replay the body animation for petName. Both paths end by showing the pet.
	 */
	public void startPet(String petName) { 
		if (mPetView == null) {
			loadSettings();
			petHeight = getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(getApplicationContext(), "pet_ib_height_b"));
			getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(getApplicationContext(), "pet_play_height"));
			// The screen size is read here only if nothing has stored it yet.
			if(NumericConstants.screenWidth==0 || NumericConstants.screenHeight == 0){
				DisplayMetrics dm = getResources().getDisplayMetrics();
				NumericConstants.screenWidth = dm.widthPixels;
				NumericConstants.screenHeight =  dm.heightPixels;
			}
			int screenWidth = NumericConstants.screenWidth;
			int screenHeight = NumericConstants.screenHeight - NumericConstants.statusBarTop;
			maxLengthX = (screenWidth
					- getResources().getDimensionPixelSize(
							ResourceUtil.getDimenId(getApplicationContext(), "pet_ib_width_b"))) / 2;
			maxLengthY = (screenHeight
					- getResources().getDimensionPixelSize(
							ResourceUtil.getDimenId(getApplicationContext(), "pet_ib_height_b"))) / 2;

			mPetView = new PetView(getApplicationContext(), petName);
			mPetChatView = new PetChatView(getApplicationContext());
			// Registered only on the first build, because later calls take the else branch.
			registerReceiver(new PetRequestReceiver(mPetChatView), new IntentFilter("com.fentalix.pet.dialog.dowhat"));
			Log.i("music","asdas"+petName);
			mStatusView = new StatusView(getApplicationContext(), petName);
			mStatusView.getPanel().setPosition(direction);
			mBubbleView = new PromptView(getApplicationContext());
			mAnimView = new PetOverlay(getApplicationContext());
			mSideView = new InteractionView(getApplicationContext());
			mImageView = new ImageView(getApplicationContext());
			mMusicView = new MusicView(getApplicationContext());
			mImageView.setVisibility(View.GONE);
			mMusicView.getRootView().setVisibility(View.GONE);
			mSideView.setIndex(direction);
			mPetView.getRootView().setOnTouchListener(new PetTouchListener(this));
			wm.addView(mImageView,getHitParams());
			wm.addView(mStatusView.getRootView(),getStatusParams());
			wm.addView(mSideView.getRootView(),getSideParams());
			// params must be created before the bubble, music and chat getters run, because they
			// read params.x and params.y.
			WindowManager.LayoutParams params = getPetParams();
			wm.addView(mBubbleView.getRootView(),getBubbleParams());
			wm.addView(mMusicView.getRootView(),getMusicViewParams());
			wm.addView(mPetChatView.getChatView(), getChatParams());
			wm.addView(mPetView.getRootView(), params);
			// The bubble starts hidden; setMenuVisible shows it.
			mBubbleView.getRootView().setVisibility(View.GONE);
		} else {
			PetStatusManager.getInstance(getApplicationContext());
			String currentPetName = PetConfig.currentPetName;
			com.fentalix.pet.status.PetStatusManager petStatusStore = com.fentalix.pet.status.PetStatusManager.getInstance(getApplicationContext());
			// Reloads the current pet's stored status and writes it back before the body animation
			// changes.
			petStatusStore.saveStatus(petStatusStore.loadStatus(currentPetName));
			PetActionController.getInstance(this).playBody(mPetView.getBodyImage(), petName);
		}
		show();
			

		if (mPetHelper == null) {
			mPetHelper = new PetHelper(getApplicationContext());
		}
		PetWindowState.setPetShowing(getApplicationContext(), true);
	}

	/**
	 * Turns on the drag location broadcast in onScroll; it is off by default.
	 */
	boolean isOnTouchLocationOn = false;
	/**
	 * Reference position for onScroll's 100 px test that hides the chat.
	 */
	int mPetChatViewParamsX;
	int mPetChatViewParamsY;
	// 剩余的滑动步数（15..1），滑到边缘后为 -1
	int startCount;
	// 上一次 ACTION_UP 的时间
	long lastEventMillis;

	// 宠物停止自身的动作；下次拖动重新播放拖动动画
	void setPetAnimating(boolean animating) {
		isFlinging = animating;
		dragStart = animating;
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden bubble takes no layout space.
	 */
	void setMenuVisible(boolean visible) {
		mBubbleView.getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Created once, but x and y are recomputed on each call: 60 px left of the pet and petHeight
	 * above it. For example, pet (100, 200) with petHeight 150 gives (40, 50).
	 */
	private WindowManager.LayoutParams getChatParams() {
		if (chatParams == null) {
			chatParams = new WindowManager.LayoutParams();
			chatParams.format = PixelFormat.RGBA_8888;
			chatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			chatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			chatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			chatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			chatParams.gravity = Gravity.NO_GRAVITY;
			
		}
		int x = params.x - 60;
		int y = params.y - petHeight;
		chatParams.x = x;
		chatParams.y = y;

		return chatParams;
	}

	/**
	 * Recomputed on each call so the bubble stays directly below the pet, petHeight lower.
	 */
	private WindowManager.LayoutParams getBubbleParams() {
		if (bubbleParams == null) {
			bubbleParams = new WindowManager.LayoutParams();
			bubbleParams.format = PixelFormat.RGBA_8888;
			bubbleParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			bubbleParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			bubbleParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			bubbleParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			bubbleParams.gravity = Gravity.NO_GRAVITY;
			
		}
		int x = params.x;
		int y = params.y + petHeight;
		bubbleParams.x = x;
		bubbleParams.y = y;
		return bubbleParams;
	}


	/**
	 * A fixed 250x250 window at the screen centre; it gets no x or y, so dragging never moves it.
	 */
	private WindowManager.LayoutParams getHitParams() {
		if (hitParams == null) {
			hitParams = new WindowManager.LayoutParams();
			hitParams.format = PixelFormat.RGBA_8888;
			hitParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			hitParams.width = 250;
			hitParams.height = 250;
			hitParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			hitParams.gravity = Gravity.CENTER;
		}

		return hitParams;
	}
	/**
	 * The gravity is set on the side opposite the status panel. x and y are reset to 0 and 20 on
	 * every call.
	 */
	private WindowManager.LayoutParams getSideParams() {
		if (sideParams == null) {
			sideParams = new WindowManager.LayoutParams();
			sideParams.format = PixelFormat.RGBA_8888;
			sideParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			sideParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			sideParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			sideParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			sideParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			if (direction == Panel.LEFT) {
			sideParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			} else {
				sideParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			}
		}
		sideParams.x = 0;
		sideParams.y = 20;
		
		return sideParams;
	}
	/**
	 * No x or y is set, so the panel stays at offset 0 on its chosen edge.
	 */
	private WindowManager.LayoutParams getStatusParams() {
		if (statusParams == null) {
			statusParams = new WindowManager.LayoutParams();
			statusParams.format = PixelFormat.RGBA_8888;
			statusParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			statusParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			statusParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			statusParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			if (direction == Panel.LEFT) {
				statusParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			} else {
				statusParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			}
		}
		
		return statusParams;
	}
	/**
	 * 获得用于宠物窗体参数
	 * @return
	 */


	final WindowManager.LayoutParams getPetParams() {

		if (params == null) {
				params = new WindowManager.LayoutParams();
				params.format = PixelFormat.RGBA_8888;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
				params.gravity = Gravity.NO_GRAVITY;
			
		}


		return params;
	}

	/**
	 * Same position as the bubble: level with the pet horizontally and petHeight below it.
	 */
	final WindowManager.LayoutParams getMusicViewParams() {
		if (musicParams == null) {
			musicParams = new WindowManager.LayoutParams();
			musicParams.format = PixelFormat.RGBA_8888;
			musicParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			musicParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			musicParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			musicParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			musicParams.gravity = Gravity.NO_GRAVITY;

		}
		int x = params.x;
		int y = params.y + petHeight;
		musicParams.x = x;
		musicParams.y = y;

		return musicParams;
	}

	/**
	 * Starts GameActivity unless it is the top activity of the first listed task.
	 */
	private void openGameActivity() {

		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		RunningTaskInfo runningTaskInfo = runningTasks.get(0);
		ComponentName topActivity = runningTaskInfo.topActivity;
		String className = topActivity.getClassName();
		if (!className.equals(GameActivity.class.getName())) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), GameActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
		}
	}

	/**
	 * Reads the speech/joke asset as UTF-8, one line per entry, and returns the lines as an array.
	 * It returns null if an exception stops reading before the array is built.
	 */
	private String[] loadJokes() {

		InputStream inStream = WidgetConfigLoader.openAsset(getApplicationContext(), "speech"
				+ File.separator + "joke");
		String[] stringListArray = null;

		InputStreamReader inputreader = null;
		BufferedReader buffreader = null;
		try {

			inputreader = new InputStreamReader(inStream, "utf-8");
			buffreader = new BufferedReader(inputreader);
			// 以下分行读取文件
			List<String> tempList = new ArrayList<String>();
			// Reads while the reader reports buffered input, adding one line per pass.
			while (buffreader.ready()) {
				tempList.add(buffreader.readLine());
			}
		int size = tempList.size();
		stringListArray = new String[size];
		for (int i = 0; i < size; i++) {
			stringListArray[i] = tempList.get(i);
		}
		tempList.clear();
		tempList = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
            try {
            	// Closes all three layers in order; if one close throws, the later ones are
            	// skipped.
            	inStream.close();
            	inputreader.close();
            	buffreader.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 	
         }
		// 返回所有行
		return stringListArray;

	}
}
