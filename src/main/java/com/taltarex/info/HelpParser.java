/*
 * Builds a HelpSection from the help XML resource: attributes of the help element fill the
 * section's title, type, button text and space line, each item element becomes a HelpItem with a
 * title and message, and the collected items are attached to the section when the help element
 * closes.
 */
package com.taltarex.info;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.fentalix.pet.tools.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 帮助解析类
 * 
 */
public final class HelpParser {
	public static HelpSection parseHelp(Context context) {
		HelpSection helpSection = new HelpSection();
		String tagName = "";
		// item is the HelpItem being filled; title and message tags set fields on it, so they need
		// to appear inside an item element.
		HelpItem item = null;
		List items = new ArrayList();
		Resources resources = context.getResources();
		int helpId = ResourceUtil.getXmlId(context, "help");
		XmlResourceParser xmlResourceParser = resources.getXml(helpId);
		try {
			while (xmlResourceParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				tagName = xmlResourceParser.getName();
				switch (xmlResourceParser.getEventType()) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG: {
					if ("help".equals(tagName)) {
						String buttonText = null;
						String spaceLine = null;
						String title = null;
						String type = null;
						// Attributes absent from the help tag stay null and are still passed to
						// the setters.
						for (int i = 0; i < xmlResourceParser.getAttributeCount(); i++) {
							if (xmlResourceParser.getAttributeName(i).equals(
									"buttonText")) {
								buttonText = xmlResourceParser
										.getAttributeValue(i);
							}
							if (xmlResourceParser.getAttributeName(i).equals(
									"spaceLine")) {
								spaceLine = xmlResourceParser
										.getAttributeValue(i);
							}
							if (xmlResourceParser.getAttributeName(i).equals(
									"title")) {
								title = xmlResourceParser.getAttributeValue(i);
							}
							if (xmlResourceParser.getAttributeName(i).equals(
									"type")) {
								type = xmlResourceParser.getAttributeValue(i);
							}
						}
						helpSection.setButtonText(buttonText);
						helpSection.setSpaceLine(spaceLine);
						helpSection.setTitle(title);
						helpSection.setType(type);
					}
					if ("item".equals(tagName)) {
						item = new HelpItem();
					}
					if ("title".equals(tagName)) {
						item.setTitle(xmlResourceParser.nextText());
					}
					if ("message".equals(tagName)) {
						// The message is trimmed and every whitespace run becomes one newline, so
						// "  a  b  c " becomes a, b and c on three lines.
						item.setMessage(xmlResourceParser.nextText().trim().replaceAll("\\s+", "\n"));
					}
					break;
				}

				case XmlPullParser.END_TAG:
					if ("item".equals(tagName)) {
						// Items are added at their end tag, so an item without a title or message
						// is still added with null fields.
						items.add(item);
					}
					if ("help".equals(tagName)) {
						helpSection.setItems(items);
					}
					break;
				}
				xmlResourceParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xmlResourceParser.close();
		}
		return helpSection;
	}
}
