package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the military news feed to the chat.
 */
final class NewsMilitaryClickListener implements View.OnClickListener {

	private NewsClassify newsClassify;

	NewsMilitaryClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/roll/mil/hot_roll.xml");
	}
}
