/*
 * Opens the NewsClassify activity from the chat bubble and then hides the bubble.
 * FLAG_ACTIVITY_NEW_TASK lets the start succeed when the chat view's context is not an Activity.
 */
package com.fentalix.pet.view;

import android.content.Intent;
import android.view.View;

import com.fentalix.pet.activity.NewsClassify;

final class ChatClassifyClickListener   implements View.OnClickListener
{
  private PetChatView chat;

  ChatClassifyClickListener(PetChatView chatView)
  {
    this.chat = chatView;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(chat.context, NewsClassify.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    chat.context.startActivity(intent);
    chat.hideChat();
  }
}
