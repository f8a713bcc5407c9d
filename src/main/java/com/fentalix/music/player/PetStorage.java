/*
 * Serves two roles. Static helpers keep the music mode and current index in the "musicInformation"
 * preferences. Instance methods store PetBean objects as files named by the pet's flat plus
 * "pet.pet" through FileStoreUtils, and keep the current pet name in "cur_pet". The instance
 * methods need the context given to the Context constructor or getInstance; the no-argument
 * constructor leaves it null.
 */
package com.fentalix.music.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.pet.entity.PetBean;
import com.fentalix.utils.FileStoreUtils;
import com.fentalix.pet.status.PetStatusManager;

import java.util.ArrayList;
import java.util.List;

public class PetStorage {
	public static PetStorage instance;
	public Context context;
	public static int getMode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("musicInformation", Context.MODE_PRIVATE);
		// Returns 0 when no mode was ever saved, which MusicPlayer treats as random.
		return sharedPreferences.getInt("mode", 0);
	}

	public static void saveState(Context context, int mode, int currentMusicId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("musicInformation", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("mode", mode);
		edit.putInt("currentMusicId", currentMusicId);
		// commit writes synchronously before returning.
		edit.commit();
	}

	public static PetStorage getInstance(Context context) {
		if (instance == null) {
			instance = new PetStorage(context);
		}
		return instance;
	}

	private static int getCurrentMusicId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("musicInformation", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("currentMusicId", 0);
	}

	public PetStorage(){}
	public PetStorage(Context context) {
		this.context = context;
	}

	public PetBean getPet(String petFlat) {
		return (PetBean) FileStoreUtils.readObject(context,
				petFlat + "pet.pet");
	}

	/**
	 * Reads every private file whose name ends in "pet.pet", in the order fileList gives.
	 */
	public List listPets() {
		List list = new ArrayList();
		String fileList[] = this.context.fileList();
		int i = 0;
		for (i = 0; i < fileList.length; i++) {
			if (fileList[i].endsWith("pet.pet")) {
				PetBean pet = (PetBean) FileStoreUtils.readObject(context,
						fileList[i]);
				list.add(pet);
			}
		}
		return list;
	}

	/**
	 * Unlike writePet, also sets up the pet's status through PetStatusManager.
	 */
	public void savePet(PetBean pet) {
		FileStoreUtils
				.writeObject(context, pet.getFlat() + "pet.pet", pet);
		PetStatusManager.getInstance(context).initStatus(pet.getFlat());
	}

	public String getCurrentPetName() {
		SharedPreferences sp = context.getSharedPreferences(
				"cur_pet", Context.MODE_PRIVATE);
		// Returns "" when no name has been saved.
		return sp.getString("name", "");
	}

	public void writePet(PetBean pet) {
		FileStoreUtils
				.writeObject(context, pet.getFlat() + "pet.pet", pet);
	}

	/**
	 * 从文件系统中删除宠物相关文件
	 * 
	 * @param petFlat
	 *            宠物唯一标识
	 */
	public void deletePet(String petFlat) {
		// Deletes up to three files, each only if it exists: flat plus "pet.pet", flat plus
		// "status.pet", and a file named by the flat alone.
		if (FileStoreUtils.fileExists(context, petFlat + "pet.pet")) {
			context.deleteFile(petFlat + "pet.pet");
		}
		StringBuilder stb = new StringBuilder();
		stb.append(petFlat).append("status.pet");
		if (FileStoreUtils.fileExists(context, stb.toString())) {
			context.deleteFile(stb.toString());
		}
		if (FileStoreUtils.fileExists(context, petFlat)) {
			context.deleteFile(petFlat);
		}
	}

	public void setCurrentPetName(String name) {
		SharedPreferences sp = context.getSharedPreferences(
				"cur_pet", Context.MODE_PRIVATE);
		sp.edit().putString("name", name).commit();
	}

}
