/*
 * Callback given the entry-name-to-ZipEntry map once ZipPetResourceLoader.loadIndex has opened an
 * archive.
 */
package com.fentalix.pet.logic.petshop.operate;

import java.util.Map;

public interface PetIndexListener {
    void onIndexLoaded(Map map);
}
