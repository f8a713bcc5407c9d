package com.fentalix.pet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.fentalix.pet.jarTools.VoiceHelper;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;

/**
 * 语音对话界面：长按宠物打开，开始听用户说话，说完(或取消下载语音包)后关闭
 */
public class MscActivity extends Activity {
	// 语音助手
	VoiceHelper mscManager;
	// 关闭按钮
	private View closeView;

	// 识别结束或语音包对话框结束时关闭界面
	private BroadcastReceiver endReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "layout_pet_msc"));
		closeView = findViewById(ResourceUtil.getViewId(this, "view_pet_msc"));
		closeView.setOnClickListener(new MscCloseListener(this));

		// Either action closes the screen: recognition has ended, or the speech-pack dialog has
		// ended.
		IntentFilter filter = new IntentFilter("com.fentalix.speak.end");
		filter.addAction("com.fentalix.dialog.end");
		registerReceiver(endReceiver, filter);

		mscManager = ((ViewManager) getApplication()).getVoiceHelper();
		// 没有语音包时弹出下载提示，否则界面显示后开始听
		if (mscManager.checkSpeechService(this)) {
			// Posted to the view's queue so listening begins after the layout is shown. When the
			// check fails, nothing starts here.
			closeView.post(new MscStartRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate. Unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(endReceiver);
		super.onDestroy();
	}
}
