package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the entertainment news feed to the chat.
 */
final class NewsEntertainmentClickListener implements View.OnClickListener {

	private NewsClassify newsClassify;

	NewsEntertainmentClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/ent/hot_roll.xml");
	}
}
