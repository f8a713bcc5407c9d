package com.fentalix.pet.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.tools.PetActionController;

/**
 * 功能：画廊适配器
 *
 */
final class PetGalleryAdapter extends BaseAdapter {
	private PetShowDialog owner;
	PetGalleryAdapter(PetShowDialog petShowDialog){
		this.owner = petShowDialog;
	}
	@Override
	public final int getCount() {
		return PetListManager.getInstance().getPetCount(PetShowDialog.context);
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageview = new ImageView(PetShowDialog.context);
		//动画加载
		String petName = PetListManager.getInstance().getPetNameById(PetShowDialog.context, position);
		PetActionController.getInstance(PetShowDialog.context).playEffectTimed(imageview, petName, 0);
		imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageview.setLayoutParams(new Gallery.LayoutParams(100, 100));
		return imageview;
	}
}
