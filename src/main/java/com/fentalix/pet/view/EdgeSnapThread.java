/*
 * A background thread that slides the desk tool to the nearer side after a drag. It steps every 50
 * ms and posts each step to the view's move handler, which changes the window.
 */
package com.fentalix.pet.view;

import android.os.Message;

import com.fentalix.pet.state.NumericConstants;

final class EdgeSnapThread  extends Thread
{
  private int remaining;
  private double animDuration;
  private DesktoolView desktool;

  EdgeSnapThread(DesktoolView desktool)
  {
    // 300 ms over 50 ms ticks gives a divisor of 6. A remainder of 300 therefore moves 50, and
    // then 250 moves 42.
    this.animDuration = 300.0D;
    this.desktool = desktool;
  }

  @Override
  public final void run()
  {
    // slide towards the nearer screen edge
    if (desktool.layoutParams.x > NumericConstants.screenWidth / 2)
      remaining = (NumericConstants.screenWidth - desktool.layoutParams.x);
    else
      remaining = (-desktool.layoutParams.x - desktool.iconView.getWidth());
    // Truncation shrinks any nonzero remainder by at least one pixel per tick, so the loop reaches
    // zero. A new press stops it earlier.
    while (!desktool.dragging && remaining != 0)
    {
      try
      {
        sleep(50L);
        Message message = new Message();
        // 发出的步长与剩余距离的减少相同，最后正好到边
        message.arg1 = remaining - ((int)(remaining - remaining / (animDuration / 50.0D)));
        int previous = remaining;
        remaining = ((int)(remaining - remaining / (animDuration / 50.0D)));
        // stop once the remaining distance changes sign
        if (Math.abs(remaining + previous) < Math.abs(previous) + Math.abs(remaining))
           remaining = 0;
        desktool.moveHandler.sendMessage(message);
      }
      catch (InterruptedException e){
        e.printStackTrace();
      }
    }
  }
}
