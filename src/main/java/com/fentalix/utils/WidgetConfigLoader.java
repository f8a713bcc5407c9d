/*
 * Parses an XML asset of widget elements into WidgetConfig objects keyed by name, and offers
 * static helpers that post background changes to an ImageView through the four Runnable classes. A
 * widget start tag creates currentWidget and fills it from attributes, and the matching end tag
 * stores it, so both steps share that field. The map lives on the instance and is never cleared,
 * so repeated loads add to it.
 */
package com.fentalix.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.widget.ImageView;

import com.fentalix.pet.media.PetConfigLoader;
import com.fentalix.pet.view.WidgetConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WidgetConfigLoader implements PetConfigLoader {
	/**
	 * Widget being filled between its start and end tag; replaced on each widget start tag.
	 */
	public WidgetConfig currentWidget;
	/**
	 * Raw map from widget name to WidgetConfig; a later widget with the same name replaces the
	 * earlier entry.
	 */
	public HashMap widgets;
	public Context context;

	/**
	 * Leaves context and widgets null, so parsing needs the Context constructor or both fields set
	 * first.
	 */
	public WidgetConfigLoader(){}
	
	public WidgetConfigLoader(Context context) {
		this.context = context;
		widgets = new HashMap();
	}

	/**
	 * Same parse as loadConfigMap, filling widgets without returning it.
	 */
	private void readWidgets(String file) {
		String tagName;
		int event, count;
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			InputStream inputStream = openAsset(context,file);
			pullParser.setInput(inputStream, "utf-8");
			event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for non-tag events, but only the tag cases read it.
				tagName = pullParser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (tagName.equals("widget")) {
						currentWidget = new WidgetConfig();
						count = pullParser.getAttributeCount();
						// Attribute order does not matter; unknown attributes are skipped and
						// missing ones leave that property unset.
						for(int i=0;i<count;i++){
							if (pullParser.getAttributeName(i).equals("name")) {
								currentWidget.setName(pullParser.getAttributeValue(i));
							}

							if (pullParser.getAttributeName(i).equals("w")) {
								currentWidget.setWidth(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("h")) {
								currentWidget.setHeight(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("landscapeX")) {
								currentWidget.setLandscapeX(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("landscapeY")) {
								currentWidget.setLandscapeY(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("portraitX")) {
								currentWidget.setPortraitX(Integer.parseInt(pullParser.getAttributeValue(i)));
							}if (pullParser.getAttributeName(i).equals("portraitY")) {
								currentWidget.setPortraitY(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
						}						
					}
					break;
				case XmlPullParser.END_TAG:
					if (tagName.equals("widget")) {
						// A self-closing widget element also produces an end tag, so it is stored
						// too.
						widgets.put(currentWidget.getName(), currentWidget);
					}
					break;
				}
				event = pullParser.next();
			}
			inputStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the instance's widgets map, including widgets from earlier loads. For widget
	 * name="clock" w="120" h="60", the map gains key "clock" with width 120 and height 60. An XML
	 * or I/O error stops the parse, keeping widgets stored so far.
	 */
	@Override
	public HashMap loadConfigMap(String file){

		String tagName;
		int event, count;
		XmlPullParser pullParser = Xml.newPullParser();
		try {

			InputStream inputStream = openAsset(context,file);
			pullParser.setInput(inputStream, "utf-8");

			event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				tagName = pullParser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (tagName.equals("widget")) {
						currentWidget = new WidgetConfig();
						count = pullParser.getAttributeCount();
						for(int i=0;i<count;i++){
							if (pullParser.getAttributeName(i).equals("name")) {
								currentWidget.setName(pullParser.getAttributeValue(i));
							}

							if (pullParser.getAttributeName(i).equals("w")) {
								// Numeric attributes must be decimal integers; Integer.parseInt
								// throws NumberFormatException for anything else, which leaves
								// this method.
								currentWidget.setWidth(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("h")) {
								currentWidget.setHeight(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("landscapeX")) {
								currentWidget.setLandscapeX(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("landscapeY")) {
								currentWidget.setLandscapeY(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
							if (pullParser.getAttributeName(i).equals("portraitX")) {
								currentWidget.setPortraitX(Integer.parseInt(pullParser.getAttributeValue(i)));
							}if (pullParser.getAttributeName(i).equals("portraitY")) {
								currentWidget.setPortraitY(Integer.parseInt(pullParser.getAttributeValue(i)));
							}
						}						
					}
					break;
				case XmlPullParser.END_TAG:
					if (tagName.equals("widget")) {
						widgets.put(currentWidget.getName(), currentWidget);
					}
					break;
				}
				event = pullParser.next();
			}
			inputStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return widgets;
	
	}
	
	/**
	 * Same as AssetUtils.openAssetStream: null when the asset cannot be opened.
	 */
	public static InputStream openAsset(Context context, String fileName) {

		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		try {

			inputStream = assetManager.open(fileName);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStream;
	}
	
	/**
	 * Posting runs the change on the view's UI thread; a null drawable posts nothing.
	 */
	public static void setBackground(ImageView imageView, Drawable drawable) {
		if (drawable != null) {
			imageView.post(new BackgroundSetter(imageView, drawable));
		}
	}
	
	public static void setBackgroundDelayed(ImageView imageView, Drawable drawable, long delayMillis) {
		if (drawable != null) {
			imageView.postDelayed(new DelayedBackgroundSetter(imageView, drawable), delayMillis);
		}
	}
	
	/**
	 * The background is applied when the posted task runs and the callback delayMillis after that;
	 * with a null drawable the callback never runs.
	 */
	public static void setBackgroundWithCallback(ImageView imageView, Drawable drawable, long delayMillis, Runnable callback) {
		if (drawable != null) {
			imageView.post(new BackgroundWithCallback(imageView, drawable, callback, delayMillis));
		}
	}
	
	/**
	 * delayMillis delays the background and callbackDelayMillis then delays the callback, so 200
	 * and 300 run it about 500 ms after this call.
	 */
	public static void setBackgroundDelayedWithCallback(ImageView imageView, Drawable drawable, long delayMillis, long callbackDelayMillis, Runnable callback) {
		if (drawable != null) {
			imageView.postDelayed(new DelayedBackgroundWithCallback(imageView, drawable, callback, callbackDelayMillis), delayMillis);
		}
	}
}
