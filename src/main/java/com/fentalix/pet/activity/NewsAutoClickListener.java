package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the auto news feed to the chat.
 */
final class NewsAutoClickListener implements View.OnClickListener {
	private NewsClassify newsClassify;

	NewsAutoClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/news/allnews/auto.xml");
	}
}
