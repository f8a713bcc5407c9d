package com.fentalix.pet.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Tapping inside the window shows a hint that tapping outside closes it.
 */
final class OutsideTouchToastListener implements View.OnClickListener {
	private ExitFromSettings settings;

	OutsideTouchToastListener(ExitFromSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// The application context is used, so the toast does not depend on this activity's window.
		Toast.makeText(settings.getApplicationContext(),
				"提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
	}
}
