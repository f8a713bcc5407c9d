package com.fentalix.da.wrapper;

/** 积分支付的结果 */
public interface PayCallback {
    /**
     * DaManager posts both callbacks to the main thread.
     */
    void onPayOver(DaOfferRequest request);

    void onPayCancel();
}
