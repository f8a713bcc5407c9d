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
        if(viewManager.flinging)
        {
            msg.arg1 = viewManager.flingDoneX ? -msg.arg1 : msg.arg1;
            msg.arg2 = viewManager.flingDoneY ? -msg.arg2 : msg.arg2;
        }
        viewManager.petParams.x += msg.arg1;
        viewManager.petParams.y += msg.arg2;
        viewManager.windowManager.updateViewLayout(viewManager.petView.getRootView(), viewManager.getPetParams());
        viewManager.windowManager.updateViewLayout(viewManager.touchCover.getRootView(), viewManager.getTouchParams());
        if(java.lang.Math.abs(viewManager.petParams.x) > viewManager.maxOffsetX)
        {
            viewManager.petParams.x = viewManager.petParams.x <= 0 ? -viewManager.maxOffsetX : viewManager.maxOffsetX;
            viewManager.flingDoneX = !viewManager.flingDoneX;
            viewManager.velocityX /= 2;
            viewManager.touchMode++;
            viewManager.petDisplay.zoom(viewManager.petView.getBodyImage(), PetConfig.animName);
            viewManager.voicePlayer.onVoiceEvent(viewManager.getResources().getString(ResourceUtil.getResourceId(viewManager.getApplicationContext(), "voice_offset")));
            if(viewManager.touchMode == 3)
            {
                viewManager.touchMode = 0;
                int i = viewManager.petParams.x <= 0 ? 0 : NumericConstants.screenWidth;
                viewManager.startPlayActivity(i, viewManager.petParams.y + NumericConstants.screenHeight / 2);
            }
        }
        if(java.lang.Math.abs(viewManager.petParams.y) > viewManager.maxOffsetY)
        {
            viewManager.petParams.y = viewManager.petParams.y <= 0 ? -viewManager.maxOffsetY : viewManager.maxOffsetY;
            viewManager.flingDoneY = viewManager.flingDoneY ? false : true;
            viewManager.petDisplay.zoom(viewManager.petView.getBodyImage(), PetConfig.animName);
            viewManager.voicePlayer.onVoiceEvent(viewManager.getResources().getString(ResourceUtil.getResourceId(viewManager.getApplicationContext(), "voice_offset")));
            viewManager.velocityY /= 2;
            viewManager.touchMode++;
            if(viewManager.touchMode == 3)
            {
                viewManager.touchMode = 0;
                if(viewManager.petParams.y <= 0)
                    viewManager.startPlayActivity(viewManager.petParams.x + NumericConstants.screenWidth / 2, 0);
                else
                    viewManager.startPlayActivity(viewManager.petParams.x + NumericConstants.screenWidth / 2, NumericConstants.screenHeight);
            }
        }
        if(java.lang.Math.abs(viewManager.velocityX) < 200 && java.lang.Math.abs(viewManager.velocityY) < 200 && java.lang.Math.abs(viewManager.velocityX) + java.lang.Math.abs(viewManager.velocityY) > 0 && java.lang.Math.abs(viewManager.velocityX) + java.lang.Math.abs(viewManager.velocityY) > 0 && PetConfig.slideEnabled)
        {
            viewManager.velocityX = 0;
            viewManager.velocityY = 0;
            viewManager.setTouchActive(false);
            (new PetSlideThread(viewManager, (byte)0)).start();
        }
        if(viewManager.startCount == -1 && !viewManager.flinging)
        {
            viewManager.setTouchActive(false);
            viewManager.petDisplay.fadeIn(viewManager.petView.getBodyImage(), PetConfig.animName);
            viewManager.petParams.x = viewManager.petParams.x <= 0 ? viewManager.petParams.x - viewManager.petView.getBodyImage().getWidth() / 2 + 3 : (viewManager.petParams.x + viewManager.petView.getBodyImage().getWidth() / 2) - 3;
            viewManager.petParams.width = 50;
            viewManager.petParams.height = 50;
            viewManager.windowManager.updateViewLayout(viewManager.petView.getRootView(), viewManager.getPetParams());
        }
        if(viewManager.startCount == 14)
            viewManager.petDisplay.flash(viewManager.petView.getBodyImage(), PetConfig.animName);
	}
	
}
