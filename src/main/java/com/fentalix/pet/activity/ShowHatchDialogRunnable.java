package com.fentalix.pet.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fentalix.pet.tools.ResourceUtil;

/**
 * Builds and shows the hatch-failed dialog, then ends the hatch.
 */
final class ShowHatchDialogRunnable implements Runnable {
	CreatePetActivity activity;

	ShowHatchDialogRunnable(CreatePetActivity ced) {
		activity = ced;
	}

	@Override
	public final void run() {
		// Each run creates a new talkDialog and replaces the previous reference.
		activity.talkDialog = new Dialog(activity.context, ResourceUtil
				.getStyleId(activity.context, "creat_pet_dialog"));
		// 按布局 id 加载，解析器用完即关闭
		View view = LayoutInflater.from(activity.context).inflate(
				ResourceUtil.getLayoutId(activity.context,
						"dialog_pet_hatch_false"), null);
		view.setBackgroundResource(ResourceUtil.getDrawableId(
				activity.context, "dialog_bg"));
		View imageView = view.findViewById(ResourceUtil
				.getId(activity.context, "dialog_pet_iv"));
		imageView.setBackgroundDrawable(activity.resourceLoader
				.loadDrawableById(
						activity.context,
						ResourceUtil.getStringId(activity.context,
								"pet_create_hatch_false")));
		view.setOnClickListener(new HatchDialogClickListener(this));

		// getDimension returns pixels as a float, and the int cast truncates, e.g. 300.7 becomes
		// 300.
		int viewWidth = (int) activity
				.getResources()
				.getDimension(
						ResourceUtil.getDimenId(activity.context,
								"pet_create_dialog_hatch_false_width"));
		int viewHeight = (int) activity
				.getResources()
				.getDimension(
						ResourceUtil.getDimenId(activity.context,
								"pet_create_dialog_hatch_false_height"));
		activity.talkDialog.setContentView(view, new FrameLayout.LayoutParams(viewWidth,
				viewHeight));
		if (!activity.talkDialog.isShowing())
			activity.talkDialog.show();
		// Cleared only after the dialog is set up, so egg taps stay blocked until then.
		activity.hatching = false;

	}
}
