package com.fentalix.pet.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 功能：点击新闻内容时用浏览器打开新闻
 *
 */
final class ChatContentClickListener implements View.OnClickListener
{
  private PetChatView chat;

  ChatContentClickListener(PetChatView chatView)
  {
    this.chat = chatView;
  }

  @Override
  public final void onClick(View view)
  {
    // 只有显示带链接的新闻时才显示按钮
    if (chat.classifyButton.getVisibility() == View.VISIBLE && chat.newsUrl != null)
    {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chat.newsUrl));
      // Required when starting an activity from a context that is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      chat.context.startActivity(intent);
      // The bubble closes only after the browser has been started.
      chat.hideChat();
    }
  }
}
