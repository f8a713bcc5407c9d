/*
 * Screen of eight news-category tiles. onCreate inflates the layout, looks up each tile by
 * resource name and attaches a listener of its own class, built with this activity.
 * sendAndShowChat casts chat responder 1 to NewsSpeechProvider and gives it a feed URL. It then
 * asks the application, cast to ViewManager, to show the chat view and finishes this screen, so it
 * needs both casts to hold. bindViews and setClickListeners repeat the lookups and listener setup
 * that onCreate does inline.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fentalix.guide.ChatReplyManager;
import com.fentalix.pet.speech.NewsSpeechProvider;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.news.rss.RssFeedReader;

/**
 * 互搜界面activity,显示互搜主界面，显示相应的界面，调用不同的类型的新闻
 */
public class NewsClassify extends Activity {	
	// 布局
	private RelativeLayout newsLayout, sportsLayout, entertainmentLayout, itLayout,
	    scienceLayout, economyLayout, autoLayout, militaryLayout;
	private RssFeedReader petService;
	
	/**
	 * 绑定子view
	 */
	private void bindViews(){
		//宠物资讯
		newsLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_news"));
		// 体育新闻
		sportsLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_tiyu"));
		// IT新闻
		itLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_it"));
		// 科技新闻
		scienceLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_kj"));
		// 财经新闻
		economyLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_cj"));
		// 军事新闻
		militaryLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_js"));
		// 汽车新闻
		autoLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_qc"));
		// 娱乐资讯
		entertainmentLayout=(RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_yl"));
	}
	
	/**
	 * 载入新闻列表
	 * @param url 新闻的来源链接
	 */
	void sendAndShowChat(String url){
		((NewsSpeechProvider) ChatReplyManager.getInstance(this).getResponder(1)).setUrl(url);
		// 载入语音对话列表
		((ViewManager)this.getApplication()).ShowChatView();
		// 关闭互搜页面
		this.finish();
		
	}

	/**
	 * 关闭activity
	 */
	private void closeActivity(){
		// Closes the screen without giving any responder a URL, unlike sendAndShowChat.
		this.finish();
	}
	
	
	/**
	 * 为八个listlayout添加响应
	 */
	private void setClickListeners(){
		// The pairing of tile to listener class has to match the inline setup in onCreate; note
		// that itLayout takes NewsTechBlogClickListener and scienceLayout takes
		// NewsTechClickListener.
		newsLayout.setOnClickListener(new NewsMarqueeClickListener(this));
		sportsLayout.setOnClickListener(new NewsSportsClickListener(this));
		itLayout.setOnClickListener(new NewsTechBlogClickListener(this));
		scienceLayout.setOnClickListener(new NewsTechClickListener(this));
		economyLayout.setOnClickListener(new NewsFinanceClickListener(this));
		militaryLayout.setOnClickListener(new NewsMilitaryClickListener(this));
		autoLayout.setOnClickListener(new NewsAutoClickListener(this));
		entertainmentLayout.setOnClickListener(new NewsEntertainmentClickListener(this));
		
	}

	
	/**
	 * The layout has to be set before the lookups, because findViewById searches only the inflated
	 * layout. A lookup that returns null would make the listener setup below throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用基类方法
		super.onCreate(savedInstanceState);
		// Layout and view ids are resolved from string names through ResourceUtil, so every name
		// used here must match an entry in the app's resources.
		setContentView(ResourceUtil.getLayout(this, "layout_pet_news_classify"));
		//宠物资讯
		newsLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_news"));
		// 体育新闻
		sportsLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_tiyu"));
		// IT新闻
		itLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_it"));
		// 科技新闻
		scienceLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_kj"));
		// 财经新闻
		economyLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_cj"));
		// 军事新闻
		militaryLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_js"));
		// 汽车新闻
		autoLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_qc"));
		// 娱乐资讯
		entertainmentLayout=(RelativeLayout)this.findViewById(ResourceUtil.getId(this, "classify_child_yl"));
		
		
		// Each listener gets this activity, so these same-package classes can call back into it,
		// for example through the package-private sendAndShowChat.
		newsLayout.setOnClickListener(new NewsMarqueeClickListener(this));
		sportsLayout.setOnClickListener(new NewsSportsClickListener(this));
		itLayout.setOnClickListener(new NewsTechBlogClickListener(this));
		scienceLayout.setOnClickListener(new NewsTechClickListener(this));
		economyLayout.setOnClickListener(new NewsFinanceClickListener(this));
		militaryLayout.setOnClickListener(new NewsMilitaryClickListener(this));
		autoLayout.setOnClickListener(new NewsAutoClickListener(this));
		entertainmentLayout.setOnClickListener(new NewsEntertainmentClickListener(this));
	}


}
