/*
 * Tapping the dialog image hides the whole chat view, which holds the dialog pane.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ChatDialogClickListener implements View.OnClickListener
{
  private PetChatView chat;

  ChatDialogClickListener(PetChatView chatView)
  {
    this.chat = chatView;
  }

  @Override
  public final void onClick(View view)
  {
    chat.hideChat();
  }
}
