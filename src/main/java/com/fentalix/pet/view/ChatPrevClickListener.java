/*
 * Steps back through the chat's news history by dropping the newest entry and showing the one
 * before it again.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ChatPrevClickListener
  implements View.OnClickListener
{
  private PetChatView chat;

  ChatPrevClickListener(PetChatView chatView)
  {
    this.chat = chatView;
  }

  @Override
  public final void onClick(View view)
  {
    // Two entries are needed, so the first item is never removed; for example, [A,B,C] becomes
    // [A,B] and B is shown.
    if (chat.newsHistory.size() > 1)
    {
      chat.newsHistory.remove(chat.newsHistory.size() - 1);

      String[] news = (String[])chat.newsHistory.get(
        chat.newsHistory.size() - 1);

      chat.lookButton.setVisibility(View.VISIBLE);
      chat.nextButton.setVisibility(View.VISIBLE);
      chat.classifyButton.setVisibility(View.VISIBLE);
      chat.newsUrl = news[2];
      chat.contentText.setText(news[1]);
    }
  }
}
