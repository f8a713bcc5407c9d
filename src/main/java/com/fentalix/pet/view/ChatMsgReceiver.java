package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 功能：定时推送的聊天消息到达时弹出聊天气泡（笑话或新闻）
 *
 */
final class ChatMsgReceiver extends BroadcastReceiver
{
  private PetChatView chat;

  ChatMsgReceiver(PetChatView chatView)
  {
    this.chat = chatView;
  }

  /**
   * The visibility check keeps a pushed message from replacing a bubble that is already open.
   */
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // 只在屏幕上有宠物且气泡未打开时显示
    if ("showing".equals(((ViewManager) context.getApplicationContext()).isPetShowing())
        && chat.getChatView().getVisibility() != View.VISIBLE)
      chat.showNews(null);
  }
}
