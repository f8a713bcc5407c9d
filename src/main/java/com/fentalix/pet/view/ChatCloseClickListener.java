package com.fentalix.pet.view;

import android.view.View;

final class ChatCloseClickListener
  implements View.OnClickListener
{
  private PetChatView chat;

  ChatCloseClickListener(PetChatView paramPetChatView)
  {
    this.chat = paramPetChatView;
  }

  @Override
  public final void onClick(View paramView)
  {
    chat.hideChat();
  }
}
