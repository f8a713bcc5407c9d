/*
 * Slides the pet sideways toward the screen centre once the user has been idle. After a short
 * pause it gives up if a fling is running. It then waits four more seconds and gives up again if
 * ViewManager.lastEventMillis changed within the last 4000 ms. Otherwise it sends 15 messages 50
 * ms apart, each carrying one fifteenth of the offset, and counts down the shared startCount.
 */
package com.fentalix.pet.view;

import android.os.Message;
import android.util.Log;

import com.fentalix.pet.state.NumericConstants;

import org.evlaro.widget.Panel;

final class PetSlideThread extends Thread {
	private ViewManager manager;

	PetSlideThread(ViewManager manager) {
		this.manager = manager;
	}

	// 点击屏幕4s后无动作,宠物自动移动
	@Override
	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		if (manager.isFlinging)
			return;
		try {
			Thread.sleep(4000L);
		} catch (InterruptedException interruptedexception1) {
			interruptedexception1.printStackTrace();
		}
		if (System.currentTimeMillis() - manager.lastEventMillis <= 4000L)
			return;
		int dx = 0;
		// The target comes from the facing direction. For a direction other than LEFT, a 1080
		// screen, a 200-wide pet and x = 100 give dx = 540 - 100 - 100 = 340. Each step then moves
		// 22, because integer division drops the remainder of 10.
		if (manager.direction != Panel.LEFT)
			dx = NumericConstants.screenWidth / 2
					- manager.mPetView.getRootView().getWidth() / 2 - manager.params.x;
		else
			dx = -NumericConstants.screenWidth / 2
					+ manager.mPetView.getRootView().getWidth() / 2 - manager.params.x;
		manager.startCount = 15;
		while (manager.startCount > 0) {
			try {
				Thread.sleep(50L);
			} catch (InterruptedException interruptedexception2) {
				interruptedexception2.printStackTrace();
			}
			Message message = new Message();
			message.arg1 = dx / 15;
			message.arg2 = 0;
			manager.startCount = manager.startCount - 1;
			// The countdown ends at -1 instead of 0, so after the last message startCount holds
			// -1.
			if (manager.startCount == 0)
				manager.startCount = -1;
			Log.i("music", "   " + manager.startCount);
			manager.handler.sendMessage(message);
		}
		return;
	}
}
