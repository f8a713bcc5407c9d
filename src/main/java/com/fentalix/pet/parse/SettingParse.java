/*
 * Parses an XML settings asset once per process into a shared SettingBean, walking it with a pull
 * parser and building animations and actions as their tags open and close. An anim element
 * collects its frame children into a list, and on its end tag PetAnimationLoader builds them into
 * an animation stored under the anim id. An action element gathers anim_msg children, and each of
 * those may carry an alpha and a translate child. The action is stored under its name when it
 * closes. Parse and I/O errors are printed, and whatever was built before them is kept.
 */
package com.fentalix.pet.parse;

import android.content.Context;
import android.util.Xml;

import com.fentalix.guide.PetAnimationLoader;
import com.fentalix.pet.entity.ActionBean;
import com.fentalix.pet.entity.ActionMsgBean;
import com.fentalix.pet.entity.AlphaBean;
import com.fentalix.pet.entity.SettingAnimBean;
import com.fentalix.pet.entity.SettingBean;
import com.fentalix.pet.entity.SettingFrameBean;
import com.fentalix.pet.entity.TranslateBean;
import com.fentalix.utils.AssetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingParse {
	/**
	 * Static, so the first constructed instance fills it and every later instance returns the same
	 * bean; the context and asset path passed to later constructors are not used.
	 */
	private static SettingBean settingBean;
	
	public SettingParse(Context context, String assets) {
		init(context, assets);
	}

	private void init(Context context, String assets) {
		// The null check makes parsing run at most once, and the bean is assigned before parsing
		// starts, so a failed parse still leaves a non-null bean and is not retried.
		if (settingBean == null) {
			settingBean = new SettingBean();
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				InputStream inputStream = AssetUtils.openAssetStream(context, assets);
				pullParser.setInput(inputStream, "utf-8");
				// The parser starts at START_DOCUMENT; each loop pass handles the current event
				// and then advances with next() at the bottom of the loop.
				int event = pullParser.getEventType();
				// Current-element state is set on a start tag and used by child tags or the
				// matching end tag, so the nesting order in the XML matters.
				List<SettingFrameBean> frames = null;
				SettingAnimBean animBean = null;
				// shared by the anim id and the action name
				String name = "";
				ActionBean actionBean = null;
				ActionMsgBean actionMsgBean = null;
				while (event != XmlPullParser.END_DOCUMENT) {
					// getName is null for text events, but only START_TAG and END_TAG reach the
					// tag comparisons below.
					String tag = pullParser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (tag.equals("anim")) {
							int attributeCount = pullParser.getAttributeCount();
							animBean = new SettingAnimBean();
							// A fresh frame list for each anim, so frames of one anim never carry
							// over into the next.
							frames = new ArrayList<SettingFrameBean>();
							for (int i = 0; i < attributeCount; i++) {
								String attributeName = pullParser.getAttributeName(i);
								if (attributeName.equals("id")) {
									// Attributes other than id are ignored; without an id, name
									// keeps the value from the previous anim or action.
									name = pullParser.getAttributeValue(i);
								}
							}
						}
						// Frames are appended in document order to the list of the most recently
						// opened anim.
						if (tag.equals("frame")) {
							int attributeCount = pullParser.getAttributeCount();
							SettingFrameBean frameBean = new SettingFrameBean();
							for (int i = 0; i < attributeCount; i++) {
								String attributeName = pullParser.getAttributeName(i);
								if (attributeName.equals("duration")) {
									// Frame durations parse as long; a non-numeric value throws
									// NumberFormatException, which neither catch clause below
									// handles.
									frameBean.setDuration(Long.parseLong(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("src")) {
									frameBean.setSrc(pullParser.getAttributeValue(i));
								}
							}
							frames.add(frameBean);
						}

						// One ActionBean per action element; its message list is filled by
						// anim_msg end tags before the action end tag stores it.
						if (tag.equals("action")) {
							actionBean = new ActionBean();
							int attributeCount = pullParser.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String attributeName = pullParser.getAttributeName(i);
								if (attributeName.equals("name")) {
									name = pullParser.getAttributeValue(i);
								}
							}
						}
						
						// Each anim_msg is one step of the current action: the animation id,
						// delay, x/y position, w/h size and duration.
						if (tag.equals("anim_msg")) {
							actionMsgBean = new ActionMsgBean();
							int attributeCount = pullParser.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String attributeName = pullParser.getAttributeName(i);
								if (attributeName.equals("id")) {
									actionMsgBean.setAnimID(pullParser.getAttributeValue(i));
								}
								if (attributeName.equals("delayTime")) {
									actionMsgBean.setDelayTime(Long.parseLong(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("x")) {
									actionMsgBean.setX(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("y")) {
									actionMsgBean.setY(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("w")) {
									actionMsgBean.setWidth(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("h")) {
									actionMsgBean.setHeight(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("duration")) {
									actionMsgBean.setDuration(Long.parseLong(pullParser.getAttributeValue(i)));
								}
							}
						}
						
						// Alpha and translate children attach to the most recently opened
						// anim_msg; a second alpha inside the same anim_msg replaces the first.
						if(tag.equals("alpha")) {
							AlphaBean alphaBean = new AlphaBean();
							int attributeCount = pullParser.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String attributeName = pullParser.getAttributeName(i);
								if (attributeName.equals("duration")) {
									// Unlike frame and anim_msg times, alpha and translate times
									// parse as int.
									alphaBean.setDuration(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("delayTime")) {
									alphaBean.setDelayTime(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("fromAlpha")) {
									alphaBean.setFromAlpha(Float.parseFloat(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("toAlpha")) {
									alphaBean.setToAlpha(Float.parseFloat(pullParser.getAttributeValue(i)));
								}
							}
							actionMsgBean.setAlpha(alphaBean);
						}
						
						if(tag.equals("translate")) {
							TranslateBean translateBean = new TranslateBean();
							int attributeCount = pullParser.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String attributeName = pullParser.getAttributeName(i);
								if (attributeName.equals("delayTime")) {
									translateBean.setDelayTime(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("duration")) {
									translateBean.setDuration(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("fromXDelta")) {
									translateBean.setFromXDelta(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("fromYDelta")) {
									translateBean.setFromYDelta(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("toXDelta")) {
									translateBean.setToXDelta(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
								if (attributeName.equals("toYDelta")) {
									translateBean.setToYDelta(Integer.parseInt(pullParser.getAttributeValue(i)));
								}
							}
							actionMsgBean.setTranslate(translateBean);
						}
						break;
					case XmlPullParser.END_TAG:
						// The collected frames are attached and the built animation is stored
						// under the id; a repeated id overwrites the earlier entry.
						if (tag.equals("anim")) {
							animBean.setFrames(frames);
							SettingBean.getAnims().put(name, PetAnimationLoader.getInstance(context)
									.buildSettingAnimation(animBean));
						}
						if (tag.equals("action")) {
							// Stored under the action's name; when two actions share a name, only
							// the last is kept.
							SettingBean.getActions().put(name, actionBean);
						}
						if (tag.equals("anim_msg")) {
							// The message joins the action's list only when it closes, so its
							// alpha and translate children are already set.
							actionBean.getMsgBeans().add(actionMsgBean);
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
	}

	/**
	 * Returns the shared bean filled by the first constructor call.
	 */
	public SettingBean getSettingBean() {
		return settingBean;
	}
}
