/*
 * Tapping the close control hides the whole chat view, and the news history is kept.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ChatCloseClickListener
  implements View.OnClickListener
{
  private PetChatView chat;

  ChatCloseClickListener(PetChatView chatView)
  {
    this.chat = chatView;
  }

  @Override
  public final void onClick(View view)
  {
    chat.hideChat();
  }
}
