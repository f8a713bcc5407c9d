/*
 * Applies one step of the edge-snap slide on this handler's thread: it adds arg1 to the window's x
 * (400 + 50 = 450) and then lays the root view out again.
 */
package com.fentalix.pet.view;

import android.os.Handler;
import android.os.Message;

final class DesktoolMoveHandler   extends Handler
{
  private DesktoolView desktool;

  DesktoolMoveHandler(DesktoolView desktool)
  {
    this.desktool = desktool;
  }

  @Override
  public final void handleMessage(Message message)
  {
    desktool.layoutParams.x = desktool.layoutParams.x + message.arg1;
    desktool.windowManager.updateViewLayout(desktool.rootView, desktool.getLayoutParams());
    super.handleMessage(message);
  }
}
