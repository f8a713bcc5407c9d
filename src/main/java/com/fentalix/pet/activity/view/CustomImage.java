package com.fentalix.pet.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fentalix.pet.state.DeskPetPaths;

import java.io.File;

/**
 * 宠物头像：把用户自定义的头像图片(custom.jpg)按缩放比例和偏移画在宠物上
 */
public class CustomImage extends ImageView {
	// 缩放比例
	private float scale = 1.0f;
	// 横向偏移
	private int offsetX;
	// 纵向偏移
	private int offsetY;
	// 头像图片
	private Bitmap headBitmap;
	// 已载入图片的修改时间
	private long loadedTime;

	public CustomImage(Context context) {
		super(context);
	}

	public CustomImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置头像的缩放比例和位置
	 */
	public void setLocation(float scale, int x, int y) {
		this.scale = scale;
		this.offsetX = x;
		this.offsetY = y;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		File file = new File(DeskPetPaths.customImagePath);
		// Without custom.jpg only the base image is drawn.
		if (!file.exists()) {
			return;
		}
		// 图片被重新裁剪后重新载入
		if (headBitmap == null || headBitmap.isRecycled() || file.lastModified() != loadedTime) {
			headBitmap = BitmapFactory.decodeFile(file.getPath());
			loadedTime = file.lastModified();
		}
		if (headBitmap == null) {
			return;
		}
		canvas.save();
		// Translates before scaling, so offsets are in unscaled pixels and the picture grows from
		// its top-left corner.
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(headBitmap, 0, 0, null);
		canvas.restore();
	}
}
