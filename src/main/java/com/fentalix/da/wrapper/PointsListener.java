package com.fentalix.da.wrapper;

/** 积分变化的回调 */
public interface PointsListener {
    /**
     * DaManager answers this by broadcasting the point_change intent.
     */
    void onPointsChanged();
}
