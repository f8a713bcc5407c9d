/*
 * Inflates the pet status layout into a new unattached view and keeps the latest one.
 */
package org.evlaro.widget;

import android.content.Context;
import android.view.View;

import com.elrerel.hjfmg10.R;

public class ViewCreater {

	private View mView;

	public View getView(Context ctx) {
		// A null parent leaves the view unattached; each call replaces the stored view.
		mView = View.inflate(ctx, R.layout.layout_pet_status, null);
		return mView;
	}


	

}
