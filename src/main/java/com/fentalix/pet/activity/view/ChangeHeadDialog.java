package com.fentalix.pet.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;

import java.io.File;

/**
 * 更换头像对话框：选择图片(裁剪为 DeskPet/custom.jpg)，调整头像的位置和大小
 */
public final class ChangeHeadDialog implements View.OnClickListener {
	// 选择图片的请求码，结果由界面裁剪后以请求码16返回
	public static final int REQUEST_SELECT_PIC = 18;
	// 每次移动的像素
	private static final int MOVE_STEP = 5;
	// 每次缩放的比例
	private static final float SCALE_STEP = 0.1f;

	private Context context;
	private Dialog dialog;
	private ImageView petImage;
	private CustomImage customImage;
	private View upButton, downButton, leftButton, rightButton, enlargeButton, narrowButton;
	private View selectPicButton, defaultHeadButton, submitButton, cancelButton;

	/**
	 * Starts at scale 1 and offset 0,0, the same values the default-head button restores.
	 */
	private float scale = 1.0f;
	private int x;
	private int y;

	public ChangeHeadDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, ResourceUtil.getStyleId(context, "creat_pet_dialog"));
		View view = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "layout_adjust_custom_pet"), null);
		petImage = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_image"));
		customImage = (CustomImage) view.findViewById(ResourceUtil.getViewId(context,
				"adjust_custom_pet_customimage"));
		upButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_up"));
		downButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_down"));
		leftButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_left"));
		rightButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_right"));
		enlargeButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_enlarge"));
		narrowButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_narrow"));
		selectPicButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_select_pic"));
		defaultHeadButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_default_head"));
		submitButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_submit"));
		cancelButton = view.findViewById(ResourceUtil.getViewId(context, "adjust_custom_pet_cancle"));

		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		enlargeButton.setOnClickListener(this);
		narrowButton.setOnClickListener(this);
		selectPicButton.setOnClickListener(this);
		defaultHeadButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// 预览用的宠物身体
		petImage.setImageBitmap(ZipPetResourceLoader.getInstance(context).getBitmap(
				PetConfig.currentPetName, "body", 0));
		// Applies the starting scale and offset before the dialog is shown.
		refreshImage();
		dialog.setContentView(view);
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * 头像图片或位置改变后刷新预览
	 */
	public void refreshImage() {
		customImage.setLocation(scale, x, y);
	}

	@Override
	public void onClick(View v) {
		if (v == upButton) {
			// Each press moves 5 px. Y grows downward, so "up" subtracts.
			y -= MOVE_STEP;
		} else if (v == downButton) {
			y += MOVE_STEP;
		} else if (v == leftButton) {
			x -= MOVE_STEP;
		} else if (v == rightButton) {
			x += MOVE_STEP;
		} else if (v == enlargeButton) {
			scale += SCALE_STEP;
		} else if (v == narrowButton) {
			// Shrinks only while scale is above 0.2, so scale always stays above zero.
			if (scale > SCALE_STEP * 2) {
				scale -= SCALE_STEP;
			}
		} else if (v == selectPicButton) {
			// 裁剪结果保存到 DeskPet/custom.jpg，目录须存在
			new File(DeskPetPaths.rootDir).mkdirs();
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent, REQUEST_SELECT_PIC);
			// No preview refresh here because no picture has been chosen yet.
			return;
		} else if (v == defaultHeadButton) {
			// Removes the custom picture and puts position and size back to their starting values.
			CustomHead.deleteImage();
			scale = 1.0f;
			x = 0;
			y = 0;
		} else if (v == submitButton) {
			// Sends scale as a float and x, y as ints. Receivers must read the extras with the
			// same types.
			Intent intent = new Intent("com.fentalix.tools.PET_LOCATION_CHANGE");
			intent.putExtra("scale", scale);
			intent.putExtra("x", x);
			intent.putExtra("y", y);
			context.sendBroadcast(intent);
			// dismiss() rather than cancel(), so a cancel listener does not run on submit. The
			// cancel button uses cancel().
			dialog.dismiss();
			return;
		} else if (v == cancelButton) {
			dialog.cancel();
			return;
		}
		refreshImage();
	}
}
