/*
 * Shows a translucent exit confirmation. The confirm button broadcasts the exit action and closes
 * this screen. Cancel, or any touch event that reaches the activity itself, closes the screen
 * without broadcasting. The outer layout gets its own click listener, and its background alpha is
 * lowered to 100 of 255.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.pet.tools.ResourceUtil;

/**
*  退出时的提示窗口
*/
public class ExitFromSettings extends Activity{

	// 提示框外层布局
	private LinearLayout exitLayout;
	
	/**
	 * 退出按钮事件
	 * @param v 按钮控件实例
	 */
	public void exitbutton0(View v) {
	    // PetHomeReceiver in this package finishes its activity when it receives this action.
	    this.sendBroadcast(new Intent("com.fentalix.pet.activity.exitfromhome"));
		finish();
	}
	
	/**
	 * 取消按钮事件
	 * @param v 按钮控件实例
	 */
	public void exitbutton1(View v) {
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用基类方法
		super.onCreate(savedInstanceState);
		
		setContentView(ResourceUtil.getLayout(this, "dialog_pet_exit_from_setting"));
		// 提示框外层布局
		exitLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "exit_layout2"));
		// 设置透明度
		exitLayout.getBackground().setAlpha(100);
		
		// 点击框外区域监听器
		exitLayout.setOnClickListener(new OutsideTouchToastListener(this));
	}
	
	/**
	 * Receives touches that no child view consumed and closes the screen; returning true marks the
	 * event as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent){
		finish();
		return true;
	}
}
