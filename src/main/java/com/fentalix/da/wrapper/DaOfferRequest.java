package com.fentalix.da.wrapper;

/** 一次积分支付或换取的请求 */
public class DaOfferRequest {
    /**
     * Public mutable fields. startPay reads amount; requestOffer hands the whole request to the
     * switcher.
     */
    public String name;
    public String title;
    public String requestId;
    public String petId;
    public String featureKey;
    public int offerType;
    public int type;
    public int limit;
    /** 要支付的积分 */
    public int amount;
    /** 功能的积分价格，乘以积分倍率 */
    public int pointCost;
}
