package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the sports news feed to the chat.
 */
final class NewsSportsClickListener implements View.OnClickListener {

	private NewsClassify newsClassify;

	NewsSportsClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/roll/sports/hot_roll.xml");
	}
}
