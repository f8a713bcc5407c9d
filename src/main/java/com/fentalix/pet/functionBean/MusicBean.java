/*
 * Music entry of the function bar. bindViews attaches a MusicClickListener and the music icon.
 * onBaseClick, reached through that listener outside touch mode, logs an analytics event and
 * toggles the shared MusicPlayer.
 */
package com.fentalix.pet.functionBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.music.player.MusicPlayer;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

public final class MusicBean extends FunctionBase{

    private static final String functionName = "music_switcher";
 
	Context context;
  
    public MusicBean(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	public void onBaseClick(){
		TCAgent.onEvent(context,"Interaction_8_8-----音乐");
		MusicPlayer.getInstance(context).toggle();
	}
	
	@Override
	public void bindViews(View rootView, ImageView iconView) {
		rootView.setOnClickListener(new MusicClickListener(this));
    	//获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_music")));
	}

	/**
	 * Returns null, so this entry carries no tag, unlike the news, sleep, wash and weather
	 * entries.
	 */
	@Override
	public String getFunctionTag() {
		return null;
	}
}
