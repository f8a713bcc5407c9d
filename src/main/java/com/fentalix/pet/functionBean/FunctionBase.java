package com.fentalix.pet.functionBean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.pet.tools.ResourceUtil;

import java.util.HashMap;

/**
 * 功能栏条目的基类：加载条目视图，并接收本条目的动画结束广播
 */
public abstract class FunctionBase {
	//每个功能标识只保留一个动画结束接收器
	private static final HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();
	private Context context;
	private View rootView;
	private ImageView iconView;

	/**
	 * registerAnimEndReceiver runs before subclass constructors, so getFunctionTag must not read
	 * instance fields; the subclasses here return constants.
	 */
	public FunctionBase(Context context) {
		this.context = context;
		registerAnimEndReceiver();
	}

	/** 执行功能 */
	public abstract void onBaseClick();

	/** 设置条目的图标和监听器 */
	public abstract void bindViews(View rootView, ImageView iconView);

	/** 功能栏中的具体功能条目的标识，没有动画时为null */
	public abstract String getFunctionTag();

	/**
	 * Inflated once and reused, so bindViews sees the views only on the first call.
	 */
	public View getView() {
		if (rootView == null) {
			rootView = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "view_function_child"), null);
			iconView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "function_child_image"));
			bindViews(rootView, iconView);
		}
		return rootView;
	}

	//注册广播接收器，用于接受动画结束的广播，替换同一功能之前的接收器
	private void registerAnimEndReceiver() {
		final String functionName = getFunctionTag();
		if (functionName == null) {
			return;
		}
		// Registered on the application context, so the receiver is not tied to the context passed
		// in.
		Context appContext = context.getApplicationContext();
		synchronized (receivers) {
			// A new instance with the same tag replaces the old receiver, so onBaseClick runs once
			// per broadcast rather than once per instance.
			BroadcastReceiver old = receivers.remove(functionName);
			if (old != null) {
				appContext.unregisterReceiver(old);
			}
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (functionName.equals(intent.getStringExtra("function"))) {
						//只处理本功能条目的动画结束广播
						onBaseClick();
					}
				}
			};
			appContext.registerReceiver(receiver, new IntentFilter("com.fentalix.pet.dowhat.animend"));
			receivers.put(functionName, receiver);
		}
	}
}
