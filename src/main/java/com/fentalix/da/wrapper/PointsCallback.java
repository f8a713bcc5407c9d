package com.fentalix.da.wrapper;

import com.dorlalin.UpdatePointsNotifier;

/** 平台查询、消费积分的应答 */
public interface PointsCallback extends UpdatePointsNotifier {
}
