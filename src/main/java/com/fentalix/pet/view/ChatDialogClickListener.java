package com.fentalix.pet.view;

import android.view.View;

final class ChatDialogClickListener implements View.OnClickListener
{
  private PetChatView chat;

  ChatDialogClickListener(PetChatView paramPetChatView)
  {
    this.chat = paramPetChatView;
  }

  @Override
  public final void onClick(View paramView)
  {
    chat.hideChat();
  }
}
