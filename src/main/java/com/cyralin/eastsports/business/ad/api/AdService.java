/*
 * Retrofit interface for fetching an ad: a form-encoded POST whose fields come from the given map,
 * answered as one RxJava Observable.
 */
package com.cyralin.eastsports.business.ad.api;

import com.cyralin.eastsports.business.ad.bean.AdBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 广告接口
 */
public interface AdService {
    @FormUrlEncoded
    @POST("http://api.example/ad/getad")
    Observable<AdBean> getAd(@FieldMap Map<String, String> params);
}
