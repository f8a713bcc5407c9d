/*
 * Holds the pet's body and cover images in one inflated layout and shows or hides them together.
 * The body animation is not started here. A global layout listener starts it through the shared
 * PetActionController once the image is laid out. A PetViewReceiver is registered for play-bar and
 * pet-location broadcasts.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.activity.view.CustomImage;
import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;

public final class PetView {
	private View rootView;
	Context context;
	String petName;
	CustomImage coverImage;
	ImageView bodyImage;
	/**
	 * Set true by PetBodyLayoutListener after the body animation first starts, so the animation
	 * isn't replayed on every layout pass.
	 */
	boolean loaded;
	PetActionController imageLoader;

	public PetView(Context context, String petName) {
		this.context = context;
		// This name is replaced by PetConfig.currentPetName when the body image first lays out.
		this.petName = petName;
		initViews();
		registerReceiver();
	}

	private void initViews() {
		rootView = View.inflate(context, ResourceUtil.getLayoutId(context, "view_pet_body"), null);
		bodyImage = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "view_pet_body_ib"));
		coverImage = (CustomImage) rootView.findViewById(ResourceUtil.getId(context, "view_pet_body_ib_cover"));

		imageLoader = PetActionController.getInstance(context);
		bodyImage.getViewTreeObserver().addOnGlobalLayoutListener(new PetBodyLayoutListener(this));
	}

	private void setCoverImage(CustomImage coverImage) {
		this.coverImage = coverImage;
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter("playbar_action");
		intentFilter.addAction("com.fentalix.tools.PET_LOCATION_CHANGE");
		PetViewReceiver receiver = new PetViewReceiver(this);
		context.registerReceiver(receiver, intentFilter);
	}

	private static void doNothing() {
	}

	public final void show() {
		rootView.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		rootView.setVisibility(View.GONE);
	}

	public final View getRootView() {
		return rootView;
	}

	public final ImageView getBodyImage() {
		return bodyImage;
	}

	public final CustomImage getCoverImage() {
		return coverImage;
	}
}
