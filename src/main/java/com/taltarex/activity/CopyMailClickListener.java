/*
 * When the attached view is clicked, copies the mail value from the about info to the system
 * clipboard. It then confirms with a short toast of that value followed by the "clip_success"
 * string.
 */
package com.taltarex.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;

final class CopyMailClickListener implements View.OnClickListener {

	private AboutActivity activity;
	private final Context context;

	CopyMailClickListener(AboutActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		String info = PetActionController.getAboutInfo(context).getMailValue();
		// The clipboard service comes from the stored context, and setText puts the value on the
		// clipboard as plain text.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(info);
		StringBuilder sb = new StringBuilder();
		// The toast starts with the copied value, so the user sees exactly what went to the
		// clipboard.
		sb.append(info)
				.append(context.getResources().getString(ResourceUtil.getStringId(activity, "clip_success")));
		Toast.makeText(activity, sb.toString(), Toast.LENGTH_SHORT).show();

	}

}
