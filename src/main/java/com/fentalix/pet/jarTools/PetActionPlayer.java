/*
 * Plays a named pet action from the animation configuration. It looks the action up, plays a
 * sound, and for each configured part adds an ImageView to the absolute layout with frames, fade
 * and move, each timed by its own delay. Each image hides itself through HideViewTask, and fade
 * and move start via ShowAlphaTask and ShowTranslateTask posted on the view. AnimationEndNotifier
 * runs on its own thread once the latest part should be over. addActionToLayout reads the actions
 * map without loading it, so hasAction (or loadSettings) must fill it first.
 */
package com.fentalix.pet.jarTools;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.fentalix.pet.api.PetLayoutController;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.entity.ActionBean;
import com.fentalix.pet.entity.ActionMsgBean;
import com.fentalix.pet.entity.AlphaBean;
import com.fentalix.pet.entity.SettingBean;
import com.fentalix.pet.entity.TranslateBean;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.parse.SettingParse;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.utils.WidgetConfigLoader;

import java.util.List;
import java.util.Map;

public final class PetActionPlayer implements PetLayoutController{

	/**
	 * Maps action names to ActionBean, as read from the animation configuration.
	 */
	private Map actions;
	private static PetActionPlayer instance;

	private static PetActionPlayer getInstance() {
		if (instance == null) {
			instance = new PetActionPlayer();
		}
		return instance;
	}

	private PetActionPlayer() {
	}

	private void loadSettings(Context context) {
		// 通过配置文件加载需要播放的信息
		SettingParse settingParse = new SettingParse(context,context.getResources()
				.getString(ResourceUtil.getResourceId(context,"anim_configuration_path")));
		settingParse.getSettingBean();
		actions = SettingBean.getActions();
	}

	//加载动画资源
	@Override
	public final void addActionToLayout(final Context context,final AbsoluteLayout rootLayout,
			final String functionName,final Handler handler){
		ActionBean actionBean = (ActionBean) actions.get(functionName);
		// Starts as the current time, so with no matching action or no parts the notifier's wait
		// is not positive and it fires at once.
		long collectTime = System.currentTimeMillis();
		if (null != actionBean) {
			new PetVoicePlayer(context).playVoice(context.getResources()
					.getString(ResourceUtil.getResourceId(context,"voice_anim")));
			List<ActionMsgBean> msgBeans = actionBean.getMsgBeans();
			for (ActionMsgBean actionMsgBean : msgBeans) {
				// Tracks the latest end time over all parts: a part with delay 500 and duration
				// 1000 ends about now+1500 ms, and collectTime keeps the largest such value.
				long nowTimed = System.currentTimeMillis()+actionMsgBean.getDelayTime();
				collectTime = collectTime < (nowTimed + actionMsgBean.getDuration())?
						(nowTimed + actionMsgBean.getDuration()):collectTime;
				final ImageView iv = new ImageView(context);
				// Width and height are percentages of the screen: 50 on a 1080-pixel-wide screen
				// gives 50*1080/100 = 540.
				int width = actionMsgBean.getWidth()*NumericConstants.screenWidth/100;
				int height = actionMsgBean.getHeight()*NumericConstants.screenHeight/100;
				rootLayout.addView(iv, new AbsoluteLayout.LayoutParams(width,
						height, actionMsgBean.getX(), actionMsgBean
								.getY()));
				// Frames start after the part's delay and run for its duration, then HideViewTask
				// hides the view.
				WidgetConfigLoader.setBackgroundDelayedWithCallback(iv,actionMsgBean.getAnimationDrawable(),
										actionMsgBean.getDelayTime(), actionMsgBean.getDuration(),
										new HideViewTask(this,iv));
				
				if (null != actionMsgBean.getAlpha()) {
					AlphaBean alphaBean = actionMsgBean.getAlpha();
					AlphaAnimation alphaAnimation = new AlphaAnimation(
							alphaBean.getFromAlpha(), alphaBean.getToAlpha());
					alphaAnimation.setDuration(alphaBean.getDuration());
					// Fade and move use their own delays, counted from now, independent of the
					// frame delay.
					iv.postDelayed(new ShowAlphaTask(this,iv,alphaAnimation), alphaBean.getDelayTime());
				}
				if (null != actionMsgBean.getTranslate()) {
					TranslateBean translateBean = actionMsgBean.getTranslate();
					TranslateAnimation translateAnimation = new TranslateAnimation(
							translateBean.getFromXDelta(), translateBean
									.getToXDelta(), translateBean
									.getFromYDelta(), translateBean
									.getToYDelta());
					translateAnimation.setDuration(translateBean
							.getDuration());
					iv.postDelayed(new ShowTranslateTask(this,iv,translateAnimation), translateBean.getDelayTime());
				}
			}
		}
		// Remaining wait, about 1500 ms in the example above; the notifier runs on a new thread,
		// so this method returns at once.
		long timed = collectTime - System.currentTimeMillis();
		new Thread(new AnimationEndNotifier(this,timed,handler,functionName ,context)).start();
	}

	@Override
	public final boolean hasAction(final Context context, final String actionName) {
		// 通过配置文件加载需要播放的信息
		SettingParse settingParse = new SettingParse(context,context.getResources()
				.getString(ResourceUtil.getResourceId(context,"anim_configuration_path")));
		settingParse.getSettingBean();
		actions = SettingBean.getActions();
		// The configuration is reloaded on every call, replacing the shared map before the name is
		// checked.
		ActionBean actionBean = (ActionBean) actions.get(actionName);
		if (null != actionBean) {
			return true;
		}else{
			return false;
		}
	}
}
