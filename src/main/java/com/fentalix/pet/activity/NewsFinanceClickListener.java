package com.fentalix.pet.activity;

import android.view.View;

/**
 * Sends the finance news feed to the chat.
 */
final class NewsFinanceClickListener implements View.OnClickListener {

	private NewsClassify newsClassify;

	NewsFinanceClickListener(NewsClassify newsClassify) {
		this.newsClassify = newsClassify;
	}

	@Override
	public void onClick(View v) {
		newsClassify.sendAndShowChat("http://rss.sina.com.cn/roll/finance/hot_roll.xml");
	}
}
