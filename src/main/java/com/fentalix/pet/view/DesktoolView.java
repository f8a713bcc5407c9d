/*
 * A floating desk-tool window added straight to the WindowManager: a draggable icon whose content
 * panel opens or closes on a single tap. Touches go through DesktoolTouchListener to a
 * GestureDetector that calls back into this class. Scrolling moves the window, and on release
 * EdgeSnapThread computes steps that DesktoolMoveHandler applies to the same shared layoutParams
 * object. The volatile dragging flag is the only signal between the UI thread and the snap thread.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.pet.tools.ResourceUtil;

public final class DesktoolView
  implements GestureDetector.OnGestureListener
{
  private String tag;
  /**
   * Written on the UI thread by the touch listener and read by EdgeSnapThread's loop, hence
   * volatile; it is true from finger down until finger up.
   */
  volatile boolean dragging;
  Handler moveHandler;
  private int downX;
  private int downY;
  private Context context;
  GestureDetector gestureDetector;
  WindowManager windowManager;
  View rootView;
  ImageView iconView;
  private LinearLayout contentLayout;
  /**
   * Built once by getLayoutParams and then changed in place by onScroll and the move handler.
   * onDown reads the field directly, which relies on the constructor having created it.
   */
  WindowManager.LayoutParams layoutParams;

  private DesktoolView(Context context)
  {
    this.context = context;
    rootView = View.inflate(this.context, 
      ResourceUtil.getLayout(this.context, "layout_pet_desktool"), null);
    iconView = ((ImageView)rootView.findViewById(
      ResourceUtil.getId(this.context, "desktool_icon")));
    contentLayout = ((LinearLayout)rootView.findViewById(
      ResourceUtil.getId(this.context, "desktool_content")));
    contentLayout.setClickable(true);
    windowManager = (WindowManager)this.context.getSystemService(
      Context.WINDOW_SERVICE);
    // The window is added before the touch listener exists, so no gesture can arrive before the
    // detector is set.
    windowManager.addView(rootView, getLayoutParams());
    gestureDetector = new GestureDetector(this);
    rootView.setOnTouchListener(new DesktoolTouchListener(this));
    // The no-argument Handler binds to the constructing thread's Looper, so snap steps are applied
    // on that thread.
    moveHandler = new DesktoolMoveHandler(this);
  }

  /**
   * Repeats the constructor's view lookup and window registration on the existing rootView, but
   * does not create moveHandler.
   */
  private void attachView()
  {
    iconView = ((ImageView)rootView.findViewById(
      ResourceUtil.getId(context, "desktool_icon")));
    contentLayout = ((LinearLayout)rootView.findViewById(
      ResourceUtil.getId(context, "desktool_content")));
    contentLayout.setClickable(true);
    windowManager = (WindowManager)context.getSystemService(
      Context.WINDOW_SERVICE);
    windowManager.addView(rootView, getLayoutParams());
    gestureDetector = new GestureDetector(this);
    rootView.setOnTouchListener(new DesktoolTouchListener(this));
  }

  private void initMoveHandler()
  {
    moveHandler = new DesktoolMoveHandler(this);
  }

  private View getRootView() {
    return rootView;
  }

  private void showView() {
    rootView.setVisibility(View.VISIBLE);
  }

  private void hideView() {
    rootView.setVisibility(View.GONE);
  }

  final WindowManager.LayoutParams getLayoutParams()
  {
    if (layoutParams == null) {
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.format = PixelFormat.RGBA_8888;
      // NOT_FOCUSABLE leaves key input with the app below. NOT_TOUCH_MODAL lets touches outside
      // this small window reach the windows behind it.
      lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.type = WindowManager.LayoutParams.TYPE_PHONE;
      // With LEFT gravity, x is an offset from the left screen edge, which is the frame
      // EdgeSnapThread compares against half the screen width.
      lp.gravity = Gravity.LEFT;
      layoutParams = lp;
    }
    return layoutParams;
  }

  @Override
  public final boolean onDown(MotionEvent e)
  {
    // Records the window's origin at press time so that onScroll can add the total finger travel
    // to it.
    downX = layoutParams.x;
    downY = layoutParams.y;
    return false;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }

  @Override
  public final void onLongPress(MotionEvent e)
  {
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // Uses raw screen offsets from the down event rather than incremental distances, because the
    // window itself moves. For example, from x 100 with the finger 30 px to the right, x becomes
    // 130.
    layoutParams.x = downX + (int)(e2.getRawX() - e1.getRawX());
    layoutParams.y = downY + (int)(e2.getRawY() - e1.getRawY());
    windowManager.updateViewLayout(rootView, getLayoutParams());
    return false;
  }

  @Override
  public final void onShowPress(MotionEvent e)
  {
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent e)
  {
    // Only an exactly GONE panel is shown; any other state, INVISIBLE included, becomes GONE.
    if (contentLayout.getVisibility() == View.GONE)
      contentLayout.setVisibility(View.VISIBLE);
    else
      contentLayout.setVisibility(View.GONE);
    return false;
  }
}
