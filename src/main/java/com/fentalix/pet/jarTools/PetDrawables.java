/*
 * Singleton that loads pet images and frame animations from assets, the zip pet resources or the
 * animation loader, and sets them on ImageViews as backgrounds through WidgetConfigLoader. Show
 * methods load and then set, some with a delay or an end callback. Frame animations meant to stay
 * up get a one-day duration, and callback methods pass either the drawable's own duration or that
 * day as the wait. Load methods return the drawable for callers to place themselves.
 */
package com.fentalix.pet.jarTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fentalix.guide.PetAnimationLoader;
import com.fentalix.pet.api.ImageLoader;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.utils.BitmapUtils;
import com.fentalix.utils.WidgetConfigLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 显示宠物图片
 */
public final class PetDrawables implements ImageLoader{

	private static PetDrawables instance;
	
	public static PetDrawables getInstance() {
		if (instance == null) {
			instance = new PetDrawables();
		}
		return instance;
	}

	private PetDrawables() {
	}

	final public static void setBackground(ImageView iv, Drawable drawable) {
		// A PetAnimationDrawable gets 24*60*60*1000 = 86,400,000 ms, one day, as its duration; any
		// other drawable is set unchanged.
		if (drawable instanceof PetAnimationDrawable) {
			((PetAnimationDrawable) drawable).setDuration(24*60*60*1000L);
		}
		WidgetConfigLoader.setBackground(iv, drawable);
	}

	final public static void setBackgroundDelayed(ImageView iv,
			Drawable drawable, long durationMillis) {
		WidgetConfigLoader.setBackgroundDelayed(iv, drawable, durationMillis);
	}

	final public static void setBackgroundWithCallback(ImageView iv,
			Drawable drawable, Runnable action) {
		// The wait before action is the drawable's own duration for a PetAnimationDrawable,
		// otherwise a fixed 2000 ms.
		WidgetConfigLoader.setBackgroundWithCallback(iv, drawable,
				(drawable instanceof PetAnimationDrawable) ? ((PetAnimationDrawable) drawable)
						.getDuration() : 2000L, action);
	}

	//显示zip资源中的图片
	@Override
	final public void showImage(Context context, ImageView iv,String imgPath) {
		// Looks the path up in the "body" directory of the zip resources; the result is cast to
		// PetAnimationDrawable, and nothing is set when it is null.
		PetAnimationDrawable drawable = (PetAnimationDrawable)ZipPetResourceLoader.getInstance(context).getDrawable(imgPath,"body");
		if(drawable!=null){
			WidgetConfigLoader.setBackground(iv, drawable);
		}
	}

	//本地资源显示
	@Override
	final public void showImageWithContext(ImageView iv,Context context,String imgPath) {
		PetAnimationDrawable drawable = loadAnimationDrawable(context, imgPath);
		WidgetConfigLoader.setBackground(iv, drawable);
	}

	//显示静态图片,再执行事件
	@Override
	final public void showImageThen(Context context,ImageView iv,String imgPath, Runnable action) {
		PetAnimationDrawable drawable = loadAnimationDrawable(context, imgPath);
		// The action runs after the drawable's own duration.
		WidgetConfigLoader.setBackgroundWithCallback(iv,  drawable,  drawable.getDuration(),  action);
	}

	//显示动画，持续一天
	@Override
	final public void showFrames(Context context,ImageView iv,String drawablePath,String drawableKeyId,String framePath) {
		PetAnimationDrawable drawable = loadAnimation(context,  drawablePath,  drawableKeyId,  framePath);
		if(drawable!=null){
			// One day of play, 86,400,000 ms.
			drawable.setDuration(24*60*60*1000L);
			WidgetConfigLoader.setBackground(iv, drawable);
		}
	}

	//显示动画，多长时间后
	@Override
	final public void showFramesTimed(Context context,ImageView iv,String drawablePath,String drawableKeyId,String framePath,long timed) {
		PetAnimationDrawable drawable = loadAnimation(context,  drawablePath,  drawableKeyId,  framePath);
		if(drawable!=null){
			setBackgroundDelayed(iv, drawable, timed);
		}
	}

	//显示动画，执行事件
	@Override
	final public void showFramesThen(Context context,ImageView iv,String drawablePath,String drawableKeyId,String framePath, Runnable action) {
		PetAnimationDrawable drawable = loadAnimation(context,  drawablePath,  drawableKeyId,  framePath);
		if(drawable!=null){
			// Unlike playFramesThen, the action waits for the drawable's own duration.
			WidgetConfigLoader.setBackgroundWithCallback(iv,  drawable,  drawable.getDuration(),  action);
		}
	}

	//连续帧
	@Override
	final public void playFramesThen(Context context,ImageView iv,String drawablePath,String drawableKeyId,String framePath, Runnable action) {
		PetAnimationDrawable drawable = loadAnimation(context,  drawablePath,  drawableKeyId,  framePath);
		if(drawable!=null){
		// Passes one day (86,400,000 ms) as the wait before action, not the drawable's duration.
		WidgetConfigLoader.setBackgroundWithCallback(iv,  drawable,  24*60*60*1000L,  action);
		}
	}

	@Override
	public final PetAnimationDrawable loadAnimation(Context context,String drawablePath,String drawableKeyId,String framePath) {
		return PetAnimationLoader.getInstance(context).loadPetAnimation(drawablePath,drawableKeyId,framePath);
	}
	
	@Override
	public final void setDrawable(ImageView iv, Drawable drawable) {
		WidgetConfigLoader.setBackground(iv, drawable);		
	}
	
	//加载本地资源图片,返回Drawable
	@Override
	public final PetAnimationDrawable loadAnimationDrawable(Context context,String imgName) {	
		return PetAnimationLoader.getInstance(context).loadAnimation(imgName);
	}
	
	//加载单张图片
	@Override
	public final Drawable loadDrawableById(Context context,int drawableId) {
		// The resource id names a string holding an asset file name; the bitmap is loaded from
		// that asset.
		String fileName = context.getResources().getString(drawableId);
		return new BitmapDrawable(BitmapUtils.loadAssetBitmap(context, fileName));
	}
	
	@Override
	public final Drawable loadDrawable(Context context,String fileName) {
		// Null, empty or whitespace-only names return null without touching assets; a bitmap that
		// fails to load also gives null.
		if(fileName==null || "".equals(fileName.trim())){
			return null;
		}
		Bitmap bitmap = BitmapUtils.loadAssetBitmap(context, fileName);
		if (bitmap != null) {
			return new BitmapDrawable(bitmap);
		}
		return null;
	}
	
	//加载图片
	@Override
	public final Bitmap loadBitmap(Context context, String fileName) {
		return BitmapUtils.loadAssetBitmap(context, fileName);
	}

	//从文件资源中取Drawable
	@Override
	public final Drawable loadDrawableFromDir(Context context, String drawableName,String dir) {
		// Opens drawableName inside dir of the zip resources; dir is also passed as the source
		// name for decoding.
		InputStream inputStream = ZipPetResourceLoader.getInstance(context).openStream(drawableName,dir);
		Drawable drawable = Drawable.createFromStream(inputStream, dir);
		// The stream is closed after decoding; a close failure is only printed, and the decoded
		// drawable is still returned.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}
}
