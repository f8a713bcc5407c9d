/*
 * Declares access to stored pets through a Context: the current pet name, lookups by position or
 * slot, count, index by name, adding, renaming, deleting and filtering.
 */
package com.fentalix.pet.api;

import android.content.Context;

import java.util.List;

/**
 * 桌面宠物数据访问接口。
 */
public interface PetDataProvider {
    String getPetName(Context context);
    String getPetFlatAt(Context context, int position);
    /**
     * Takes and returns raw List types, so element types are not checked at compile time.
     */
    List filterPets(Context context, List candidates);
    void setPetNameAt(Context context, int slot, String name);
    void saveCurrentPetName(Context context, String name);
    String[] nextChatMessage(String combined, Context context);
    String getPetNameAt(Context context, int position);
    List getPetList(Context context);
    void addCurrentPet(Context context, String name);
    int getPetCount(Context context);
    int getPetAgeAt(Context context, int position);
    int getPetIndex(Context context, String petName);
    String getCurrentPet(Context context);
    void deletePetAt(Context context, int position);
}
