/*
 * Plays the desk pet's animations on an ImageView, loading the named pet's drawables from
 * ZipPetResourceLoader and showing them through PetDrawables or WidgetConfigLoader. One-shot
 * actions such as eat, angry, sleep, wash and fun get a fixed duration and a runnable that calls
 * playBody when they end, so the pet goes back to its resting body animation. Loop variants set
 * the drawable with no callback. playBody toggles a cover overlay and hands off to
 * playEffectTimed, which picks a body drawable by the pet's age. Most actions fall back to
 * playBody when their drawable is missing.
 */
package com.fentalix.pet.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.jarTools.PetStatusManager;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.media.PetImageEffects;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.WidgetConfigLoader;
import com.taltarex.info.AboutInfo;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * 该对象负责桌面精灵动作的具体实现，其功能类似于一个专门用于控制精灵动作的大型switch。基本上不包含数据。
 * <p>
 */
public class PetActionController implements PetImageEffects {
	/**
	 * Null on instances made with the public no-argument constructor; methods that use it or
	 * petOperator need an instance from getInstance.
	 */
	private Context context;
	private static PetActionController instance;

	private ZipPetResourceLoader petOperator;

	public PetActionController() {}

	private PetActionController(Context context) {
		this.context = context;
		petOperator = ZipPetResourceLoader.getInstance(context);
	}

	/**
	 * Lazy singleton: the first caller's context is kept for the whole process, and contexts
	 * passed later are not used.
	 */
	public static PetActionController getInstance(Context context) {
		if (instance == null) {
			instance = new PetActionController(context);
		}
		return instance;
	}

	/**
	 * 将概览信息提取
	 */
	public static AboutInfo getAboutInfo(Context context) {

		// Reads the compiled XML resource named about, whose id is looked up at runtime through
		// ResourceUtil.
		XmlResourceParser petXml = context.getResources().getXml(
				ResourceUtil.getXmlResId(context, "about"));
		AboutInfo aboutInfo = new AboutInfo();
		try {

			// Each known START_TAG is read with nextText, which moves the parser to that element's
			// END_TAG, and the next() at the bottom steps past it; unknown tags are skipped and a
			// missing tag leaves its field unset.
			while (petXml.getEventType() != XmlPullParser.END_DOCUMENT) {
				String name = petXml.getName();
				switch (petXml.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("title".equals(name)) {
						aboutInfo.setTitle(petXml.nextText());
					}
					if ("version".equals(name)) {
						aboutInfo.setVersion(petXml.nextText());
					}

					if ("team".equals(name)) {
						aboutInfo.setTeam(petXml.nextText());
					}

					if ("team_value".equals(name)) {
						aboutInfo.setTeamValue(petXml.nextText());
					}

					if ("official_version".equals(name)) {
						aboutInfo.setOfficialVersion(petXml.nextText());
					}
					if ("mircolog".equals(name)) {
						aboutInfo.setMircolog(petXml.nextText());
					}
					if ("mircolog_value".equals(name)) {
						aboutInfo.setMircologValue(petXml.nextText());
					}
					if ("mail".equals(name)) {
						aboutInfo.setMail(petXml.nextText());
					}
					if ("mail_value".equals(name)) {
						aboutInfo.setMailValue(petXml.nextText());
					}
					if ("qq_commniucation".equals(name)) {
						aboutInfo.setQqCommunication(petXml.nextText());
					}
					if ("qq_commniucation_value".equals(name)) {

						aboutInfo.setQqCommunicationValue(petXml.nextText());

					}

					break;
				case XmlPullParser.END_TAG:
					break;
				}
				petXml.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// The resource parser is released whether or not parsing failed; errors are only
			// printed, so a partly filled AboutInfo can be returned.
			petXml.close();
		}

		return aboutInfo;
	}

	/** 提示动画 */
	@Override
	public final void playPrompt(ImageView v) {

		PetDrawables.getInstance().showImageWithContext(v, context,
				"xml/public_pet_animation/prompt/prompt.xml");
	}

	/**** 精灵诞生 ****/
	@Override
	public final void playEffectThen(ImageView view, Runnable runnable) {
		// The hatching animation plays once, and WidgetConfigLoader runs the runnable after the
		// animation's own duration.
		PetAnimationDrawable petCycle = PetDrawables.getInstance()
				.loadAnimationDrawable(context,
						"xml/public_pet_animation/animation_iv/hatching.xml");

		WidgetConfigLoader.setBackgroundWithCallback(view, petCycle,
				petCycle.getDuration(), runnable);
	}

	/** 出售动画 */
	@Override
	public final void playEffect(ImageView view, String name) {
		// name is a file path relative to the sellpet_anim folder.
		PetDrawables.getInstance().showImageWithContext(view, context,
				"xml/sellpet_anim/" + name);
	}

	/** 定时播放 */
	@Override
	public final void playEffectTimed(ImageView view, String name, long time) {
		// With no name, the current pet comes from PetConfig.currentPetName, loaded from
		// PetStorage on first use; if that is empty, the last pet in listPets is used and cached.
		// Example: cache null and storage returns "" → the list branch picks the last pet's flat
		// name.
		if (name == null) {
			if (PetConfig.currentPetName == null) {
				PetListManager.getInstance();
				name = PetStorage.getInstance(context).getCurrentPetName();
				PetConfig.currentPetName = name;
			}
			if (PetConfig.currentPetName.equals("")) {

				PetListManager.getInstance();
				List<PetBean> pets = PetStorage
						.getInstance(context).listPets();
				name = pets.get(pets.size() - 1).getFlat();
				PetConfig.currentPetName = name;
			}
			name = PetConfig.currentPetName;
		}
		// Any failure in the age lookup is swallowed and leaves version 0, which selects the child
		// body.
		int version = 0;
		try {
			version = PetStatusManager.getInstance(context).getPetAge(name);
		} catch (Exception e) {

		}
		Drawable pet = null;
		// Age bands: below 2 child, 2 to 5 young, 6 to 18 plain body, above 18 dead. Example: age
		// 5 gives body_young, age 19 gives dead.
		if (version < 2) { // 小孩
			if (petOperator.hasEntry(name, "body_child")) {

				pet = petOperator.getDrawable(name, "body_child");

			}
		} else if (version <= 5) { // 少年
			if (petOperator.hasEntry(name, "body_young")) {

				pet = petOperator.getDrawable(name, "body_young");

			}
		} else if (version <= 18) { // 老年
			if (petOperator.hasEntry(name, "body")) {
				pet = petOperator.getDrawable(name, "body");

			}
		} else { // 死亡
			if (petOperator.hasEntry(name, "dead")) {

				pet = petOperator.getDrawable(name, "dead");

			}

		}

		// If the age-specific entry is missing, the plain body drawable is used instead.
		if (pet == null) {

			pet = petOperator.getDrawable(name, "body");

		}
		PetAnimationDrawable petCycle = (PetAnimationDrawable) pet;
			// 72 * 60 * 60 * 1000 = 259,200,000 ms, which is 72 hours and still within int range.
			petCycle.setDuration(72 * 60 * 60 * 1000);
		PetDrawables.getInstance();
		// The drawable is shown after a delay of time; playBody passes 0.
		WidgetConfigLoader.setBackgroundDelayed(view, pet, time);
	}

	@Override
	public final void playBody(ImageView v, String name) {
		// The application object must be a ViewManager, because it owns the cover view toggled
		// below.
		final ViewManager app = (ViewManager) context
				.getApplicationContext();

		// When CustomHead reports a cover for this pet, the shared cover path is set and the
		// overlay shown; otherwise the path is cleared and the overlay set to GONE, so it takes no
		// layout space.
		if (CustomHead.hasCover(context, name)) {
			DeskPetPaths.coverPath = "cover/cover.png";
			app.getPetviewCover().setVisibility(View.VISIBLE);

		} else {
			DeskPetPaths.coverPath = null;
			app.getPetviewCover().setVisibility(View.GONE);
		}

		// name is passed through unchanged; if it is null, playEffectTimed resolves the current
		// pet.
		playEffectTimed(v, name, 0);
	}

	/** 吃东西 */
	@Override
	public final void playEat(ImageView v, String name) {

		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "eat");
		// A missing eat entry gives null, and casting null does not throw, so the check here
		// catches it and falls back to the body.
		if (petCycle == null) {

			playBody(v, name);

		} else {

			// The eat animation plays once for 4000 ms, then EatRunnable calls playBody.
			petCycle.setDuration(4000);

			PetDrawables.getInstance();
			PetDrawables.setBackgroundWithCallback(v, petCycle,
					new EatRunnable(this, v, name));
		}
	}

	/** 生气 */
	@Override
	public final void playAngry(ImageView v, String name) {

		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "angry");

		if (petCycle == null) {

			playBody(v, name);

		} else {

			// The angry animation is cut to 2000 ms before AngryRunnable restores the body.
			petCycle.setDuration(2000);
			// 该方法用于播放单次的动画
			PetDrawables.getInstance();
			PetDrawables.setBackgroundWithCallback(v, petCycle,
					new AngryRunnable(this, v, name));

		}
	}

	/** 睡眠（单次） */
	@Override
	public final void playSleep(ImageView v, String name) {

		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "sleep");

		if (petCycle == null) {
			playBody(v, name);
		} else {

			// The single sleep lasts 4000 ms before SleepRunnable restores the body.
			petCycle.setDuration(4000);
			// 该方法用于播放单次的动画
			PetDrawables.getInstance();
			PetDrawables.setBackgroundWithCallback(v, petCycle,
					new SleepRunnable(this, v, name));

		}
	}

	/** 睡眠 */
	@Override
	public final void playSleepLoop(ImageView v, String name) {
		
	// Loop variant: no duration is set and no callback is passed, so nothing here returns the view
	// to the body animation.
	Drawable petCycle = petOperator.getDrawable(name, "sleep");

		if (petCycle == null) {
			playBody(v, name);
		} else {

			PetDrawables.getInstance();
			PetDrawables.setBackground(v, petCycle);
		}
	}

	/** 洗澡 */
	@Override
	public final void playWash(ImageView v, String name) {

		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "wash");

		if (petCycle == null) {
			playBody(v, name);
		} else {

			// Washing plays for 4000 ms before WashRunnable restores the body.
			petCycle.setDuration(4000);
			// 该方法用于播放单次的动画
			PetDrawables.getInstance();
			PetDrawables.setBackgroundWithCallback(v, petCycle,
					new WashRunnable(this, v, name));

		}
	}

	/** 跑 */
	@Override
	public final void playRun(ImageView v, String name) {
		Drawable petCycle = petOperator.getDrawable(name, "run");

		if (petCycle == null) {

			playBody(v, name);

		} else {

			PetAnimationDrawable pet = (PetAnimationDrawable) petCycle;
			// Run is given 200 * 1000 = 200,000 ms and is shown through WidgetConfigLoader instead
			// of PetDrawables, with no callback.
			pet.setDuration(200 * 1000);
			PetDrawables.getInstance();
			WidgetConfigLoader.setBackground(v, petCycle);

		}
	}

	/** 吃东西（循环） */
	@Override
	public final void playEatLoop(ImageView v, String name) {
		// Uses the same eat drawable as playEat, but with no duration change or completion
		// callback.
		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "eat");
		if (petCycle == null) {
			playBody(v, name);
		} else {
			PetDrawables.getInstance();
			PetDrawables.setBackground(v, petCycle);
		}
	}

	/** 玩 */
	@Override
	public final void playFun(ImageView v, String name) {
		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "fun");

		if (petCycle == null) {
			playBody(v, name);
		} else {

			// Fun plays for 3000 ms before FunRunnable restores the body.
			petCycle.setDuration(3000);
			// 该方法用于播放单次的动画
			PetDrawables.getInstance();
			PetDrawables.setBackgroundWithCallback(v, petCycle,
					new FunRunnable(this, v, name));

		}
	}

	/** 成功孵化 */
	public final void playHatchSuccess(ImageView v, String name) {
		// Sets the hatch_success animation directly, with no duration, completion callback or body
		// fallback.
		PetAnimationDrawable petCycle = (PetAnimationDrawable) petOperator
				.getDrawable(name, "hatch_success");

		PetDrawables.getInstance();
		PetDrawables.setBackground(v, petCycle);
	}
}
