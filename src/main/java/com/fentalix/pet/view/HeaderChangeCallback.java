/*
 * A single no-argument callback, which SelectPetClickListener fires before it cancels the dialog.
 */
package com.fentalix.pet.view;

/**
 * 功能：对话框关闭时的回调事件
 *
 */
public interface HeaderChangeCallback {
	void onAction();
}
