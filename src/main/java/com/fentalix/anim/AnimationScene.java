package com.fentalix.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fentalix.pet.sprite.Sprite;
import com.fentalix.pet.sprite.SpriteListener;
import com.fentalix.scene.ImageCache;
import com.fentalix.scene.ScreenScaler;
import com.fentalix.xml.ComponentFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动画场景：从场景目录中的 scene.xml 创建精灵（{@link Sprite}），逐帧更新并绘制。
 * <p>
 * scene.xml 的根元素可带 width、height 属性（精灵坐标所用的设计尺寸，缺省时即场景的像素尺寸），
 * 根元素下的每个元素由 {@link ComponentFactory} 创建为一个精灵（如 image）。
 * 子类提供场景尺寸、图片和场景文件。
 */
public abstract class AnimationScene {

	/** 场景目录中的场景文件名 */
	public static final String SCENE_FILE = "scene.xml";

	private Context context;
	private ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	private SpriteListener spriteListener;
	private int sceneWidth;
	private int sceneHeight;
	private int designWidth;
	private int designHeight;
	private float scrollFraction;

	/** 精灵按帧加载图片，每次得到新的图片（精灵换帧时回收旧图） */
	private ImageCache imageCache = new ImageCache() {
		@Override
		public Bitmap loadBitmap(String folder, int index) {
			return AnimationScene.this.loadBitmap(folder, index);
		}
	};

	/** 设计坐标到屏幕像素的换算，横向偏移随滚动比例变化 */
	private ScreenScaler screenScaler = new ScreenScaler() {
		@Override
		public int scaleX(int x) {
			// Design sizes of 0 leave coordinates unscaled. The multiply happens before the
			// divide: with design width 480 and scene width 720, x=100 gives 150.
			return designWidth == 0 ? x : x * sceneWidth / designWidth;
		}

		@Override
		public int scaleY(int y) {
			return designHeight == 0 ? y : y * sceneHeight / designHeight;
		}

		@Override
		public float getOffsetX() {
			// The shift is one scene width times the scroll fraction. Fraction 0.5 with width 720
			// moves everything by -360 px.
			return -scrollFraction * sceneWidth;
		}
	};

	public AnimationScene(Context context) {
		this.context = context;
	}

	public abstract int getSceneWidth(Display display);

	public abstract int getSceneHeight(Display display);

	public abstract Bitmap loadBitmap(String folder, int index);

	public abstract InputStream openStream(String fileName, String path);

	/** 读取场景目录 path 中的场景文件，创建其中的精灵 */
	public void setScene(String path) {
		// Old sprites are released first, so a null path or a failed load leaves an empty scene
		// rather than the previous one.
		release();
		if (path == null) {
			return;
		}
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		sceneWidth = getSceneWidth(display);
		sceneHeight = getSceneHeight(display);
		InputStream is = openStream(SCENE_FILE, path);
		if (is == null) {
			Log.e("AnimationScene", "no scene file in " + path);
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				// Depth 1 is the root element. It is read before any deeper tag, so the design
				// size is set before the first sprite is created.
				if (parser.getDepth() == 1) {
					designWidth = parseSize(parser.getAttributeValue(null, "width"), sceneWidth);
					designHeight = parseSize(parser.getAttributeValue(null, "height"), sceneHeight);
				} else {
					Sprite sprite = ComponentFactory.createComponent(imageCache, screenScaler, parser);
					if (sprite != null) {
						// The current listener is attached here; setSpriteListener covers sprites
						// that already exist when it changes.
						sprite.setListener(spriteListener);
						sprites.add(sprite);
					}
				}
			}
		} catch (Exception e) {
			// Any parse error stops reading but keeps the sprites created up to that point.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static int parseSize(String value, int defValue) {
		// A non-numeric size throws NumberFormatException, which ends the load in setScene's
		// catch.
		return value == null ? defValue : Integer.parseInt(value);
	}

	public void setSpriteListener(SpriteListener listener) {
		spriteListener = listener;
		for (int i = 0; i < sprites.size(); i++) {
			sprites.get(i).setListener(listener);
		}
	}

	/** 启动各精灵中标记为 tag 的时间动画 */
	public void triggerEvent(String tag) {
		for (int i = 0; i < sprites.size(); i++) {
			sprites.get(i).applyTimeTag(tag);
		}
	}

	/** 滚动比例（0~1），按各精灵的 level 横向平移 */
	public void setScrollFraction(float fraction) {
		scrollFraction = fraction;
		for (int i = 0; i < sprites.size(); i++) {
			// Positions depend on getOffsetX, so every sprite is laid out again after the fraction
			// changes.
			sprites.get(i).layout(false);
		}
	}

	/** 更新一帧并绘制所有精灵 */
	public void draw(Canvas canvas) {
		for (int i = 0; i < sprites.size(); i++) {
			Sprite sprite = sprites.get(i);
			sprite.updateState();
			sprite.drawRotated(canvas);
		}
	}

	/** 按下时通知最上层被点中的精灵 */
	public void handleTouch(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return;
		}
		// Walks from the end because later sprites are drawn on top; only the first hit is
		// notified.
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Sprite sprite = sprites.get(i);
			if (sprite.containsPoint((int) event.getX(), (int) event.getY())) {
				sprite.notifyListener();
				return;
			}
		}
	}

	/** 释放所有精灵及其图片 */
	public void release() {
		for (int i = 0; i < sprites.size(); i++) {
			Sprite sprite = sprites.get(i);
			sprite.release();
			sprite.reset();
		}
		sprites.clear();
	}
}
