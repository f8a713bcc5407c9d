package com.fentalix.da.wrapper.bobo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlalin.AppConnect;
import com.fentalix.da.wrapper.DaPlatformWapper;
import com.fentalix.da.wrapper.PointsCallback;

/**
 * 万普（AppConnect）积分平台，清单 FIRST_DA_TYPE 为 bobo
 */
public class BoboWapper extends DaPlatformWapper {
    public BoboWapper(Context context) {
        super(context, "WAPS");
    }

    /** 万普没有广告条 */
    @Override
    protected View createView(Context context) {
        return null;
    }

    @Override
    protected void onInit() {
        // The callback is set before the first refresh, so the first query result already updates
        // the stored points.
        setPointsCallback(new PointsCallback() {
            @Override
            public void getUpdatePoints(String currencyName, int pointTotal) {
                setPoints(pointTotal);
            }

            @Override
            public void getUpdatePointsFailed(String error) {
                // A failed query keeps the last known points.
                Log.i("BoboWapper", "积分查询失败 " + error);
            }
        });
        refreshPoints();
    }

    @Override
    protected void onAttach(Context activity) {
        // Only obtains the SDK instance for this context; no view is attached.
        AppConnect.getInstance(activity);
    }

    /** 没有广告条可显示 */
    @Override
    protected void onShow(Context activity, LinearLayout layout) {
    }

    @Override
    protected void onStop(Context activity) {
    }

    /** 回到界面时积分可能已在积分墙变化 */
    @Override
    protected void onStart(Context activity) {
        refreshPoints();
    }

    @Override
    protected void refreshPoints() {
        // The application context keeps the query from holding an activity. The result arrives
        // through the callback set in onInit.
        AppConnect.getInstance(getAppContext()).getPoints(getPointsCallback());
    }
}
