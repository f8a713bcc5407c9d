/*
 * Shows a short toast when the attached view is clicked. The toast is the team value from the
 * about info followed by the localized "thanks_team" string.
 */
package com.taltarex.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;

final class AboutThanksClickListener implements View.OnClickListener {

	private AboutActivity activity;
	private final Context context;
	
	AboutThanksClickListener(AboutActivity activity,Context context) {
		this.activity = activity; 
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		// ResourceUtil resolves the string id by name using the activity, but the text itself is
		// read from the stored context's resources.
		sb.append(PetActionController.getAboutInfo(context).getTeamValue())
		.append(context.getResources().getString(ResourceUtil.getStringId(activity, "thanks_team")));
		Toast.makeText(this.context, sb.toString(), Toast.LENGTH_SHORT).show();
	}
	
}
