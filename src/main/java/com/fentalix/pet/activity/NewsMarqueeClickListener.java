package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the marquee news feed to the chat.
 */
final class NewsMarqueeClickListener implements View.OnClickListener {
	private NewsClassify newsClassify;

	NewsMarqueeClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/news/marquee/ddt.xml");
	}
}
