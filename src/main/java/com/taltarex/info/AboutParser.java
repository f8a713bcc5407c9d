/*
 * Reads the about XML resource into an AboutInfo by walking pull-parser events, copying the text
 * of each recognized start tag into the matching field.
 */
package com.taltarex.info;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.fentalix.pet.tools.ResourceUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 关于解析类.
 * 
 */
public final class AboutParser {

	/**
	 * 解析关于中的信息.
	 * @param context 上下文环境
	 * @return 关于信息
	 */
	public static AboutInfo parseAbout(Context context) {
		final Resources resources = context.getResources();
		final int about = ResourceUtil.getXmlId(context, "about");
		final XmlResourceParser xmlPullParser = resources.getXml(about);
		final AboutInfo aboutInfo = new AboutInfo();
		try {
			// The loop begins at START_DOCUMENT and advances one event per pass; getName is null
			// for non-tag events, so they match no tag.
			while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				String tagName = xmlPullParser.getName();
				switch (xmlPullParser.getEventType()) {
				case XmlPullParser.START_TAG: {
					if ("title".equals(tagName)) {
						// nextText consumes the element's text and leaves the parser on its
						// END_TAG, so the next() at the end of the pass steps past the whole
						// element.
						aboutInfo.setTitle(xmlPullParser.nextText());
					}
					if ("version".equals(tagName)) {
						aboutInfo.setVersion(xmlPullParser.nextText());
					}
					if ("team".equals(tagName)) {
						aboutInfo.setTeam(xmlPullParser.nextText());
					}
					if ("team_value".equals(tagName)) {
						aboutInfo.setTeamValue(xmlPullParser.nextText());
					}
					if ("official_version".equals(tagName)) {
						aboutInfo.setOfficialVersion(xmlPullParser.nextText());
					}
					if ("mircolog".equals(tagName)) {
						aboutInfo.setMircolog(xmlPullParser.nextText());
					}
					if ("mircolog_value".equals(tagName)) {
						aboutInfo.setMircologValue(xmlPullParser.nextText());
					}
					if ("mail".equals(tagName)) {
						aboutInfo.setMail(xmlPullParser.nextText());
					}
					if ("mail_value".equals(tagName)) {
						aboutInfo.setMailValue(xmlPullParser.nextText());
					}
					if ("qq_commniucation".equals(tagName)) {
						aboutInfo.setQqCommunication(xmlPullParser.nextText());
					}
					if ("qq_commniucation_value".equals(tagName)) {
						aboutInfo.setQqCommunicationValue(xmlPullParser
								.nextText());
					}
					break;
				}
				}
				xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The resource parser is closed on every path, including after an error.
			xmlPullParser.close();
		}
		return aboutInfo;
	}
}
