package com.fentalix.pet.view;

final class StatusReceiverTask implements Runnable {
	@SuppressWarnings("unused")
	private StatusView$InnerReceiver owner;
	StatusReceiverTask(StatusView$InnerReceiver paramInnerReceiver){
	}
	@Override
	public final void run() {
	}
}
