/*
 * A full-screen overlay that plays a short animation for a pet function. playFunction maps the
 * function to a path in PetConfig. With a path, it adds the overlay window and schedules
 * AnimEndHandler three seconds later to remove it, broadcast animend and clear the path. Without a
 * path, it broadcasts animend at once.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.anim.LWPreviewView;

public final class PetOverlay
{
  Context context;
  /**
   * AnimEndHandler reads this field when the end message fires, so a later playFunction call
   * changes which function the end broadcast reports.
   */
  String currentFunction;
  private Handler endHandler;
  private WindowManager.LayoutParams layoutParams;
  private PetVoicePlayer helper;
  private View overlayView;
  private ImageView imageView;
  private LWPreviewView previewView;
  
  public PetOverlay(Context context)
  {
    this.context = context;
    helper = new PetVoicePlayer(context);
    endHandler = new AnimEndHandler(this);
  }

  private void initHandler()
  {
    helper = new PetVoicePlayer(context);
    endHandler = new AnimEndHandler(this);
  }

  private void showOverlay()
  {
    PetConfig.animShowing = true;
    overlayView = View.inflate(context, 
      ResourceUtil.getLayout(context, "layout_pet_animview"), null);
    previewView = ((LWPreviewView)overlayView.findViewById(
      ResourceUtil.getId(context, "lw_preview_lw_view")));

    WindowManager wm = (WindowManager)context.getSystemService(
      Context.WINDOW_SERVICE);
    // Each call inflates and adds a new view, so hideOverlay must run before the next call.
    wm.addView(this.overlayView, getLayoutParams());
  }

  private WindowManager.LayoutParams getLayoutParams()
  {
    if (layoutParams == null) {
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.format = PixelFormat.RGBA_8888;
      lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      lp.type = WindowManager.LayoutParams.TYPE_PHONE;
      lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
      layoutParams = lp;
    }
    return layoutParams;
  }

  /**
   * Must follow showOverlay, since it dereferences overlayView. It then releases the preview and
   * drops both references.
   */
  public final void hideOverlay() {
    PetConfig.animShowing = false;
    overlayView.setVisibility(View.GONE);
    WindowManager wm = (WindowManager)context.getSystemService(
      Context.WINDOW_SERVICE);
    wm.removeView(overlayView);
    if (previewView != null) {
      previewView.release();
    }
    previewView = null;
    overlayView = null;
  }

  public final void playFunction(String function) {
    currentFunction = function;
    // Other names leave animPath unchanged, so a path still set from an unfinished animation stays
    // in effect.
    if (function.equals("interaction_eat"))
    {
      PetConfig.animPath = "anim_full_screen/eat";
    }

    if (function.equals("function_clean")) {
      PetConfig.animPath = "anim_full_screen/wash";
    }

    if (PetConfig.animPath != null)
    {
      // While an overlay is showing, the call does nothing: it starts no timer and sends no
      // broadcast.
      if (!PetConfig.animShowing) {
        // hide the overlay and report the end of the animation after 3 seconds
        endHandler.sendEmptyMessageDelayed(1, 3000L);
        showOverlay();
      }
    }
    else {
      // With no animation, the end is reported immediately, so listeners get the same action
      // either way.
      Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
      intent.putExtra("function", currentFunction);
      context.sendBroadcast(intent);
    }
  }
}
