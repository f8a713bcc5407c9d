/*
 * Slows a flung pet on a background thread. Every 50 ms it adds 0.02 times dx and dy to the
 * ViewManager's shared velocity vx and vy. It then posts that step's displacement to the manager's
 * handler as arg1 and arg2, and it keeps going while either speed is above 60.
 */
package com.fentalix.pet.view;

import android.os.Message;

//宠物移动
final class PetMotionRunnable implements Runnable {
	private final int dx;
	private final int dy;
	private ViewManager manager;
	private double acceleration;

	PetMotionRunnable(ViewManager manager, int i, int j) {
		this.manager = manager;
		dx = i;
		dy = j;
		acceleration = 0.02D;
	}

	@Override
	public final void run() {
		// If the fling starts at or below the threshold, the loop never runs and the animating
		// flag is simply cleared.
		if (Math.abs(manager.vx) <= 60
				&& Math.abs(manager.vy) <= 60)
			manager.setPetAnimating(false);
		
		while (Math.abs(manager.vx) > 60
				|| Math.abs(manager.vy) > 60) {
			try {
				Thread.sleep(50L);
				manager.vx = (int) (manager.vx + acceleration
						* dx);
				manager.vy = (int) (manager.vy + acceleration
						* dy);
				// stop once the velocity has crossed zero
				if (Math.abs(dx) + Math.abs(manager.vx) == Math
						.abs(dx + manager.vx))
					manager.vx = 0;
				// This is the same sign test for y. With dy = -1000 and vy = 15, the sides are
				// 1015 and 985, so the loop carries on. With vy = -5, both sides are 1005 and vy
				// becomes 0. If dy is 0, the test always holds, so vy is zeroed at once.
				if (Math.abs(dy) + Math.abs(manager.vy) == Math
						.abs(dy + manager.vy))
					manager.vy = 0;
				Message message = new Message();
				// The step is v·t + a·t²/2, with t = 0.02 and dx as the acceleration. For example,
				// vx = 500 and dx = -1000 give 10 - 0.2, which truncates to 9.
				message.arg1 = manager.vx == 0 ? 0
						: (int) (manager.vx * acceleration + dx
								* acceleration * acceleration / 2D);
				message.arg2 = manager.vy == 0 ? 0
						: (int) (manager.vy * acceleration + dy
								* acceleration * acceleration / 2D);
				manager.handler.sendMessage(message);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
		// 减速结束，宠物停止运动
		manager.setPetAnimating(false);
	}
}
