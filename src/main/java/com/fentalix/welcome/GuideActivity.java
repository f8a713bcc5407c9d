/*
 * Shows the images in the guide_images assets folder in an AssetsGallery with a five-dot
 * indicator. When the user presses the button revealed on the last image, it opens the activity
 * named in the go_to_class extra. Gallery selection messages reach GuideHandler, which moves the
 * indicator and reveals the button. Back is consumed, so that button is the only way onward. On
 * destroy, the bitmaps still attached to gallery children are recycled.
 */
package com.fentalix.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.tools.ResourceUtil;

public class GuideActivity extends Activity implements View.OnClickListener {

	/**
	 * 下一个Activity。
	 */
	private String targetClassName;

	/**
	 * Holds all extras of the starting intent, including go_to_class itself, and passes them on
	 * unchanged.
	 */
	private Bundle targetExtras;

	private Handler handler = new GuideHandler(this);

	/**
	 * 显示的Gallery。
	 */
	AssetsGallery gallery;

	/**
	 * 下面的小点点。
	 */
	TGridView indicatorGrid;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(this, targetClassName);
		intent.putExtras(targetExtras);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutRes(this, "activity_guide"));

		gallery = (AssetsGallery) findViewById(ResourceUtil.getViewId(this, "gallery_help"));
		gallery.loadAssets("guide_images", handler);

		// Setting up the grid after loadAssets works because selection events reach GuideHandler
		// as queued messages, handled after onCreate returns.
		indicatorGrid = (TGridView) findViewById(ResourceUtil.getViewId(this, "grid_bottom_process"));
		// All five cells use the same drawable; GridAdapter marks the selected one only by alpha.
		int[] iconRes = new int[] { ResourceUtil.getDrawableRes(this, "guide_selected"), ResourceUtil.getDrawableRes(this, "guide_selected"),
		        ResourceUtil.getDrawableRes(this, "guide_selected"), ResourceUtil.getDrawableRes(this, "guide_selected"), ResourceUtil.getDrawableRes(this, "guide_selected") };
		indicatorGrid.setup(iconRes, 5);

		targetClassName = this.getIntent().getStringExtra("go_to_class");
		targetExtras = this.getIntent().getExtras();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only children currently attached are visited; each is an ImageView built by
		// AssetsAdapter, and its bitmap is recycled to free memory at once.
		for (int i = 0; i < gallery.getChildCount(); i++) {
			ImageView imageView = (ImageView) gallery.getChildAt(i);
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			if (drawable != null) {
				drawable.getBitmap().recycle();
			}
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Consuming Back keeps the user on the guide until the button is pressed.
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
