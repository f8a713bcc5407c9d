/*
 * Turns speech providers into one chat message source: the Context constructor fills a map with a
 * JokeSpeechProvider under key 0 and a NewsSpeechProvider under key 1. The class is itself a
 * SpeechProvider. refresh stores one child's message and sets hasMessage, isReady reports that
 * flag, and takeMessage hands the message out and clears the flag. getInstance keeps one shared
 * instance. The static parseRecognitionXml is separate from this flow and pulls four text values
 * out of a recognition XML reply.
 */
package com.fentalix.guide;

import android.content.Context;

import com.fentalix.pet.entity.ChatMsgBean;
import com.fentalix.pet.speech.BaseSpeechProvider;
import com.fentalix.pet.speech.JokeSpeechProvider;
import com.fentalix.pet.speech.NewsSpeechProvider;
import com.fentalix.pet.speech.SpeechProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChatReplyManager implements SpeechProvider {
	
	/**
	 * Keys are autoboxed Integers 0 and 1. refresh(true) draws a random int in [0, size), so the
	 * keys must stay contiguous from 0 or the lookup returns null.
	 */
	public Map responders;
	/**
	 * Holds the last message copied from a child provider. It stays in place after takeMessage and
	 * is replaced only by the next successful refresh.
	 */
	public ChatMsgBean message;
	public boolean hasMessage;
	
	public Random random;
	
	public static ChatReplyManager instance;

	/**
	 * Leaves random and responders null, so only an instance built with a Context can run refresh
	 * or getResponder.
	 */
	public ChatReplyManager() {
	}

	public ChatReplyManager(Context context) {
		random = new Random();
		
		responders = new HashMap();
		responders.put(0, new JokeSpeechProvider(context));
		responders.put(1, new NewsSpeechProvider(context));
	}
	
	/**
	 * Lazily created on the first call. The Context passed then is the only one used, and later
	 * arguments are ignored.
	 */
	public static ChatReplyManager getInstance(Context context) {
		if(instance == null){
			instance = new ChatReplyManager(context);
		}
		return instance;
	}
	
	/**
	 * 解析返回的xml文档，取出rawtext、focus、name和content
	 */
	public static HashMap parseRecognitionXml(final String result){
		HashMap resultHashMap = new HashMap();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE以防外部实体；解析器不支持时照常解析
			try {
				// Turning DOCTYPE off makes the parser reject documents that carry one. If the
				// parser does not know this feature, parsing still goes ahead with its defaults.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Encodes the string with the platform default charset before parsing.
			InputStream is = new ByteArrayInputStream(result.getBytes());
			Document document = builder.parse(is);
			Element elem = document.getDocumentElement();
			
			Element rawTextelem = (Element)elem.getElementsByTagName("rawtext").item(0);
			Element resultElem = (Element)elem.getElementsByTagName("result").item(0);
			// getElementsByTagName searches all descendants, so focus, object and content are
			// taken from anywhere under the first <result>. name is taken only from the first
			// <object>.
			Element focusElem = (Element)resultElem.getElementsByTagName("focus").item(0);
			Element objElem = (Element)resultElem.getElementsByTagName("object").item(0);
			Element nameElem = (Element)objElem.getElementsByTagName("name").item(0);
			Element contentElem = (Element)resultElem.getElementsByTagName("content").item(0);
			resultHashMap.put("rawtext", rawTextelem.getFirstChild().getNodeValue());
			resultHashMap.put("focus", focusElem.getFirstChild().getNodeValue());
			resultHashMap.put("name", nameElem.getFirstChild().getNodeValue());
			resultHashMap.put("content", contentElem.getFirstChild().getNodeValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultHashMap;
	}
	
	/**
	 * Returns null for any type other than the keys put in by the constructor.
	 */
	public BaseSpeechProvider getResponder(int type) {
		return (BaseSpeechProvider) responders.get(type);
	}

	@Override
	public ChatMsgBean takeMessage() {
		// Clearing before returning means isReady turns false after a take. A second call with no
		// refresh in between returns the same message again.
		hasMessage = false;
		return message;
	}

	@Override
	public void refresh(boolean force) {
		// Without force, each child is asked to refresh softly in HashMap iteration order, and the
		// first one that reports ready supplies the message. If no child is ready, message and
		// hasMessage stay as they were.
		if(!force) {
			for(Iterator it = responders.values().iterator(); it.hasNext();) {
				SpeechProvider responder = (SpeechProvider) it.next();
				responder.refresh(false);
				if(responder.isReady()) {
					message = responder.takeMessage();
					hasMessage = true;
					return;
				}
			}
		}
		else{
			// With force, one child is picked at random (0 or 1 with the two built-in providers)
			// and refreshed hard. Its message is taken without checking isReady, and hasMessage is
			// set regardless.
			int type = this.random.nextInt(responders.size());
			SpeechProvider responder = (SpeechProvider) responders.get(type);
			responder.refresh(true);
			message = responder.takeMessage();
			hasMessage = true;
		}
	}

	@Override
	public boolean isReady() {
		return hasMessage;
	}
}
