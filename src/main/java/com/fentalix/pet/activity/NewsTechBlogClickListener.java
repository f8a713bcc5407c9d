package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the tech blog feed to the chat.
 */
final class NewsTechBlogClickListener implements View.OnClickListener {

	private NewsClassify newsClassify;

	NewsTechBlogClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/blog/tech/kj.xml");
	}
}
