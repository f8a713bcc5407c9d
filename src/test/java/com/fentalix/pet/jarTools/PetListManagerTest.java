package com.fentalix.pet.jarTools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.state.PetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PetListManagerTest {

	@Test
	public void adoptedPetIsStoredAndListed() {
		Context context = RuntimeEnvironment.getApplication();
		PetStorage.instance = null;
		PetConfig.currentPetName = "pet_cat";
		PetListManager manager = PetListManager.getInstance();
		manager.removePet(context, "Kitty");

		assertEquals(1, manager.getPetCount(context));
		assertEquals("pet_cat", manager.getPetNameById(context, 0));
		assertEquals("Kitty", manager.getPetText(context, 0));
		assertEquals(0, manager.getPetIndex(context, "pet_cat"));
	}
}
