/*
 * When the attached view is clicked, builds a Dialog with the "creat_pet_dialog" style and fills
 * it with a GuideDialog view sized to most of the screen. It then wires the guide's close button
 * and shows the dialog.
 */
package com.taltarex.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.guide.GuideDialog;
import com.fentalix.pet.tools.ResourceUtil;

final class GuideDialogOpenClickListener implements View.OnClickListener {
	
	private SettingsActivity activity;
	
	GuideDialogOpenClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Dialog d = new Dialog(this.activity.appContext, ResourceUtil.getStyleId(this.activity.appContext, "creat_pet_dialog"));
		
		// Width and height are 95% and 90% of the default display, truncated by the int cast; a
		// 1080x1920 display gives 1026x1728.
		int width = (int) (this.activity.getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		int height = (int) (this.activity.getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		
		GuideDialog guideDialog = new GuideDialog(this.activity.appContext);
		// The close listener receives the Dialog d so it can close it. A new Dialog and
		// GuideDialog are built on every click.
		guideDialog.getCloseButton().setOnClickListener(new GuideDialogCloseClickListener(d));
		d.setContentView(guideDialog.getView(),new ViewGroup.LayoutParams(width, height));
		d.show();
	}
}
