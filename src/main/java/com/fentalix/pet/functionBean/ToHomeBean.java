/*
 * Builds the go-home entry of the function bar and opens the pet home screen when its animation
 * ends. initView or createView inflates the entry, sets the icon and a ToHomeClickListener, and
 * registers an anim-end receiver; a broadcast naming function_tohome then calls goHome. Like
 * LightBean, it keeps one static receiver slot of its own, so only the newest view reacts. It also
 * carries static helpers that create files and delete them by suffix or recursively.
 */
package com.fentalix.pet.functionBean;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;

import java.io.File;
import java.io.IOException;

public class ToHomeBean{
	private static final String functionName="function_tohome";
	/**
	 * Package-private so ToHomeClickListener can read it. It stays null when the no-argument
	 * constructor is used.
	 */
	Context context;
	private View rootView;
	private ImageView iconView;
	public ToHomeBean(){}
	public ToHomeBean(Context context){
		this.context=context;
		initView();
	}
    private static File createFile(String folderPath) throws IOException {
        // Parent folders are created only when the path does not exist yet. For an existing path,
        // createNewFile returns false and the same File is returned.
        File vDirPath = new File(folderPath);
        if (!vDirPath.exists()) {
            vDirPath.getParentFile().mkdirs();
        }
        vDirPath.createNewFile();
        return vDirPath;
    }
    /**
     * 删除folderPath下面的所有suffix结尾的文件
     * 
     * @param folderPath
     * @param suffix
     *            指定后缀,如果为NULL,整个文件夹下面的文件和文件夹直接删除
     */
    public static void deleteFiles(Context context, String folderPath, String suffix) {
        // The trailing slash lets child paths be built by plain concatenation: /a plus x.tmp gives
        // /a/x.tmp.
        if (!folderPath.endsWith("/"))
            folderPath = folderPath + "/";
        File floder = new File(folderPath);
        if (floder.exists()) {
            String[] subStr = floder.list();
            // With a suffix, files ending in it are deleted at every depth and all folders are
            // kept. For suffix .tmp, this removes /a/x.tmp and /a/b/y.tmp but keeps /a/z.txt. The
            // context is only passed along.
            if (suffix != null && subStr != null) {// 删除指定后缀的文件
                for (int i = 0; i < subStr.length; i++) {
                    if (!new File(folderPath + subStr[i]).isDirectory()) {
                        if (folderPath + subStr[i] != null
                                && (folderPath + subStr[i]).endsWith(suffix)) {
                            new File(folderPath + subStr[i]).delete();
                        }
                    } else {
                        deleteFiles(context, folderPath + subStr[i], suffix);
                    }
                }
            } else {
                // Without a suffix, each file is deleted and each subfolder is emptied and removed
                // by recursion. The folder itself is deleted last, once it is empty. If list
                // returns null, nothing is touched.
                if (subStr != null) {
                    for (int i = 0; i < subStr.length; i++) {
                        if (!new File(folderPath + subStr[i]).isDirectory()) {
                            new File(folderPath + subStr[i]).delete();
                        } else {
                            deleteFiles(context, folderPath + subStr[i], suffix);
                        }
                    }
                    new File(folderPath).delete();
                }
            }
        }
    }
    
    public static boolean deleteRecursive(File fileOrDirectory) {  
        // Deletes depth-first, because a folder can be deleted only once it is empty. The first
        // child that fails stops the walk and returns false, leaving the remaining entries in
        // place.
        if (fileOrDirectory.isDirectory()) {  
            for (String child : fileOrDirectory.list())  
            if (!deleteRecursive(new File(fileOrDirectory, child))) return false;  
        }  
        return fileOrDirectory.delete();  
    } 
    
    private void initView(){
    	rootView=(RelativeLayout) LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "view_function_child")),null);
    	iconView=(ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "function_child_image"));
    	//获取功能条目的icon
    	iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_go_home")));
    	//设置监听器
    	rootView.setOnClickListener(new ToHomeClickListener(this));
    	//注册广播接收器，用于接受动画结束的广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.fentalix.pet.dowhat.animend");
       BroadcastReceiver receiver=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only a broadcast whose function extra is function_tohome triggers goHome. A
				// missing extra gives null and is ignored.
				String endedFunction=intent.getStringExtra("function");
				if(functionName.equals(endedFunction))
				{//只处理本功能条目的动画结束广播
					goHome();
				}
			}
        };
        // Uses ToHomeBean's own static slot, separate from LightBean's, so registering here leaves
        // the flashlight receiver in place.
        registerAnimEndReceiver(context, receiver, filter);
    }
    
    //只保留最新条目的接收器
    private static BroadcastReceiver animEndReceiver;
    private static void registerAnimEndReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Both register and unregister use the application context, so the earlier receiver is
        // removed from the context it was added to. On API 33 and later, the receiver is
        // registered as not exported.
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
    
    public final void goHome() {
    	ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // API 21 起只列出本应用的任务：本应用没有界面显示时为空
        java.util.List<ActivityManager.RunningTaskInfo> tasks=am.getRunningTasks(1);
        // An empty task list gives an empty name, which matches neither suffix, so the home screen
        // is opened.
        String currentActivityName=tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
        // Skips the launch when PetHomeActivity or CreatePetActivity is already on top. For
        // example, a name ending in .pet.activity.PetHomeActivity matches the first suffix.
        if(!currentActivityName.endsWith(".pet.activity.PetHomeActivity") && !currentActivityName.endsWith(".pet.activity.CreatePetActivity")){
			Intent it=new Intent();
			it.setClass(context, PetHomeActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK whenever the starting context is not an
			// Activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
        }
	}
    
    public final View getView(){
    	return rootView;
    }

    public final View createView(){
    	// Repeats initView on a fresh view and replaces the static receiver, so getView returns
    	// the newest view.
    	rootView=(RelativeLayout) LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "view_function_child")),null);
    	iconView=(ImageView) rootView.findViewById(ResourceUtil.getViewId(context, "function_child_image"));
    	//获取功能条目的icon
    	iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_go_home")));
    	//设置监听器
    	rootView.setOnClickListener(new ToHomeClickListener(this));
    	//注册广播接收器，用于接受动画结束的广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.fentalix.pet.dowhat.animend");
       BroadcastReceiver receiver=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String endedFunction=intent.getStringExtra("function");
				if(functionName.equals(endedFunction))
				{//只处理本功能条目的动画结束广播
					goHome();
				}
			}
        };
        registerAnimEndReceiver(context, receiver, filter);
        return rootView;
    }
}
