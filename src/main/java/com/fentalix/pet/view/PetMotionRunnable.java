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
		if (Math.abs(manager.velocityX) <= 60
				|| Math.abs(manager.velocityY) <= 60)
			ViewManager.access$1700(manager, false);
		
		while (Math.abs(manager.velocityX) > 60
				|| Math.abs(manager.velocityY) > 60) {
			try {
				Thread.sleep(50L);
				manager.velocityX = (int) (manager.velocityX + acceleration
						* dx);
				manager.velocityY = (int) (manager.velocityY + acceleration
						* dy);
				// stop once the velocity has crossed zero
				if (Math.abs(dx) + Math.abs(manager.velocityX) == Math
						.abs(dx + manager.velocityX))
					manager.velocityX = 0;
				if (Math.abs(dy) + Math.abs(manager.velocityY) == Math
						.abs(dy + manager.velocityY))
					manager.velocityY = 0;
				Message message = new Message();
				message.arg1 = manager.velocityX == 0 ? 0
						: (int) (manager.velocityX * acceleration + dx
								* acceleration * acceleration / 2D);
				message.arg2 = manager.velocityY == 0 ? 0
						: (int) (manager.velocityY * acceleration + dy
								* acceleration * acceleration / 2D);
				manager.handler.sendMessage(message);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
