/*
 * Full-screen break effect drawn over one bitmap. onCreate fills in the screen size when
 * NumericConstants has none, then sizes an ARGB bitmap to the short side plus 30 by the long side
 * plus 10 and binds it to one canvas shown in playView. Each break plays a sound, stamps an asset
 * image centred on a point into that bitmap, and sets the bitmap on the view again. Touches call
 * showRandomBreak. About one start in three runs a timed volley of shots through PlayHandler;
 * otherwise a single crack is drawn at the x and y extras. A delayed message 10 shows the close
 * button after 12 seconds.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.utils.BitmapUtils;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Random;

/**
 * 宠物碎屏界面
 */
public class PlayActivity extends Activity {
    //图像视图
    ImageView playView;
    // 亮屏视图
    ImageView fireView;
    // 关闭按钮视图
    ImageView closeView;
    // 画布
	Canvas canvas;
	// 位图
	Bitmap bitmap;
	// 声音播放实例
	PetVoicePlayer soundPlayer;
	// 异步消息处理
	Handler handler;
	// 亮屏次数
	int hitCount;
	// 最短边
	int minSide;
	// 最长边
	int maxSide;
	
	/**
	 * 初始化位图和画布
	 */
	private void initBitmap() {
        // Screen size is cached in NumericConstants statics and read from display metrics only
        // while either value is zero.
        if (NumericConstants.screenHeight == 0 || NumericConstants.screenWidth == 0) {
        	// 获得屏幕分辨率
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 保存屏幕宽高
            NumericConstants.screenWidth = dm.widthPixels;
            NumericConstants.screenHeight = dm.heightPixels;
        }
        // 短边
        int smallSide = NumericConstants.screenHeight > NumericConstants.screenWidth ? NumericConstants.screenWidth : NumericConstants.screenHeight;
        // 长边
        int maxSide = NumericConstants.screenHeight > NumericConstants.screenWidth ? NumericConstants.screenHeight : NumericConstants.screenWidth;
        // 创建位图
        bitmap = Bitmap.createBitmap(smallSide + 30, maxSide + 10, Bitmap.Config.ARGB_8888);
        // The canvas now draws into the new bitmap, and the view shows that same object.
        canvas.setBitmap(bitmap);
        this.playView.setImageBitmap(bitmap);
    }
	
	/**
	 * 随机显示碎屏效果
	 * @param x X坐标
	 * @param y Y坐标
	 */
	void showRandomBreak(int x, int y) {
        Random random = new Random();
        // 随机一个碎屏效果样式
        int count = random.nextInt(3) + 1;
        // nextInt(3) + 1 gives 1 to 3, and the value picks both the sound and the asset n.png: 2
        // plays crack.wav and draws 2.png.
        if (count == 1) {
            this.soundPlayer.playVoice("broken.mp3");
        }
        if (count == 2) {
            this.soundPlayer.playVoice("crack.wav");
        }
        if (count == 3) {
            this.soundPlayer.playVoice("shot.mp3");
        }
        PetDrawables.getInstance();
        Bitmap breakBitmap = BitmapUtils.loadAssetBitmap(this, "view_pet/breakScreen/" + count + ".png");
        // Half the image size is subtracted so the image is centred on (x, y): a 200×160 image at
        // (300, 500) is drawn from (200, 420), and anything past the bitmap's edges is clipped.
        canvas.drawBitmap(breakBitmap, x - breakBitmap.getWidth() / 2, y - breakBitmap.getHeight() / 2, null);
        // Drawing on the canvas does not redraw the view; setting the bitmap again is what makes
        // the new stamp appear.
        playView.setImageBitmap(bitmap);
    }
	
	/**
	 * 显示亮屏效果
	 */
	private void startFireAnimation() {
        fireView.setVisibility(View.VISIBLE);
        // 设置亮屏效果图像
        PetDrawables.getInstance().showImageWithContext(fireView, this, "xml/anim_play_activity_fire.xml");
        // hitCount is reset before the messages are queued, so PlayHandler's ninth-hit check
        // counts from zero.
        hitCount = 0;
        // Queues nine what-0 messages: i runs from 1 to 9, so they fire from 400 ms to 3600 ms in
        // 400 ms steps, and each one draws a shot break.
        for (int i = 1; i < 10; i++) {
            // 发送异步消息
            handler.sendEmptyMessageDelayed(0, i * 400);
        }
    }
	
	/**
	 * 显示碎屏特效
	 * @param x X坐标
	 * @param y Y坐标
	 */
	private void showCrackBreak(int x, int y) {
        // A fixed form of showRandomBreak: always crack.wav and asset 2.png.
        this.soundPlayer.playVoice("crack.wav");
        PetDrawables.getInstance();
        Bitmap breakBitmap = BitmapUtils.loadAssetBitmap(this, "view_pet/breakScreen/2.png");
        canvas.drawBitmap(breakBitmap, x - breakBitmap.getWidth() / 2, y - breakBitmap.getHeight() / 2, null);
        playView.setImageBitmap(bitmap);
    }
	
	/**
	 * 显示枪击碎屏特效
	 * @param x X坐标
	 * @param y Y坐标
	 */
	void showShotBreak(int x, int y) {
        // PlayHandler calls this for each timed shot; always shot.mp3 and asset 3.png.
        this.soundPlayer.playVoice("shot.mp3");
        PetDrawables.getInstance();
        Bitmap breakBitmap = BitmapUtils.loadAssetBitmap(this, "view_pet/breakScreen/3.png");
        canvas.drawBitmap(breakBitmap, x - breakBitmap.getWidth() / 2, y - breakBitmap.getHeight() / 2, null);
        playView.setImageBitmap(bitmap);
    }
	
	/**
	 * 后退键处理
	 */
	@Override
	public void onBackPressed() {
		// Drops the sound player and any shots still queued before finishing. The what-10
		// close-button message stays queued until onDestroy removes everything.
		this.soundPlayer = null;
        this.handler.removeMessages(0);
        finish();
	}
	
	/**
	 * 创建界面
	 * @param savedInstanceState 现场数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用基类方法
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the three view lookups below.
		setContentView(ResourceUtil.getLayout(this, "activity_play"));
		this.playView = (ImageView) findViewById(ResourceUtil.getId(this, "view_pet_play"));
		this.fireView = (ImageView) findViewById(ResourceUtil.getId(this, "view_pet_fire"));
		this.closeView = (ImageView) findViewById(ResourceUtil.getId(this, "view_pet_close"));
		// The close button starts hidden; the delayed what-10 message sent at the end of onCreate
		// shows it.
		this.closeView.setVisibility(View.GONE);
		// One canvas serves the whole activity, and every break method draws into the bitmap
		// through it.
		this.canvas = new Canvas();
        this.soundPlayer = new PetVoicePlayer(this);
        if (NumericConstants.screenHeight == 0 || NumericConstants.screenWidth == 0) {
        	// 获得屏幕分辨率
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 保存屏幕宽高
            NumericConstants.screenWidth = dm.widthPixels;
            NumericConstants.screenHeight = dm.heightPixels;
        }
        // 短边
		minSide = NumericConstants.screenHeight > NumericConstants.screenWidth ? NumericConstants.screenWidth : NumericConstants.screenHeight;
		// 长边
		maxSide = NumericConstants.screenHeight > NumericConstants.screenWidth ? NumericConstants.screenHeight : NumericConstants.screenWidth;
        if (NumericConstants.screenHeight == 0 || NumericConstants.screenWidth == 0) {
        	// 获得屏幕分辨率
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 保存屏幕宽高
            NumericConstants.screenWidth = dm.widthPixels;
            NumericConstants.screenHeight = dm.heightPixels;
        }
        // 短边
        int smallSide = NumericConstants.screenHeight > NumericConstants.screenWidth ? NumericConstants.screenWidth : NumericConstants.screenHeight;
        // 长边
        int maxSide = NumericConstants.screenHeight > NumericConstants.screenWidth ? NumericConstants.screenHeight : NumericConstants.screenWidth;
        // 创建位图
        bitmap = Bitmap.createBitmap(smallSide + 30, maxSide + 10, Bitmap.Config.ARGB_8888);
        // The canvas draws into a bitmap that is short side + 30 wide and long side + 10 tall; a
        // 1080×1920 screen gives 1110×1930.
        canvas.setBitmap(bitmap);
        this.playView.setImageBitmap(bitmap);
        // Every touch on playView stamps a random break at the touch's raw screen coordinates.
        this.playView.setOnTouchListener(new PlayTouchListener(this));
        // The handler must exist before startFireAnimation below, which queues its messages on it.
        this.handler = new PlayHandler(this);
        // A remainder of 1 from the current time mod 3 happens on about one start in three and
        // begins the timed shots; otherwise one crack is drawn at the position that was passed in.
        if (System.currentTimeMillis() % 3 == 1) { 
            startFireAnimation();
        } else {
            // getInt returns 0 for a missing key, so without x and y extras the crack is centred
            // on the top-left corner.
            Bundle preActiObject = getIntent().getExtras();
            // 获得点击位置x坐标
            int x = preActiObject.getInt("x");
            // 获得点击位置y坐标
            int y = preActiObject.getInt("y");
            soundPlayer.playVoice("crack.wav");
            PetDrawables.getInstance();
            Bitmap breakBitmap = BitmapUtils.loadAssetBitmap(this, "view_pet/breakScreen/2.png");
            canvas.drawBitmap(breakBitmap, x - breakBitmap.getWidth() / 2, y - breakBitmap.getHeight() / 2, null);
            playView.setImageBitmap(bitmap);
        }
		// 添加关闭按钮监听器
		this.closeView.setOnClickListener(new PlayCloseListener(this));
		// Records an analytics event for entering this screen.
		TCAgent.onEvent(this, "1.3.6_碎屏界面---进入");
		// what 10 is the close-button signal that PlayHandler checks for; the timed shots use what
		// 0.
		Message myMessage = new Message();
		myMessage.what = 10;
		// 12秒后显示关闭按钮
		this.handler.sendMessageDelayed(myMessage, 12 * 1000);
	}
	
	/**
	 * 销毁界面
	 */
	@Override
	protected void onDestroy() {
		// Clearing every queued message below stops delayed shots or the close-button reveal from
		// running against the views or the recycled bitmap.
		super.onDestroy();
		// 清除排队的亮屏和关闭按钮消息，免得销毁后再画
		handler.removeCallbacksAndMessages(null);
		canvas = null;
        playView = null;
        // Recycles only if the bitmap is not recycled already; after this its pixels cannot be
        // drawn, so nothing may draw into it again.
        if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
