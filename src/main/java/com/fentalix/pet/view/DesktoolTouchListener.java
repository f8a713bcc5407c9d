/*
 * Tracks whether the desk tool is being dragged and forwards every touch to its gesture detector.
 * Each finger lift starts a new EdgeSnapThread that slides the window to an edge.
 */
package com.fentalix.pet.view;

import android.view.MotionEvent;
import android.view.View;

final class DesktoolTouchListener
  implements View.OnTouchListener
{
  private DesktoolView desktool;

  DesktoolTouchListener(DesktoolView desktool)
  {
    this.desktool = desktool;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      desktool.dragging = false;
      new EdgeSnapThread(desktool).start();
    }
    else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      // Setting dragging on a new press also ends any snap loop that is still running.
      desktool.dragging = true;
    }

    desktool.gestureDetector.onTouchEvent(motionEvent);
    return false;
  }
}
