/*
 * Builds the flashlight entry of the function bar and turns the flash on when its animation ends.
 * The constructor or createView inflates the entry view, sets its icon and click listener, and
 * registers a receiver for anim-end broadcasts. A tap starts the light animation through
 * LightClickListener, and a matching broadcast calls openFlashlight. Every instance shares one
 * static receiver slot, so only the most recently built view reacts. When the flash comes on,
 * openFlashlight shows a close button whose LightOffListener reverses it.
 */
package com.fentalix.pet.functionBean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.SystemManager;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.sys.CameraUtil;
import com.tendcloud.tenddata.TCAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LightBean{
    
	/**
	 * Package-private so the click listeners in this package can reach the owner's context. It
	 * stays null when the no-argument constructor is used.
	 */
	Context context;
	//功能栏中的具体功能条目的标识
    private static final String functionName="function_light";
    private View rootView;
    private ImageView iconView;
	public LightBean(){}
    public LightBean(Context context){
        this.context=context;
        initView();
    }
    /**
     * 计算字符串的md5值
     */
    public static String md5(String string) {
	    // Hashes the default-charset bytes of the string and writes each digest byte as two
	    // lowercase hex digits, which gives 32 characters for MD5's 16 bytes. Masking with 0xFF
	    // turns a negative byte into 0–255: byte -1 becomes 255 and prints as ff, and byte 10
	    // prints as a and is padded to 0a. If MD5 is unavailable, the decimal hashCode is returned
	    // instead.
	    String md5=null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                int b = digest[i]&0xFF;
                String hexString = Integer.toHexString(b);
                if (hexString.length() == 1) {
                    builder.append('0');
                }
                builder.append(hexString);
            }
            md5 = builder.toString();
        } catch (NoSuchAlgorithmException e) {
           md5=String.valueOf(string.hashCode());
        }
        return md5;
    }
	/**
	 * Uses the same conversion as md5: each byte is masked to 0–255 and written as two lowercase
	 * digits, so {0x0A, -1} gives 0aff.
	 */
	private static String toHex( byte[] result ){  
		 StringBuilder builder = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                int b = result[i]&0xFF;
                String hexString = Integer.toHexString(b);
                if (hexString.length() == 1) {
                    builder.append('0');
                }
                builder.append(hexString);
            }
            return builder.toString();  
        }  
    private void initView(){
    	// Inflation must come first, because the icon is looked up inside this newly inflated
    	// view.
    	rootView=(RelativeLayout) LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "view_function_child")),null);
    	iconView=(ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "function_child_image"));
    	 //获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_light")));
        //设置监听器
        rootView.setOnClickListener(new LightClickListener(this));
        //注册广播接收器，用于接受动画结束的广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.fentalix.pet.dowhat.animend");
       BroadcastReceiver receiver=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without the function extra yields null, which equals rejects, so
				// that broadcast is ignored.
				String endedFunction=intent.getStringExtra("function");
				if(functionName.equals(endedFunction))
				{//只处理本功能条目的动画结束广播
					openFlashlight();
				}
			}
        };
        // Replaces any receiver registered by an earlier LightBean, so later broadcasts run only
        // this instance's openFlashlight.
        registerAnimEndReceiver(context, receiver, filter);
    }
    //只保留最新条目的接收器
    private static BroadcastReceiver animEndReceiver;
    private static void registerAnimEndReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Both register and unregister go through the application context, so the earlier receiver
        // is removed from the same context it was added to. From API 33, RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps from reaching it.
        context = context.getApplicationContext();
        if (animEndReceiver != null) {
            context.unregisterReceiver(animEndReceiver);
        }
        animEndReceiver = receiver;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    public final void openFlashlight(){
    	TCAgent.onEvent(context,"Interaction_8_8-----打开手电");
    	// 开关闪光灯.
    	SystemManager.getInstance();
    	CameraUtil.toggle();
    	//显示关闭按钮.
    	SystemManager.getInstance();
    	// The check comes after the toggle. The close button is shown only when the flash ended up
    	// on; if the toggle turned it off, the button is left as it was.
    	if (CameraUtil.isFlashOn()) {
    		ImageView imageView = ((ViewManager)context.getApplicationContext()).getOnTouchImageView();
    		imageView.setVisibility(View.VISIBLE);
    		imageView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_switch_copy")));
    		PetConfig.touchShown=true;
    		imageView.setOnClickListener(new LightOffListener(this, imageView));
    	}
    }
    
    public final View getView(){
    	return rootView;
    }

    public final View createView(){
    	// Repeats initView on a fresh view, so each call replaces rootView, iconView and the
    	// static receiver. getView then returns this newest view.
    	rootView=(RelativeLayout) LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "view_function_child")),null);
    	iconView=(ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "function_child_image"));
    	 //获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_light")));
        //设置监听器
        rootView.setOnClickListener(new LightClickListener(this));
        //注册广播接收器，用于接受动画结束的广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.fentalix.pet.dowhat.animend");
       BroadcastReceiver receiver=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String endedFunction=intent.getStringExtra("function");
				if(functionName.equals(endedFunction))
				{//只处理本功能条目的动画结束广播
					openFlashlight();
				}
			}
        };
        registerAnimEndReceiver(context, receiver, filter);
        return rootView;
    }
}
