package com.fentalix.pet.jarTools;

import android.content.Intent;

final class TickerThread extends Thread
{

	private PetStatusManager owner;

	TickerThread(PetStatusManager owner)
	{
		super();
		this.owner=owner;
	}

	@Override
	public final void run()
	{
		// Broadcasts "pet_time_modify" every tickInterval ms. An interrupt does not end the loop.
		while(true) {
			try {
				Thread.sleep(owner.tickInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			owner.appContext.sendBroadcast(new Intent("pet_time_modify"));

		}
	}
}
