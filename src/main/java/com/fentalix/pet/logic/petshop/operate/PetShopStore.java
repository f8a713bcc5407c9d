/*
 * Shop store operations: the item list and its count, paging, choosing the current pet or key, and
 * loading a resource stream for a key.
 */
package com.fentalix.pet.logic.petshop.operate;

import com.fentalix.pet.logic.petshop.item.PetShopItem;

import java.io.InputStream;
import java.util.List;

public interface PetShopStore{
    public List getItems();
    public int getCount();
    public void setRange(int page,int pageSize);
    public void setCurrentPet(PetShopItem item);
    public void setCurrentKey(String key);
    public void loadResource(String key,InputStream inputStream);
}
