package com.fentalix.pet.view;

import android.content.Intent;
import android.view.View;

import com.fentalix.pet.activity.NewsClassify;

final class ChatClassifyClickListener   implements View.OnClickListener
{
  private PetChatView chat;

  ChatClassifyClickListener(PetChatView paramPetChatView)
  {
    this.chat = paramPetChatView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(chat.context, NewsClassify.class);
    localIntent.setFlags(268435456);
    chat.context.startActivity(localIntent);
    chat.hideChat();
  }
}
