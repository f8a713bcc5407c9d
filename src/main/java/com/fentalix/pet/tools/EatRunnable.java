/*
 * Completion callback that returns the view to the pet's body animation through
 * PetActionController.playBody after the eat animation.
 */
package com.fentalix.pet.tools;

import android.widget.ImageView;

final class EatRunnable implements Runnable {

	private final ImageView mView;

	private final String mName;

	private PetActionController controller;

	EatRunnable(PetActionController controller, ImageView view, String name) {
		super();
		this.controller = controller;
		mView = view;
		mName = name;
	}

	@Override
	public final void run() {
		controller.playBody(mView, mName);
	}
}
