package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the tech news feed to the chat.
 */
final class NewsTechClickListener implements View.OnClickListener {

	private NewsClassify newsClassify;

	NewsTechClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/tech/rollnews.xml");
	}
}
