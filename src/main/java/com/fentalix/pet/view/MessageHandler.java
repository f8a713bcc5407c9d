/*
 * Moves the floating pet one step per message and handles hits on the screen bounds. arg1 and arg2
 * carry the x and y step, and params holds the window's offset from the screen centre, kept within
 * plus or minus maxLengthX and maxLengthY. Each edge hit reverses that axis, halves its speed and
 * angers the pet, and every third hit opens the play activity at that edge. Low speed hands
 * control to PetSlideThread, and startCount values -1 and 14 switch animations.
 */
package com.fentalix.pet.view;

import android.os.Handler;
import android.os.Message;

import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;

/**
 * 功能：消息句柄
 *
 */
final class MessageHandler extends Handler{
	private ViewManager viewManager;
	MessageHandler(ViewManager view){
		this.viewManager = view;
	}
	@Override
	public final void handleMessage(Message msg) {
        if(viewManager.isFlinging)
        {
            // While flinging, these flags flip the sign of the step, so after a bounce the same
            // positive step moves the pet the other way.
            msg.arg1 = viewManager.isFlingX ? -msg.arg1 : msg.arg1;
            msg.arg2 = viewManager.isFlingY ? -msg.arg2 : msg.arg2;
        }
        viewManager.params.x += msg.arg1;
        viewManager.params.y += msg.arg2;
        viewManager.wm.updateViewLayout(viewManager.mPetView.getRootView(), viewManager.getPetParams());
        viewManager.wm.updateViewLayout(viewManager.mMusicView.getRootView(), viewManager.getMusicViewParams());
        if(java.lang.Math.abs(viewManager.params.x) > viewManager.maxLengthX)
        {
            viewManager.params.x = viewManager.params.x <= 0 ? -viewManager.maxLengthX : viewManager.maxLengthX;
            viewManager.isFlingX = !viewManager.isFlingX;
            viewManager.vx /= 2;
            // moveType counts edge hits on both axes together, so any three hits in x or y start
            // the play activity.
            viewManager.moveType++;
            viewManager.controller.playAngry(viewManager.mPetView.getBodyImage(), PetConfig.currentPetName);
            viewManager.mPetVoicePlayer.playVoice(viewManager.getResources().getString(ResourceUtil.getResourceId(viewManager.getApplicationContext(), "voice_offset")));
            if(viewManager.moveType == 3)
            {
                viewManager.moveType = 0;
                // params are centre-relative, so the screen y is params.y plus half the screen
                // height. x is the edge that was hit: 0 when params.x is zero or less, otherwise
                // screenWidth.
                int i = viewManager.params.x <= 0 ? 0 : NumericConstants.screenWidth;
                viewManager.startPlayActivity(i, viewManager.params.y + NumericConstants.screenHeight / 2);
            }
        }
        if(java.lang.Math.abs(viewManager.params.y) > viewManager.maxLengthY)
        {
            viewManager.params.y = viewManager.params.y <= 0 ? -viewManager.maxLengthY : viewManager.maxLengthY;
            viewManager.isFlingY = !viewManager.isFlingY;
            viewManager.controller.playAngry(viewManager.mPetView.getBodyImage(), PetConfig.currentPetName);
            viewManager.mPetVoicePlayer.playVoice(viewManager.getResources().getString(ResourceUtil.getResourceId(viewManager.getApplicationContext(), "voice_offset")));
            viewManager.vy /= 2;
            viewManager.moveType++;
            if(viewManager.moveType == 3)
            {
                viewManager.moveType = 0;
                if(viewManager.params.y <= 0)
                    viewManager.startPlayActivity(viewManager.params.x + NumericConstants.screenWidth / 2, 0);
                else
                    viewManager.startPlayActivity(viewManager.params.x + NumericConstants.screenWidth / 2, NumericConstants.screenHeight);
            }
        }
        // Fires when both speeds are under 200 but not both zero and keepSide is on.
        // PetSlideThread then moves the pet to a side, and zeroing vx and vy stops this branch
        // from firing again.
        if(java.lang.Math.abs(viewManager.vx) < 200 && java.lang.Math.abs(viewManager.vy) < 200 && java.lang.Math.abs(viewManager.vx) + java.lang.Math.abs(viewManager.vy) > 0 && java.lang.Math.abs(viewManager.vx) + java.lang.Math.abs(viewManager.vy) > 0 && PetConfig.keepSide)
        {
            viewManager.vx = 0;
            viewManager.vy = 0;
            viewManager.setPetAnimating(false);
            (new PetSlideThread(viewManager)).start();
        }
        if(viewManager.startCount == -1 && !viewManager.isFlinging)
        {
            viewManager.setPetAnimating(false);
            viewManager.controller.playBody(viewManager.mPetView.getBodyImage(), PetConfig.currentPetName);
            // Pushes the pet outward toward its side by half its body width, less 3 pixels, then
            // shrinks the window to 50 by 50. With body width 80 and x of -300, x becomes -337.
            viewManager.params.x = viewManager.params.x <= 0 ? viewManager.params.x - viewManager.mPetView.getBodyImage().getWidth() / 2 + 3 : (viewManager.params.x + viewManager.mPetView.getBodyImage().getWidth() / 2) - 3;
            viewManager.params.width = 50;
            viewManager.params.height = 50;
            viewManager.wm.updateViewLayout(viewManager.mPetView.getRootView(), viewManager.getPetParams());
        }
        if(viewManager.startCount == 14)
            viewManager.controller.playRun(viewManager.mPetView.getBodyImage(), PetConfig.currentPetName);
	}
	
}
