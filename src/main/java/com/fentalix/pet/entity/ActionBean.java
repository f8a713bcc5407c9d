package com.fentalix.pet.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作配置中的一个动作（action 标签），由多个动画消息组成
 */
public class ActionBean {
	/**
	 * Created empty, never null. Messages are added through the returned list.
	 */
	private List<ActionMsgBean> msgBeans = new ArrayList<ActionMsgBean>();

	public List<ActionMsgBean> getMsgBeans() {
		return msgBeans;
	}
}
