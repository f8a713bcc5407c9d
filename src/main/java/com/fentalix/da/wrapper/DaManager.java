package com.fentalix.da.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlalin.AppConnect;
import com.fentalix.da.wrapper.bobo.BoboWapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告与积分的入口：开关参数（DaSwitcher）、积分平台（万普 AppConnect）、积分支付、退出提示
 */
public final class DaManager implements SwitcherListener, PointsListener {
    private static DaManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 积分平台，init 之前为 null */
    private DaPlatformWapper platform;

    /** 等待初始化结果的回调 */
    private final List<AdInitListener> initListeners = new ArrayList<AdInitListener>();

    private DaManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the application context is kept, so passing an Activity does not hold on to it.
     */
    public static DaManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaManager(context);
        }
        return instance;
    }

    /** 初始化积分平台并获取开关参数，结束时回调 onAdInitOver */
    public synchronized void init(Context context, AdInitListener listener) {
        // Listeners wait here until onSwitcherReady, are answered once, then dropped.
        if (listener != null) {
            initListeners.add(listener);
        }
        // The platform and DaConfig are set up only once. Later calls only fetch switches again
        // and queue listeners.
        if (platform == null) {
            DaConfig.appId = appContext.getPackageName();
            DaConfig.marketId = DaUtils.getConfigValue(appContext, "FIRST_DA_TYPE");
            DaConfig.mobileId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                DaConfig.version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                DaConfig.version = null;
            }
            platform = new BoboWapper(appContext);
            platform.setFinishListener(this);
            platform.onInit();
        }

        DaSwitcher switcher = DaSwitcher.getInstance(appContext);
        switcher.setFinishListener(this);
        switcher.fetchSwitches();
        // Unless the fetch is still in flight, listeners are answered right away. Otherwise the
        // answer comes through the listener set above.
        if (SwitchState.GETTING != switcher.getSwitchState()) {
            onSwitcherReady();
        }
    }

    @Override
    public synchronized void onSwitcherReady() {
        // Callbacks go to the main thread. The list is cleared under the same lock, so each
        // listener is answered once.
        final String result = String.valueOf(DaSwitcher.getInstance(appContext).getSwitchState());
        for (final AdInitListener listener : initListeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdInitOver(result);
                }
            });
        }
        initListeners.clear();
    }

    @Override
    public void onPointsChanged() {
        // The intent carries no extras; receivers read the new total through getPoints.
        appContext.sendBroadcast(new Intent("com.fentalix.da.wrapper.point_change"));
    }

    /** 当前积分，未初始化时为 0 */
    public int getPoints() {
        return platform == null ? 0 : platform.getPoints();
    }

    /** 当前积分；未初始化时抛出 NullPointerException，调用者据此初始化 */
    public int getMoney() {
        return platform.getPoints();
    }

    public int getCoinCount() {
        return platform.getPoints();
    }

    /** 向平台查询积分；未初始化时抛出 NullPointerException */
    public void refreshPoints(Context context) {
        platform.refreshPoints();
    }

    public void refreshOffers() {
        if (platform != null) {
            platform.refreshPoints();
        }
    }

    /** 流量交换：平台开放活动且积分墙开着时，花费活动所需的积分 */
    public void requestOffer(Context context, DaOfferRequest request, PayCallback callback) {
        DaSwitcher switcher = DaSwitcher.getInstance(appContext);
        // No platform, ads blocked, offers switched off for this request, or no open campaign:
        // each cancels instead of spending.
        if (platform == null || DaBlocker.isBlocked() || switcher.checkOffersDisabled(request)
                || !platform.isCampaignOpen()) {
            cancel(callback);
            return;
        }
        // The price comes from the switcher for this request, not from request.amount as in
        // startPay.
        spend(context, switcher.getSpendPointCount(request), request, callback);
    }

    /** 用积分购买：花费 request.amount 积分 */
    public void startPay(Context context, DaOfferRequest request, PayCallback callback) {
        if (platform == null) {
            cancel(callback);
            return;
        }
        spend(context, request.amount, request, callback);
    }

    private void spend(Context context, final int amount, final DaOfferRequest request, final PayCallback callback) {
        // Success posts onPayOver and failure posts onPayCancel, both on the main thread.
        AppConnect.getInstance(context).spendPoints(amount, new PointsCallback() {
            @Override
            public void getUpdatePoints(String currencyName, final int pointTotal) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The platform may have been released while the spend was in flight; the
                        // payment still completes.
                        if (platform != null) {
                            platform.setPoints(pointTotal);
                        }
                        callback.onPayOver(request);
                    }
                });
            }

            /** 平台拒绝（积分不足）：显示平台的提示 */
            @Override
            public void getUpdatePointsFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                    }
                });
                // Posted after the toast on the same handler, so the message is shown before
                // onPayCancel runs.
                cancel(callback);
            }
        });
    }

    private void cancel(final PayCallback callback) {
        // Always posted, never called inline, so callers get onPayCancel after their current call
        // returns, even on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayCancel();
            }
        });
    }

    /** 主界面返回键：显示退出提示界面 */
    public void showExit(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.fentalix.pet.activity.ExitFromSettings");
        // A non-Activity context has no task to join, so startActivity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 返回键：询问是否退出，确定时关闭界面 */
    public void handleBack(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(styledText(activity, "quit_dialog_title", DaDialogStyle.titleBackground,
                DaDialogStyle.titleSize, DaDialogStyle.titleColor));
        layout.addView(styledText(activity, "quit_dialog_message", DaDialogStyle.messageBackground,
                DaDialogStyle.messageSize, DaDialogStyle.messageColor));
        LinearLayout buttons = new LinearLayout(activity);
        Button quit = styledButton(activity, "quit");
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finish so the dialog window does not outlive its activity.
                dialog.dismiss();
                activity.finish();
            }
        });
        Button cancel = styledButton(activity, "alert_dialog_cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Zero width with weight 1 splits the row evenly between the two buttons.
        buttons.addView(quit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.show();
    }

    private static TextView styledText(Context context, String stringName, int background, int size, int color) {
        TextView text = new TextView(context);
        // Strings are found by name at run time, so these names must exist in the app package.
        text.setText(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
        style(context, text, background, size, color);
        return text;
    }

    private static Button styledButton(Context context, String stringName) {
        Button button = new Button(context);
        button.setText(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
        style(context, button, DaDialogStyle.buttonBackground, DaDialogStyle.buttonSize, DaDialogStyle.buttonColor);
        return button;
    }

    private static void style(Context context, TextView view, int background, int size, int color) {
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        if (size != 0) {
            // The one-argument setTextSize takes sp, matching DaDialogStyle.
            view.setTextSize(size);
        }
        if (color != 0) {
            // color is a resource id resolved here, not an ARGB value.
            view.setTextColor(context.getResources().getColor(color));
        }
    }

    /** 回到界面时刷新积分 */
    public void resume() {
        if (platform != null) {
            // Points may have changed on another screen, so onStart queries them again.
            platform.onStart(appContext);
        }
    }

    /** 关闭积分平台 */
    public void release() {
        if (platform != null) {
            platform.onStop(appContext);
            platform.release();
            // Clearing the field makes the next init build a new platform, and the points methods
            // fall back to their null handling.
            platform = null;
        }
    }

    public void destroy() {
        release();
    }
}
