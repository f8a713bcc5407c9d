/*
 * Runnable, passed as the end callback for each action image, that sets the image to GONE so it no
 * longer takes space in the layout.
 */
package com.fentalix.pet.jarTools;

import android.view.View;
import android.widget.ImageView;

final class HideViewTask implements Runnable {
		HideViewTask(PetActionPlayer owner,final ImageView iv) {
			this.iv = iv;
		}

		private PetActionPlayer owner;
		private final ImageView iv;

		public void run() {
			iv.setVisibility(View.GONE);
		}
	}
