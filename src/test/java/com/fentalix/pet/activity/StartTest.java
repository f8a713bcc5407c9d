package com.fentalix.pet.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elrerel.hjfmg10.DeskPetLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGoesFromSplashToHatchScreen() {
		Activity activity = DeskPetLauncher.launch(4);

		assertTrue(activity instanceof CreatePetActivity);
		assertTrue(activity.getIntent().getBooleanExtra("first_activity", false));
	}
}
