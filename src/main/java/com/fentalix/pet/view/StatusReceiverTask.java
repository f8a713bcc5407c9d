/*
 * A Runnable with an empty run method and a constructor that keeps nothing.
 */
package com.fentalix.pet.view;

final class StatusReceiverTask implements Runnable {
	@SuppressWarnings("unused")
	private StatusReceiver owner;
	StatusReceiverTask(StatusReceiver receiver){
	}
	@Override
	public final void run() {
	}
}
