/*
 * Reacts to a gallery selection in the pet show dialog: it records the position on the dialog,
 * looks up the pet stored at that position, shows its body drawable, name and age, and persists
 * that pet as the current one. State flows through the dialog's package-visible fields and the
 * static PetConfig.currentPetName, which AnimPreviewSource and PetShowDialog also read.
 */
package com.fentalix.pet.view;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.utils.WidgetConfigLoader;

final class PetItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private PetShowDialog dialog;

    PetItemSelectedListener(PetShowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

        // Keeps the dialog's selectedIndex in step with the position the gallery actually shows.
        dialog.selectedIndex = position;
        String petName = PetListManager.getInstance().getPetFlatAt(PetShowDialog.context, position);
        new StringBuilder("xml/pet_animation/").append(petName).append("/body.xml");

        PetDrawables.getInstance();
        // The body drawable is looked up in the pet's zip resources by its flat name; the cast
        // requires the loader to hand back a PetAnimationDrawable or null.
        PetAnimationDrawable drawable = (PetAnimationDrawable) ZipPetResourceLoader.getInstance(PetShowDialog.context).getDrawable(petName, "body");

        // With no drawable found, the previously shown pet image stays in place.
        if (drawable != null)
        {
            WidgetConfigLoader.setBackground(dialog.currentPetView, drawable);
        }

        PetConfig.currentPetName = petName;
        dialog.nameView.setText(PetListManager.getInstance().getPetNameAt(PetShowDialog.context, position));
        int age = PetListManager.getInstance().getPetAgeAt(PetShowDialog.context, position);
        // The age gets a space and a unit character appended, e.g. age 3 is shown as "3 " followed
        // by that character.
        dialog.ageView.setText(new StringBuilder(String.valueOf(age)).append(" \u5c81").toString());

        // An empty flat name is not persisted, so a blank entry never overwrites the saved current
        // pet.
        if (!PetConfig.currentPetName.equals("")) {
            PetListManager.getInstance().saveCurrentPetName(PetShowDialog.context, PetConfig.currentPetName);
        }

    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
