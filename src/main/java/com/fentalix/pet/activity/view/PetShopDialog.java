/*
 * Builds and drives one shared pet shop dialog that lists shop items page by page. getInstance
 * stores the context and returns the single instance, and createDialog must run before the other
 * methods because it creates the Dialog and the views they use. The state methods switch the
 * window among the item list, the footer prompt and an error panel with reset and network-settings
 * buttons. Clicks on the reset button and the footer request a page through
 * PetShopOperate.setRange. canLoadMore blocks further footer requests until showList or
 * refreshList runs. If the coin balance cannot be read at once, onAdInitOver fills it in after
 * DaManager initialises.
 */
package com.fentalix.pet.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.da.wrapper.AdInitListener;
import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.tools.ResourceUtil;

/**
 * Implements both listener interfaces, so the one instance receives view clicks and the DaManager
 * init callback.
 */
public final class PetShopDialog implements View.OnClickListener, AdInitListener {
	// 该类的上下文
	static Context context;
	// 该类的实例对象
	private static PetShopDialog instance;
	// 窗口对象
	private Dialog dialog;
	// 根view(填充尚未创建)
	private View rootView;
	// 显示货币的textview
    TextView currentMoneyView;
    // listview页脚的view
    private View footerView;
    
    //初步加载时候的控件
    private ProgressBar loadingBar;
    //错误显示的view
    private LinearLayout disconnectLayout;
    private Button setWebButton;
    private Button resetButton;
    private TextView errorMessage;
    
    //显示宠物店的组件
    private ListView listView;
    //加载更多的进度条
    private ProgressBar footerProgress;
    //显示更多的文本
    private TextView footerText;
    //设置宠物店列表的一个适配器
    private PetShopAdapter adapter;
    
    //每一次载入更多时加载的是否完成，完成则为true。用以表示是否可以载入更加多
    private boolean canLoadMore = true;
    
	//每页最多显示的宠物数
	public static int pageSize = 3;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private PetShopDialog() {}

    /**
     * 单例模式
     */
	public static PetShopDialog getInstance(Context context){
        // The context is replaced on every call, even when the instance already exists, so all
        // methods use the most recently passed context. It must be an Activity because of the
        // casts to Activity below.
        PetShopDialog.context = context;
		if(instance == null){
			// Created on the first call only; later calls return the same object with its views
			// and paging flag.
			instance = new PetShopDialog();
		}
		return instance;
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews(){
	    //宽高
	    int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
	    int height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        
	    LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_pet_shop"), null);
        
        rootView.setBackgroundDrawable(
                PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "shop_or_setting_bg")));
        
		RelativeLayout headerLayout = (RelativeLayout) rootView.
				findViewById(ResourceUtil.getViewId(context, "pet_shop_header"));
		headerLayout.setBackgroundDrawable(
				PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "shop_header_bg")));
		
        ImageView shopPet = (ImageView)rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet"));
        //顶部图片的大小是相对于屏幕的
        shopPet.setImageDrawable(
        		PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "pet_shop_header_line")));
        shopPet.setLayoutParams(
        		new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT , height / 20));
        
		boolean showOffers = DaSwitcher.getInstance(context).getOffersSwitcher();
		if (!showOffers) {// 不显示广告墙时,隐藏赚取金币一栏
			rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_layout_point"))
					.setVisibility(View.GONE);
		}
        
        currentMoneyView = (TextView)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_current_money"));
        
        try {//获取当前金币
            int money = DaManager.getInstance(context).getMoney();
            currentMoneyView.setText(money+"");
        } catch (NullPointerException npe) {//获取失败时初始化，完成后在回调中显示
            DaManager.getInstance(context).init(context, this);
        }
        
        disconnectLayout = (LinearLayout)rootView.findViewById(ResourceUtil.getViewId(context, 
                "pet_shop_web_disconnect"));
        setWebButton = (Button)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_disconnect_set_web"));
        resetButton = (Button)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_disconnection_reset"));
        
        setWebButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        
        loadingBar = (ProgressBar)rootView.findViewById(
        		ResourceUtil.getViewId(context, "pet_shop_load_datas"));
        
        listView = (ListView)rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_listview"));
        
        footerView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_pet_shop_footer"), null);
        footerView.setLayoutParams(
        		new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, height / 15));
        footerProgress = (ProgressBar)footerView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_progress"));
        footerText = (TextView)footerView.findViewById(ResourceUtil.getViewId(context, "pet_shop_footer"));
        footerView.setOnClickListener(this);
        
        errorMessage = (TextView)rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_err_message"));
        
        //把footer加入list中
        listView.addFooterView(footerView);
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Requires dialog to be set already, since this method, unlike createDialog, does not
		// create one.
		dialog.setContentView(rootView, layoutParams);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		params.width = (int)(width * 0.95);
		params.height = (int)(height * 0.9);
		window.setAttributes(params);
	}
    /**
     * 创建对话框
     */
    public Dialog createDialog() {
        // Every call makes a new Dialog and re-inflates the layout, overwriting all view fields,
        // so later state changes affect only the latest dialog.
        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "pet_shop_dialog"));
        
        //宽高
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        // Both sizes are pixels of the default display; the header, footer and window sizes below
        // are fractions of them.
        int height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_pet_shop"), null);
        
        rootView.setBackgroundDrawable(
                PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "shop_or_setting_bg")));
        
        RelativeLayout headerLayout = (RelativeLayout) rootView.
                findViewById(ResourceUtil.getViewId(context, "pet_shop_header"));
        headerLayout.setBackgroundDrawable(
                PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "shop_header_bg")));
        
        ImageView shopPet = (ImageView)rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_pet"));
        //顶部图片的大小是相对于屏幕的
        shopPet.setImageDrawable(
                PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context, "pet_shop_header_line")));
        // The header line image is a twentieth of screen height, so an 800 px tall screen gives 40
        // px.
        shopPet.setLayoutParams(
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT , height / 20));
        
        boolean showOffers = DaSwitcher.getInstance(context).getOffersSwitcher();
        if (!showOffers) {// 不显示广告墙时,隐藏赚取金币一栏
            rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_layout_point"))
                    .setVisibility(View.GONE);
        }
        
        currentMoneyView = (TextView)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_current_money"));
        
        // A NullPointerException from getMoney is taken to mean DaManager is not ready; init then
        // gets this dialog as listener, and the text keeps its layout default until onAdInitOver
        // runs.
        try {//获取当前金币
            int money = DaManager.getInstance(context).getMoney();
            currentMoneyView.setText(money+"");
        } catch (NullPointerException npe) {//获取失败时初始化，完成后在回调中显示
            DaManager.getInstance(context).init(context, this);
        }
        
        disconnectLayout = (LinearLayout)rootView.findViewById(ResourceUtil.getViewId(context, 
                "pet_shop_web_disconnect"));
        setWebButton = (Button)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_disconnect_set_web"));
        resetButton = (Button)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_disconnection_reset"));
        
        // Both buttons and the footer share onClick, which tells them apart by comparing view
        // references.
        setWebButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        
        loadingBar = (ProgressBar)rootView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_load_datas"));
        
        listView = (ListView)rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_listview"));
        
        footerView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_pet_shop_footer"), null);
        // The footer height is a fifteenth of screen height with integer division: 800 / 15 gives
        // 53 px.
        footerView.setLayoutParams(
                new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, height / 15));
        footerProgress = (ProgressBar)footerView.findViewById(
                ResourceUtil.getViewId(context, "pet_shop_progress"));
        footerText = (TextView)footerView.findViewById(ResourceUtil.getViewId(context, "pet_shop_footer"));
        footerView.setOnClickListener(this);
        
        errorMessage = (TextView)rootView.findViewById(ResourceUtil.getViewId(context, "pet_shop_err_message"));
        
        //把footer加入list中
        listView.addFooterView(footerView);
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The root view fills the dialog content; the window size set below then bounds it.
        dialog.setContentView(rootView, layoutParams);
        
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window takes 95% of screen width and 90% of height, cast down to whole pixels: a 480
        // x 800 screen gives 456 x 720.
        params.width = (int)(width * 0.95);
        params.height = (int)(height * 0.9);
        window.setAttributes(params);
        
        // Only creates the dialog; showing it and loading items is left to the caller.
        return dialog;
    }
    
    public void showList(){
        // Each call replaces the adapter with a new one built over PetShopOperate's current item
        // list.
        adapter = new PetShopAdapter(context, 0, 
        		PetShopOperate.getInstance(context).getItems());
        // The CoinCountUpdater given to the adapter as its callback holds this dialog.
        adapter.setCallback(new CoinCountUpdater(this));
        
        // Hides the loading spinner and error panel so only the list shows.
        listView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        disconnectLayout.setVisibility(View.GONE);
        
        listView.setAdapter(adapter);
        // A transparent selector removes the visible highlight when a row is pressed.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        //数据加载完成，表示载入更多完成，可以再次点击了
        canLoadMore = true;
    }
    
    public void showLoadMore(){
        // Puts the footer back to its load-more prompt and hides its spinner; unlike showList,
        // this leaves canLoadMore unchanged.
        footerText.setText(context.getResources()
                .getString(ResourceUtil.getStringId(context, "shop_pet_hit_load_more")));

        listView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        disconnectLayout.setVisibility(View.GONE);
    }
    
    public void hideFooter(){
    	// The footer is hidden and then detached, so no further pages can be requested from it;
    	// refreshList then redraws the rows and resets canLoadMore.
    	footerView.setVisibility(View.GONE);
    	listView.removeFooterView(footerView);
        refreshList();
    }
    
    public void refreshList(){
        // adapter stays null until showList runs; in that case only the flag is reset.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        //刷新完成，表示载入更多完成，可以再次点击了
        canLoadMore = true;
    }
    
    public void showDisconnected(){
        // Shows the error panel with the no-connection message in place of the list and spinner.
        listView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        disconnectLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(context.getResources()
                .getString(ResourceUtil.getStringId(context, "shop_web_disconnect")));
    }
    
    /**
     * Makes the same panel switch as showDisconnected; only the message differs, naming a timeout.
     */
    public void showTimeout(){
        listView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        disconnectLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(context.getResources()
                .getString(ResourceUtil.getStringId(context, "shop_web_connect_out_time")));
    }

    @Override
    public void onAdInitOver(String message) {
        // The init message is ignored; the balance is read again now that init has reported back.
        int money = DaManager.getInstance(context).getMoney();
        currentMoneyView.setText(money+"");
    }
    @Override
    public void onClick(View v) {
        if(v == setWebButton){
            // Opens the system wireless settings through the Activity, with request code 0.
            Intent settingIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS); 
            ((Activity)context).startActivityForResult(settingIntent, 0);
        }else if(v == resetButton){
            // The reset button requests page 1 again at pageSize items; footer state is not
            // touched here.
            PetShopOperate.getInstance(context).setRange(1, pageSize);
        }else if(v == footerView && canLoadMore){
            //点击载入更多，则改状态防止再次点击。
            canLoadMore = false;
            // canLoadMore is cleared before the request, so extra taps are ignored until showList
            // or refreshList sets it back.
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(context.getResources()
                    .getString(ResourceUtil.getStringId(context, "shop_pet_loading")));

            // 暂时代表第几页
            int nextPage = PetShopOperate.getInstance(context).getItems().size() / pageSize + 1;
            // The page number comes from the items already loaded: 6 items at pageSize 3 gives 6 /
            // 3 + 1 = 3, and an empty list gives page 1.
            PetShopOperate.getInstance(context).setRange(nextPage, pageSize);
        }
    }
}
