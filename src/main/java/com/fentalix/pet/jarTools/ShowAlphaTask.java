/*
 * Runnable posted with the fade's delay that starts the prepared AlphaAnimation on its image, so
 * the fade begins only after that delay.
 */
package com.fentalix.pet.jarTools;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

final class ShowAlphaTask implements Runnable {
		ShowAlphaTask(PetActionPlayer owner,ImageView iv,AlphaAnimation alphaAnimation) {
			this.iv = iv;
			this.alphaAnimation = alphaAnimation;
		}

		private PetActionPlayer owner;
		private final ImageView iv;
		private final AlphaAnimation alphaAnimation;

		public void run() {
			iv.startAnimation(alphaAnimation);
		}
	}
