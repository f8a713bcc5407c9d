/*
 * Turns pet image assets into frame animations. An animation can come from a SettingAnimBean, from
 * an AnimBean description file read through PetHelper.readObject, or, when a pet's description
 * file is missing, from every image in that pet's action folder. Each frame is a bitmap loaded
 * from assets and wrapped in a BitmapDrawable. getInstance keeps one loader bound to the first
 * Context passed in. The private formatRecognition turns a recognition XML reply into readable
 * text.
 */
package com.fentalix.guide;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentalix.pet.entity.AnimBean;
import com.fentalix.pet.entity.FrameBean;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.entity.SettingAnimBean;
import com.fentalix.pet.entity.SettingFrameBean;
import com.fentalix.utils.AssetUtils;
import com.fentalix.utils.BitmapUtils;
import com.fentalix.pet.tools.PetHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PetAnimationLoader {
	public Context context;

	public PetAnimationLoader() {
	}

	public PetAnimationLoader(Context context) {
		super();
		this.context = context;
	}

	public static PetAnimationLoader instance;

	public static PetAnimationLoader getInstance(Context context) {
		if (instance == null) {
			instance = new PetAnimationLoader(context);
		}
		return instance;
	}

	/**
	 * Appends rawtext, focus and action/operation lines in that order and stops at the first
	 * missing element. The whole raw input is always appended after an 【ALL】 label, even when
	 * parsing failed.
	 */
	private static String formatRecognition(String result) {
		StringBuffer sb = new StringBuffer();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止DOCTYPE以防外部实体；解析器不支持时照常解析
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(result.getBytes());
			Document document = builder.parse(is);
			Element elem = document.getDocumentElement();
			Element rawTextelem = (Element) elem.getElementsByTagName(
					"rawtext").item(0);
			sb.append("【识别结果】"
					+ rawTextelem.getFirstChild().getNodeValue());
			sb.append("\n");
			Element resultElem = (Element) elem.getElementsByTagName("result")
					.item(0);
			Element focusElem = (Element) resultElem.getElementsByTagName("focus")
					.item(0);
			sb.append("【FOCUS】" + focusElem.getFirstChild().getNodeValue());
			sb.append("\n");
			Element actionElem = (Element) resultElem.getElementsByTagName("action")
					.item(0);
			Element operationElem = (Element) actionElem.getElementsByTagName("operation")
					.item(0);
			sb.append("【ACTION】" + operationElem.getFirstChild().getNodeValue());
			sb.append("\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("\n");
		sb.append("【ALL】" + result);
		return sb.toString();
	}

	/**
	 * Always loops (one-shot is off). Each frame's duration is cast to int and used as that
	 * frame's display time.
	 */
	public AnimationDrawable buildSettingAnimation(
			SettingAnimBean settingAnimBean) {
		AnimationDrawable ret = new PetAnimationDrawable();
		// 设置是否重复播放
		ret.setOneShot(false);
		List<SettingFrameBean> frameBeans = settingAnimBean.getFrames();
		for (Iterator it = frameBeans.iterator(); it.hasNext();) {
			SettingFrameBean settingFrameBean = (SettingFrameBean) it.next();
			String path = settingFrameBean.getSrc();
			Bitmap d = BitmapUtils.loadAssetBitmap(this.context,
					path);
			Drawable drawable = new BitmapDrawable(d);
			// 设置帧图
			ret.addFrame(drawable, (int) settingFrameBean.getDuration());
		}
		return ret;
	}

	/**
	 * Returns null when the asset cannot be opened. Frame paths from the description are used as
	 * full asset paths, with no prefix added.
	 */
	public PetAnimationDrawable loadAnimation(String filePath) {
		InputStream is = AssetUtils.openAssetStream(this.context,
				filePath);
		if (is == null)
			return null;
		AnimBean animBean = (AnimBean) PetHelper.readObject(is, AnimBean.class);
		PetAnimationDrawable ret = new PetAnimationDrawable();
		// 设置是否重复播放
		ret.setOneShot(animBean.isOneShot());
		ret.setDuration(animBean.getDuration());
		List<FrameBean> frameBeans = animBean.getFrames();
		for (Iterator it = frameBeans.iterator(); it.hasNext();) {
			FrameBean frameBean = (FrameBean) it.next();
			String path = frameBean.getPath();
			Bitmap d = BitmapUtils.loadAssetBitmap(this.context,
					path);
			Drawable drawable = new BitmapDrawable(d);
			// 设置帧图
			ret.addFrame(drawable, frameBean.getDuration());
		}
		return ret;
	}
	/**
	 * Two sources are possible. If filePath opens, frame paths from the description are joined
	 * onto "pets/<petName>". If it does not, every file under pets/<petName>/<action> becomes a
	 * 300 ms frame.
	 */
	public PetAnimationDrawable loadPetAnimation(String filePath,String petName,String action){
		InputStream is = AssetUtils.openAssetStream(this.context,
				filePath);
		// 没有动画描述文件时，按目录中的图片逐帧生成
		if(is==null){
			PetAnimationDrawable resourceDrawable = new PetAnimationDrawable();
			resourceDrawable.setOneShot(false);
			// Only the overall duration passed to PetAnimationDrawable differs by action:
			// 1000000000 for "body", 200000 for "run", and 3000 for any other action.
			if(action.equals("body")){
				resourceDrawable.setDuration(1000000000);
			}else if(action.equals("run")){
				resourceDrawable.setDuration(200000);
			}else {
				resourceDrawable.setDuration(3000);
			}
			AssetManager am = this.context.getAssets();
			try {
				String[] dresouces = am.list("pets/"+petName+"/"+action);
				// An empty or missing folder gives no animation at all, not an empty one.
				if(dresouces.length==0)return null;
				for (String drawableName : dresouces) {
					String path = "pets/"+petName+"/"+action+"/"+drawableName;
					Bitmap d = BitmapUtils.loadAssetBitmap(this.context,
							path);
					Drawable drawable = new BitmapDrawable(d);
					// 设置帧图
					resourceDrawable.addFrame(drawable, 300);
				}
				return resourceDrawable;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		AnimBean animBean = (AnimBean) PetHelper.readObject(is, AnimBean.class);
		PetAnimationDrawable ret = new PetAnimationDrawable();
		// 设置是否重复播放
		ret.setOneShot(animBean.isOneShot());
		ret.setDuration(animBean.getDuration());
		List<FrameBean> frameBeans = animBean.getFrames();
		for (Iterator it = frameBeans.iterator(); it.hasNext();) {
			FrameBean frameBean = (FrameBean) it.next();
			String path = frameBean.getPath();
			// No separator is inserted here, so a description path of "/run/1.png" for pet "cat"
			// resolves to "pets/cat/run/1.png".
			path = "pets/"+petName+path;
			
			Bitmap d = BitmapUtils.loadAssetBitmap(this.context,
					path);
			Drawable drawable = new BitmapDrawable(d);
			// 设置帧图
			ret.addFrame(drawable, frameBean.getDuration());
		}
		return ret;
	}
}
