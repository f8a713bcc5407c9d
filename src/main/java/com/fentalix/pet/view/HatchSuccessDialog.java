/*
 * Builds and shows a dialog for a pet that has just hatched. show() wraps the view from
 * createView() in a Dialog with a named style. createView() inflates the hatch layout, loads the
 * background from an animation XML, starts the current pet's hatch animation on the body image and
 * sets the caption drawable.
 */
package com.fentalix.pet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;

/**
 * 当宠物孵蛋成功时，弹出对话框
 */
public final class HatchSuccessDialog {

	private Context context;

	public HatchSuccessDialog(Context context) {
		this.context = context;
	}

	public final void show() {
		Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(
				context, "creat_pet_dialog"));
		dialog.setContentView(createView());
		dialog.show();
	}

	/**
	 * Layout, id and drawable resources are looked up by name at run time through ResourceUtil, so
	 * renaming any of those resources breaks these lookups.
	 */
	public final View createView() {
		View view = LayoutInflater.from(context)
				.inflate(context.getApplicationContext().getResources().getLayout(
						ResourceUtil.getLayoutId(context,"dialog_pet_hatch_success")),null);
		
		view.setBackgroundResource(ResourceUtil.getDrawableId(context, "dialog_bg"));

		ImageView layoutBg = (ImageView) view.findViewById(ResourceUtil.getId(context, "dialog_hatch_bg"));
		ImageView petBody = (ImageView) view.findViewById(ResourceUtil.getId(context, "dialog_hatch_pet"));
		ImageView hatchWord = (ImageView) view.findViewById(ResourceUtil.getId(context, "dialog_hatch_word"));

		PetDrawables.getInstance().showImageWithContext(layoutBg, context,
				"xml/public_pet_animation/public/hatch_success_bg.xml");
		// Plays the animation for whichever pet PetConfig.currentPetName holds at this moment.
		PetActionController.getInstance(context).playHatchSuccess(petBody, PetConfig.currentPetName);
		hatchWord.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context,ResourceUtil.getRawId(context, "dialog_hatch_success_word")));
		return view;
	}
}
