/*
 * Runnable posted with the move's delay that starts the prepared TranslateAnimation on its image,
 * so the move begins only after that delay while frames may already be playing.
 */
package com.fentalix.pet.jarTools;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class ShowTranslateTask implements Runnable {
		ShowTranslateTask(PetActionPlayer owner,ImageView iv,TranslateAnimation translateAnimation) {
			this.iv = iv;
			this.translateAnimation = translateAnimation;
		}

		private PetActionPlayer owner;
		private final ImageView iv;
		private final TranslateAnimation translateAnimation;

		@Override
		public void run() {
			iv.startAnimation(translateAnimation);
		}
	}
