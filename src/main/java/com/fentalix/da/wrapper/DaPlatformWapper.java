/*
 * Abstract base for an ad platform adapter bound to one named slot. The constructor keeps the
 * application context and reads two config values keyed by the slot name, and subclasses supply
 * the view, lifecycle and points hooks. The points total lives in showCount: setPoints and
 * deductPoints store the new value, then notify the registered PointsListener if there is one. The
 * SwitchState field starts at NEVER_GOT and changes only through setGotState.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class DaPlatformWapper {
    private SwitchState        gotState;
    private Context            appContext;
    private int                showCount;
    private PointsCallback     pointsCallback;
    private PointsListener     finishListener;
    private String             slotName;
    private String             pidValue;
    private String             idValue;

    public DaPlatformWapper(Context context, String slotName) {
        gotState = SwitchState.NEVER_GOT;
        // The application context is stored rather than the passed one, so this object does not
        // keep a shorter-lived context alive; after release, getAppContext returns null.
        appContext = context.getApplicationContext();
        this.slotName = slotName;
        // Keys are built from slotName: slot "banner" reads "banner_PID" and "banner_ID".
        pidValue = DaUtils.getConfigValue(appContext, this.slotName + "_PID");
        idValue = DaUtils.getConfigValue(appContext, this.slotName + "_ID");
    }

    protected abstract View createView(Context context);

    protected abstract void onInit();

    protected abstract void onAttach(Context activity);

    protected abstract void onShow(Context activity, LinearLayout layout);

    protected abstract void onStop(Context activity);

    protected abstract void onStart(Context activity);

    protected abstract void refreshPoints();

    protected void release() {
        appContext = null;
    }

    protected final int getPoints() {
        return showCount;
    }

    protected final String getIdValue() {
        return idValue;
    }

    protected String getPidValue() {
        return pidValue;
    }

    protected boolean isCampaignOpen() {
        return false;
    }

    /**
     * Routes through setPoints so the listener fires; there is no lower bound, so 3 points minus 5
     * stores -2.
     */
    protected void deductPoints(int points) {
        setPoints(showCount - points);
    }

    protected final void setFinishListener(PointsListener finishListener) {
        this.finishListener = finishListener;
    }

    public final PointsCallback getPointsCallback() {
        return pointsCallback;
    }

    protected final SwitchState getGotState() {
        return gotState;
    }

    protected final Context getAppContext() {
        return appContext;
    }

    protected final String getSlotName() {
        return slotName;
    }

    protected void setPointsCallback(PointsCallback pointsCallback) {
        // A null argument is ignored and the earlier callback is kept.
        if (null == pointsCallback) {
            return;
        }
        this.pointsCallback = pointsCallback;
    }

    public final void setGotState(SwitchState gotState) {
        this.gotState = gotState;
    }

    public final void setPoints(int points) {
        this.showCount = points;

        if (finishListener != null) {
            finishListener.onPointsChanged();
        }
    }
}
