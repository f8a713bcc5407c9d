package com.fentalix.pet.api;

import android.content.Context;

import java.util.List;

/**
 * 桌面宠物数据访问接口。
 */
public interface PetDataProvider {
    String getPetName(Context context);
    String getPetNameById(Context context, int id);
    List filterPets(Context context, List candidates);
    void setPetNameAt(Context context, int slot, String name);
    void savePetName(Context context, String name);
    String[] splitPetNames(String combined, Context context);
    String getPetText(Context context, int petId);
    List getPetList(Context context);
    void removePet(Context context, String petKey);
    int getPetCount(Context context);
    int getPetIdAt(Context context, int position);
    int getPetIndex(Context context, String petName);
    String getCurrentPet(Context context);
    void setCurrentPet(Context context, int petId);
}
