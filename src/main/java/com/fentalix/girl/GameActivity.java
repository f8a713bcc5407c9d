package com.fentalix.girl;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.pet.tools.ResourceUtil;

/**
 * 小游戏界面（双击宠物打开）
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name at runtime, not through R.
		setContentView(ResourceUtil.getLayoutId(this, "game_view"));
	}
}
