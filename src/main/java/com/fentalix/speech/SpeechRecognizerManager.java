/*
 * Wraps the speech recognizer behind RecognizerControl and also supplies static builders for
 * onboarding guides. The Context constructor creates a RecognizerInitListener and a
 * RecognizerResultListener, points both back at this instance, then creates the recognizer.
 * startListening resets resultCount before each session so that the result listener broadcasts
 * only the first result; stop cancels the recognizer and then destroys it. Each load...Guide
 * method fills the shared GuideManager singleton with GuideStep entries built from string and
 * drawable resources looked up by name. All of them except loadHatchGuide clear it first, so
 * loadHatchGuide adds to any steps already queued.
 */
package com.fentalix.speech;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.iflytek.speech.InitListener;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechRecognizer;
import com.fentalix.pet.activity.guide.GuideManager;
import com.fentalix.pet.activity.guide.GuideStep;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;

public class SpeechRecognizerManager implements RecognizerControl {
	
	/**
	 * Package-private so RecognizerResultListener can send broadcasts through it; it stays null
	 * after the no-argument constructor.
	 */
	Context context;
	
	private InitListener initListener;

	private RecognizerListener recognizerListener;

	private SpeechRecognizer recognizer;
	
	/**
	 * Number of accepted results in the current session; startListening resets it to 0 and the
	 * result listener increments it.
	 */
	int resultCount = 0;

	/**
	 * Most recent cleaned recognition text, written by RecognizerResultListener.
	 */
	String lastResult;

	/**
	 * Leaves every field unset; startListening, stop and broadcastData all dereference fields that
	 * only the Context constructor assigns.
	 */
	public SpeechRecognizerManager() {
		
	}
	
	public SpeechRecognizerManager(Context ctx) {
		// Both listeners are built before the recognizer because the recognizer constructor takes
		// initListener.
		this.initListener = new RecognizerInitListener(this);
		this.recognizerListener = new RecognizerResultListener(this);
		this.recognizer = new SpeechRecognizer(ctx, this.initListener);
		this.context = ctx;
	}
	
	/**
	 * Appends two steps, egg and then home, without clearing first, so calling it twice queues
	 * four steps.
	 */
	public static void loadHatchGuide(Context ctx) {
		String guideCreateHitEgg = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_create_hit_egg"));
		// The first image is loaded from an asset path through PetDrawables; the second is an app
		// drawable resource looked up by name.
		Drawable drawable = PetDrawables.getInstance().loadDrawable(ctx, "image/animation/sell_eggs/anim_sell_01_2.png");
		GuideStep step_create_hit_egg = new GuideStep();
		step_create_hit_egg.setDrawable(drawable);
		step_create_hit_egg.setText(guideCreateHitEgg);
		GuideManager.getInstance().addStep(step_create_hit_egg);
				
		String guideCreateHitHome = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_create_hit_home"));
		Drawable drawableIn = ctx.getResources().getDrawable(ResourceUtil.getDrawableId(ctx, "drawable_pet_home_tohatch_normal"));
		GuideStep step_create_hit_home = new GuideStep();
		step_create_hit_home.setDrawable(drawableIn);
		step_create_hit_home.setText(guideCreateHitHome);
		GuideManager.getInstance().addStep(step_create_hit_home);
	}
	
	/**
	 * Sends data as the com.fentalix.data extra under the given action; it needs the context set
	 * by the Context constructor.
	 */
	private void broadcastData(String action, String data) {
		Intent intent = new Intent();		
		intent.setAction(action);
		intent.putExtra("com.fentalix.data", data);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Clears GuideManager, then adds four steps in this order: hide, suggest, setting, change
	 * header.
	 */
	public static void loadHomeGuide(Context ctx) {
		GuideManager.getInstance().clear();
		String guideHomeHitHide = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_hide"));
		Drawable drawable = ctx.getResources().getDrawable(ResourceUtil.getDrawableId(ctx, "drawable_pet_create_hindpet_normal"));
		GuideStep step_home_hit_hide = new GuideStep();
		step_home_hit_hide.setDrawable(drawable);
		step_home_hit_hide.setText(guideHomeHitHide);
		GuideManager.getInstance().addStep(step_home_hit_hide);
		
		String guideHomeHitSuggest = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_suggest"));
		Drawable drawableIn = ctx.getResources().getDrawable(ResourceUtil.getDrawableId(ctx, "drawable_pet_create_tellus_normal"));
		GuideStep step_home_hit_suggest = new GuideStep();
		step_home_hit_suggest.setDrawable(drawableIn);
		step_home_hit_suggest.setText(guideHomeHitSuggest);
		GuideManager.getInstance().addStep(step_home_hit_suggest);
		
		
		String guideHomeHitSetting = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_setting"));
		Drawable drawableSet = ctx.getResources().getDrawable(ResourceUtil.getDrawableId(ctx, "drawable_pet_create_set_normal"));
		GuideStep step_home_hit_setting = new GuideStep();
		step_home_hit_setting.setDrawable(drawableSet);
		step_home_hit_setting.setText(guideHomeHitSetting);
		GuideManager.getInstance().addStep(step_home_hit_setting);
		
		
		String guideHomeHitHead = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_change_header"));
		Drawable drawableHead = ctx.getResources().getDrawable(ResourceUtil.getDrawableId(ctx, "drawable_pet_change_header_normal"));
		GuideStep step_home_hit_head = new GuideStep();
		step_home_hit_head.setDrawable(drawableHead);
		step_home_hit_head.setText(guideHomeHitHead);
		GuideManager.getInstance().addStep(step_home_hit_head);
	}
	
	public static void loadNewsGuide(Context ctx) {
		GuideManager.getInstance().clear();
		String guideHomeHitNews = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_news"));
		 // The image is frame 1 of the current pet's body, read through the pet resource loader,
		 // so the result depends on PetConfig.currentPetName at call time.
		 Bitmap bmp = 
				 ZipPetResourceLoader.getInstance(ctx).getBitmap(PetConfig.currentPetName, "body", 1);
		 BitmapDrawable drawable = new BitmapDrawable(bmp);
		 
		GuideStep step_home_hit_news = new GuideStep();
		step_home_hit_news.setDrawable(drawable);
		step_home_hit_news.setText(guideHomeHitNews);
		GuideManager.getInstance().addStep(step_home_hit_news);
		
		String guideAni = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_animation"));
		GuideStep step_ani = new GuideStep();
		// The same drawable instance is shown in both steps.
		step_ani.setDrawable(drawable);
		step_ani.setText(guideAni);
		GuideManager.getInstance().addStep(step_ani);
	}
	
	/**
	 * Same pattern as loadNewsGuide: clear, then add two steps, voice and then drop, that share
	 * one pet body image.
	 */
	public static void loadVoiceGuide(Context ctx) {
		GuideManager.getInstance().clear();
		String guideHomeHitVoice = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_hit_voice"));
		Bitmap bmp = 
				 ZipPetResourceLoader.getInstance(ctx).getBitmap(PetConfig.currentPetName, "body", 1);
		 BitmapDrawable drawable = new BitmapDrawable(bmp);
		 
		GuideStep step_home_hit_voice = new GuideStep();
		step_home_hit_voice.setDrawable(drawable);
		step_home_hit_voice.setText(guideHomeHitVoice);
		GuideManager.getInstance().addStep(step_home_hit_voice);
		
		String guideDrop = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_drop"));
		GuideStep step_drop = new GuideStep();
		step_drop.setDrawable(drawable);
		step_drop.setText(guideDrop);
		GuideManager.getInstance().addStep(step_drop);
	}
	
	/**
	 * Clears, then adds three steps that have text but no drawable.
	 */
	public static void loadVoiceChatGuide(Context ctx) {
		GuideManager.getInstance().clear();
		String guideHomeVoiceChat = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_voice_chat"));
		GuideStep step_home_voice_chat = new GuideStep();
		step_home_voice_chat.setText(guideHomeVoiceChat);
		GuideManager.getInstance().addStep(step_home_voice_chat);
		
		String guideFunction = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_voice_function"));
		GuideStep functionGuide = new GuideStep();
		functionGuide.setText(guideFunction);
		GuideManager.getInstance().addStep(functionGuide);
		
		String guideFunctionHint = ctx.getResources().getString(ResourceUtil.getStringId(ctx, "guide_home_voice_function"));
		GuideStep functionHintGuide = new GuideStep();
		functionHintGuide.setText(guideFunctionHint);
		GuideManager.getInstance().addStep(functionHintGuide);
	}

	@Override
	public final String startListening() {
		// Reset before listening so the listener's resultCount <= 1 check lets this session's
		// first result through. For example, after three results in the last session, the count
		// goes from 0 to 1 and that result is broadcast.
		this.resultCount = 0;
		recognizer.startListening(this.recognizerListener);
		// Always returns null; recognized text comes back through the listener's broadcast and
		// lastResult instead.
		return null;
	}

	@Override
	public final void stop() {
		// Cancel runs before destroy so the session ends while the recognizer still exists. This
		// class never builds a new recognizer, so the instance has no way to listen again
		// afterwards.
		this.recognizer.cancel(this.recognizerListener);
		this.recognizer.destory();
	}
}
