/*
 * Declares the account's form-POST endpoints for Retrofit. Each map entry goes out as one form
 * field, and each answer except getIngots is converted into its bean.
 */
package com.cyralin.eastsports.schedulemodule;

import com.cyralin.eastsports.schedulemodule.redlottery.bean.CouponBean;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.OrderBean;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.RechargeBean;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.YuanbaoBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 红彩账户：元宝余额与明细、充值档位、订单、红包
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("http://api.example/hongcai/yuanbao")
    Call<YuanbaoBean> getYuanbaoList(@FieldMap Map<String, String> params);

    /**
     * Returns the raw ResponseBody unconverted, so the caller reads and parses it itself.
     */
    @FormUrlEncoded
    @POST("http://api.example/hongcai/ingots")
    Call<ResponseBody> getIngots(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://api.example/hongcai/recharge")
    Call<RechargeBean> getRechargeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://api.example/hongcai/orders")
    Call<OrderBean> getOrders(@FieldMap Map<String, String> params);

    /** The coupons of a type (0 usable, 1 used, 2 expired). */
    @FormUrlEncoded
    @POST("http://api.example/hongcai/coupons")
    Call<CouponBean> getCouponList(@FieldMap Map<String, String> params);
}
