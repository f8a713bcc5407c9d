/*
 * Background task that waits until an action's parts should all be over, then notifies twice: an
 * empty Message to the given Handler and a broadcast carrying the action name as the "function"
 * extra.
 */
package com.fentalix.pet.jarTools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class AnimationEndNotifier implements Runnable {
		AnimationEndNotifier(PetActionPlayer owner,final long timed,final Handler handler,final String function ,Context context) {
			this.timed = timed;
			this.handler = handler;
			this.function = function ;
			this.context = context;
		}

		private PetActionPlayer owner;
		private final long timed;
		private final Handler handler;
		private final String function;
		private final Context context;
		public void run() {
			try {
				// 动画已结束时不再等待
				if (timed > 0) {
					Thread.sleep(timed);
				}
				handler.sendMessage(new Message());
				Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
				intent.putExtra("function", function);
				context.sendBroadcast(intent);
				
			} catch (InterruptedException e) {
				// An interrupted sleep skips both notifications.
				e.printStackTrace();
			}
		}
	}
