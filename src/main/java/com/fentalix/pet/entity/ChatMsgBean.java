package com.fentalix.pet.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 宠物说的一条消息
 */
public class ChatMsgBean {
	/** 文字内容 */
	private String content;
	/** 类型：0 笑话，1 新闻，2 占位 */
	private int type;
	private int mood;
	/** 附加信息，如 type=webview，content=链接 */
	private Map extra = new HashMap();

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	/**
	 * Starts as an empty map, so this is non-null unless setExtra was given null.
	 */
	public Map getExtra() {
		return extra;
	}

	public void setExtra(Map extra) {
		this.extra = extra;
	}
}
