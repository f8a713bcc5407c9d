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

  ChatMsgReceiver(PetChatView paramPetChatView)
  {
    this.chat = paramPetChatView;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // only beside a pet on the screen, and not over a bubble already open
    if ("showing".equals(((ViewManager) context.getApplicationContext()).isPetShowing())
        && chat.getChatView().getVisibility() != View.VISIBLE)
      chat.showNews(null);
  }
}
