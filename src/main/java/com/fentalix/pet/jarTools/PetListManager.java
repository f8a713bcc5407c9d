/*
 * Lazily created singleton that answers PetDataProvider queries from PetStorage, and chat messages
 * from PetMessageMonitor. The position-based methods share the cached pets list. getPetFlatAt,
 * filterPets, getPetIndex and deletePetAt reload it from storage on every call. setPetNameAt,
 * getPetAgeAt and getPetNameAt load it only while it is still null, so their positions refer to
 * the list as it was last read.
 */
package com.fentalix.pet.jarTools;

import android.content.Context;

import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.api.PetDataProvider;
import com.fentalix.pet.entity.ChatMsgBean;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.status.PetMessageMonitor;
import com.fentalix.pet.status.PetStatusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 该数据提供接口的实现类
 */
public final class PetListManager implements PetDataProvider {

	private ArrayList<PetBean> pets;

	private static PetListManager instance;

	private PetListManager() {
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static PetListManager getInstance() {
		if (null == instance) {
			instance = new PetListManager();
		}
		return instance;
	}

	@Override
	public int getPetCount(Context context) {
		return PetStorage.getInstance(context).listPets().size();
	}

	@Override
	public String getPetName(Context context) {
		return PetStorage.getInstance(context).getCurrentPetName();
	}

	@Override
	public String getPetFlatAt(Context context, int position) {
		pets = (ArrayList<PetBean>) PetStorage.getInstance(context)
				.listPets();
		return pets.get(position).getFlat();
	}

	@Override
	public List filterPets(Context context, List arr) {
		// Removes from the caller's list each flat key already stored and returns that same list,
		// so arr is changed in place; e.g. arr [a, b, c] with stored flats [b] becomes [a, c].
		pets = (ArrayList<PetBean>) PetStorage.getInstance(context)
				.listPets();
		for (PetBean pet : pets) {
			arr.remove(pet.getFlat());
		}
		return arr;
	}

	@Override
	public void setPetNameAt(Context context, int position, String name) {
		if (pets == null) {
			pets = (ArrayList<PetBean>) PetStorage.getInstance(context)
					.listPets();
		}
		PetBean bean = pets.get(position);
		bean.setName(name);
		PetStorage.getInstance(context).writePet(bean);
	}

	@Override
	public int getPetAgeAt(Context context, int position) {
		if (pets == null) {
			pets = (ArrayList<PetBean>) PetStorage.getInstance(context)
					.listPets();
		}
		PetBean bean = pets.get(position);
		PetStatusManager sm = PetStatusManager.getInstance(context);
		return sm.loadStatus(bean.getFlat()).getAge();
	}

	@Override
	public void saveCurrentPetName(Context context, String name) {
		PetStorage.getInstance(context).setCurrentPetName(name);

	}

	@Override
	public String[] nextChatMessage(String title,Context context) {

		ChatMsgBean mb;
		PetMessageMonitor msgMonitor = PetMessageMonitor
				.getInstance(context);
		msgMonitor.clearReady(false);

		// Slot 0 holds the type tag, slot 1 the text, and slot 2 the news summary or an empty
		// string for jokes; a type other than 0 or 1 leaves all three null.
		String result[] = new String[3];
		try {
			if(title==null){
				mb = msgMonitor.getMessage();
			}else{
				mb = msgMonitor.getNextNews();
			}

			switch (mb.getType()) {
			/* 新消息 1 */
			case 1:
				/* 新闻消息 和内容摘要 */
				result[0] = "news";
				result[1] = mb.getContent();
				result[2] = mb.getExtra().get("content").toString();
				break;

			/* 笑话 0 */
			case 0:
				result[0] = "joke";
				result[1] = mb.getContent();
				result[2] = "";
				break;

			}

		} catch (Exception e) {
			// Any exception, such as a null message or a missing content extra, still tags the
			// result as news; slots not yet filled stay null.
			result[0] = "news";
		}
		return result;
	}

	@Override
	public int getPetIndex(Context context, String petName) {
		pets = (ArrayList<PetBean>) PetStorage.getInstance(context)
				.listPets();
		// No match returns 0, the same as a match at the first position; with several matches, the
		// last one found wins.
		int index = 0;
		for (PetBean pet : pets) {
			if (pet.getFlat().equals(petName))
				index = pets.indexOf(pet);
		}
		return index;
	}

	@Override
	public String getPetNameAt(Context context, int position) {
		if (pets == null) {
			pets = (ArrayList<PetBean>) PetStorage.getInstance(context)
					.listPets();
		}
		PetBean bean = pets.get(position);
		return bean.getName();

	}

	/**
	 * 获取宠物列表方法
	 */
	@Override
	public List getPetList(Context context) {
		return PetStorage.getInstance(
				context).listPets();
	}

	@Override
	public String getCurrentPet(Context context) {
		return ((PetBean) PetStorage.getInstance(context).listPets().get(0)).getFlat();
	}

	@Override
	public void deletePetAt(Context context,int position){
        // Relies on pets having been loaded by an earlier call; the reload afterwards keeps later
        // positions aligned with storage.
        String key = pets.get(position).getFlat();
        PetStorage.getInstance(context).deletePet(key);
        pets = (ArrayList<PetBean>) PetStorage.getInstance(context).listPets();//刷新
	}

	@Override
	public void addCurrentPet(Context context,String name) {
		// The new pet is not added to the cached pets list, so the cache-using methods do not see
		// it until a reloading method runs.
		PetBean pet = new PetBean();
		pet.setName(name);
		pet.setFlat(PetConfig.currentPetName);
		pet.setBornTime(System.currentTimeMillis());
		PetStorage.getInstance(context).savePet(pet);

	}
}
