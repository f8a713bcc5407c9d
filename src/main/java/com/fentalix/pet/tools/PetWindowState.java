package com.fentalix.pet.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @category 功能：记录当前宠物显示状态
 */
public final class PetWindowState{
	/**
	 * 功能：设置宠物显示状态
	 * @param context 环境变量
	 * @param show 是否显示
	 */
	public static void setPetShowing(Context context, boolean show){
		//逻辑存储
		SharedPreferences shared = context.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread.
		SharedPreferences.Editor edit = shared.edit();
		// Never written before means isPetShowing returns false.
		edit.putBoolean("isShowing", show);
		edit.commit();
	}
	/**
	 * 功能：获取宠物显示状态
	 * @param context 环境变量
	 * @return 宠物显示状态（true是显示；false是隐藏）
	 */
	public static boolean isPetShowing(Context context){
		//读取存储信息
		return context.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE).getBoolean("isShowing", false);
	}
}
