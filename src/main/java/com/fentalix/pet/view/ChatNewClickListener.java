/*
 * Tapping the next button calls showNews with the title "new", which loads and shows the next
 * message.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ChatNewClickListener
  implements View.OnClickListener
{
  private PetChatView chat;

  ChatNewClickListener(PetChatView petChatView)
  {
    this.chat = petChatView;
  }

  @Override
  public final void onClick(View view)
  {
    chat.showNews("new");
  }
}
