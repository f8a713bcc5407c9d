/*
 * Holds two category type ID values and three pet folder names as private static fields.
 */
package com.fentalix.pet.state;

public final class PetCategories {
    private static int TYPE_ID_A = 2;
    private static int TYPE_ID_B = 3;
    
    private static String CARTOON_FOLDER = "deskpet_cartoon";
    private static String ANIMAL_FOLDER = "deskpet_animal";
    private static String MM_FOLDER = "deskpet_mm";
}
