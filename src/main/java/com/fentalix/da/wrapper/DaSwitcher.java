/*
 * Process-wide singleton that decides which ad features (banner, offers, push) are on and whether
 * a feature's use right is granted locally. fetchSwitches checks a local blacklist, then requests
 * the switch config over the network. onDownloadOver parses the reply and, on failure, tries two
 * backup URLs in turn before setting GET_FAILED. Each successful load replaces params, sets
 * HAVE_GOT and notifies a one-shot SwitcherListener. Use rights are booleans in a private
 * SharedPreferences file. turnOnDa and turnOffDa overwrite params directly without touching the
 * listener.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.e.common.Logger;
import com.fentalix.tool.download.DownloadListener;
import com.fentalix.tool.download.DownloadManager;
import com.fentalix.tool.download.DownloadRequest;

import java.io.InputStream;

public class DaSwitcher implements DownloadListener {
    private static DaSwitcher instance;
    
    /**
     * Moves NEVER_GOT, then GETTING, then HAVE_GOT or GET_FAILED; only NEVER_GOT and GET_FAILED
     * let fetchSwitches start a download.
     */
    private SwitchState       switchState;
    private SwitchParams      params;

    private SharedPreferences prefs;
    private Context           appContext;

    private SwitcherListener finishListener;

    private DaSwitcher(Context context) {
        switchState = SwitchState.NEVER_GOT;

        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE);
        params = new SwitchParams();
    }

    /**
     * Marks the switches as loaded and logs each value. With autoDestroy the listener is called
     * once and then dropped, so a later load does not call it again; turnOnDa and turnOffDa pass
     * false, so they neither call nor clear it.
     */
    private void applyParams(boolean autoDestroy) {
        switchState = SwitchState.HAVE_GOT;
        Logger.info(this, "da开关刷新");
        Logger.info(this, "hmd = " + params.blacklisted);
        Logger.info(this, "ggt = " + params.bannerSwitch);
        Logger.info(this, "jfq = " + params.offersSwitch);
        Logger.info(this, "ts = " + params.pushSwitch);
        Logger.info(this, "jfs = " + params.pointRate);

        if (finishListener != null && autoDestroy) {
            finishListener.onSwitcherReady();
            finishListener = null;
        }
    }

    private boolean isCampaignOpen(DaOfferRequest campaign) {
        boolean open = true;
        return open;
    }

    /**
     * The context from the first call is the one kept; later calls ignore their argument.
     */
    public static DaSwitcher getInstance(Context context) {
        if (null == instance) {
            instance = new DaSwitcher(context);
        }
        return instance;
    }

    protected final void fetchSwitches() {
        // While GETTING, neither branch runs, so repeated calls during a download start no second
        // request and notify nobody.
        if (SwitchState.NEVER_GOT == switchState || SwitchState.GET_FAILED == switchState) {
            // A locally blacklisted device skips the network: blacklisted=true makes all three
            // feature getters return false, and the listener is notified at once.
            if (LocalBlacklist.isBlacklisted()) {
                Logger.info(this, "本手机是本地黑名单，将不显示任何广告");
                DaBlocker.blockAll();
                params.blacklisted = true;
                applyParams(true);
                return;
            } else {
                // The refresh runs before the network check, so it happens even when the phone is
                // offline.
                LocalBlacklist.refresh();
            }

            // Without a network the state is left unchanged, so a later call can retry; the
            // listener is not notified.
            if (false == DaUtils.isNetworkAvailable(appContext)) {
                Logger.warn(this, "手机网络没开");
                return;
            }

            // Set before enqueuing so calls made while the download runs fall through both
            // branches.
            switchState = SwitchState.GETTING;

            DownloadRequest task = new DownloadRequest();
            // This key tells onDownloadOver that the reply belongs to the primary request; the
            // backups use switcher_params_1 and switcher_params_2.
            task.keyValues = "switcher_params";
            task.running = true;
            task.urls = "http://config.example/adXml.mobi?" + "appId=" + DaConfig.appId + "&marketId=" + DaConfig.marketId
                    + "&mobileId=" + DaConfig.mobileId + "&version=" + DaConfig.version;

            Logger.info(this, "从服务器获取配置参数，网址如下：");
            Logger.info(this, task.urls);

            DownloadManager.getInstance().addTask(task, this);
        } else if (SwitchState.HAVE_GOT == switchState) {
            applyParams(true);
        }
    }

    protected final SwitchState getSwitchState() {
        return switchState;
    }

    /**
     * Returns true whenever offers are off, including on a blacklisted device; the campaign
     * argument is not consulted.
     */
    protected final boolean checkOffersDisabled(DaOfferRequest campaign) {
        boolean disabled = false;
        if (false == getOffersSwitcher()) {
            disabled = true;
            Logger.info(this, "流量交换开关没开");
        }
        return disabled;
    }

    /**
     * Null is ignored, so a pending listener cannot be cleared this way.
     */
    protected final void setFinishListener(SwitcherListener finishListener) {
        if (finishListener != null) {
            this.finishListener = finishListener;
        }
    }

    /**
     * The key is the feature key followed by the digit 0, so featureKey 7 gives "70", the same key
     * getUseRightLocal reads; commit writes synchronously.
     */
    protected final void markRightGranted(DaOfferRequest campaign) {
        prefs.edit().putBoolean(String.valueOf(campaign.featureKey) + 0, true).commit();
    }

    /**
     * Each feature getter needs blacklisted false and its switch exactly 1; any other value, such
     * as 0 or 2, counts as off.
     */
    public boolean getBannerSwitcher() {
        return false == params.blacklisted && params.bannerSwitch == 1;
    }

    public boolean getOffersSwitcher() {
        return false == params.blacklisted && params.offersSwitch == 1;
    }

    public boolean getPushSwitcher() {
        return false == params.blacklisted && params.pushSwitch == 1;
    }

    /**
     * Returns -1 when offers are off, otherwise rate times the campaign's cost; rate 2 and cost 5
     * give 10.
     */
    public int getSpendPointCount(DaOfferRequest campaign) {
        if (false == getOffersSwitcher()) {
            return -1;
        }

        return params.pointRate * campaign.pointCost;
    }

    /**
     * Checks in order a VIP flag under "vip0", the per-feature flag written by markRightGranted,
     * then the local blacklist; any one grants the right. Here being blacklisted grants the right,
     * while the switch getters treat it as off.
     */
    public boolean getUseRightLocal(DaOfferRequest campaign) {
        boolean granted = false;

        if (prefs.getBoolean("vip" + 0, false)) {
            Logger.info(this, "用户是vip，已经获得了所有使用权");
            granted = true;
        } else if (prefs.getBoolean(String.valueOf(campaign.featureKey) + 0, false)) {
            Logger.info(this, "用户已经获取了该功能的使用权限");
            granted = true;
        } else if (LocalBlacklist.isBlacklisted()) {
            Logger.info(this, "本手机是本地黑名单，可以使用该功能");
            granted = true;
        }

        return granted;
    }

    @Override
    public void onDownloadOver(int resultCode, DownloadRequest request, InputStream contentStream) {
        // The request key shows which stage replied: the primary reply uses parse, both backups
        // use parseBackup.
        if ("switcher_params".equals(request.keyValues)) {
            // A non-zero result code and a null parse both fall through to the next backup
            // request.
            if (resultCode == 0) {
                SwitchParams options = SwitchParamsParser.parse(contentStream);
                if (null != options) {
                    params = options;
                    applyParams(true);
                    return;
                }
            }

            DownloadRequest task = new DownloadRequest();
            task.keyValues = "switcher_params_1";
            task.running = true;
            task.urls = "http://backup1.example/ad/AdvertisingControl.xml";

            Logger.info(this, "使用备用方案1，网址如下：");
            Logger.info(this, task.urls);

            DownloadManager.getInstance().addTask(task, this);
        } else if ("switcher_params_1".equals(request.keyValues)) {
            if (resultCode == 0) {
                SwitchParams options = SwitchParamsParser.parseBackup(contentStream);
                if (null != options) {
                    params = options;
                    applyParams(true);
                    return;
                }
            }

            DownloadRequest task = new DownloadRequest();
            task.keyValues = "switcher_params_2";
            task.running = true;
            task.urls = "http://backup2.example/xml/AdvertisingControl.xml";

            Logger.info(this, "使用备用方案2，网址如下：");
            Logger.info(this, task.urls);
            DownloadManager.getInstance().addTask(task, this);
        } else if ("switcher_params_2".equals(request.keyValues)) {
            SwitchParams options = null;
            if (resultCode == 0) {
                options = SwitchParamsParser.parseBackup(contentStream);
            }
            if (null != options) {
                params = options;
                applyParams(true);
            } else {
                // Only the last backup's failure sets GET_FAILED, which lets a later fetchSwitches
                // retry.
                switchState = SwitchState.GET_FAILED;
            }

            // After a success applyParams has already cleared the listener, so this call is
            // reached only on failure.
            if (finishListener != null) {
                finishListener.onSwitcherReady();
                finishListener = null;
            }
        }
    }

    @Override
    public void onDownloadPause(DownloadRequest request) {
    }

    @Override
    public void onDownloadRefresh(DownloadRequest request, int percent) {
    }

    @Override
    public void onDownloadStart(DownloadRequest request) {
    }

    /**
     * Also clears the blacklisted flag, and leaves the state HAVE_GOT, so a later fetchSwitches
     * notifies the listener without downloading.
     */
    public void turnOffDa() {
        params.blacklisted = false;
        params.bannerSwitch = 0;
        params.offersSwitch = 0;
        params.pushSwitch = 0;
        params.pointRate = -1;

        applyParams(false);
    }

    /**
     * Forces every switch on with rate 1 and clears the blacklist flag; as with turnOffDa, the
     * HAVE_GOT state stops fetchSwitches from downloading afterwards.
     */
    public void turnOnDa() {
        params.blacklisted = false;
        params.bannerSwitch = 1;
        params.offersSwitch = 1;
        params.pushSwitch = 1;
        params.pointRate = 1;

        applyParams(false);
    }
}
