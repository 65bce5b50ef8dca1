package com.cyralin.eastsports.business.guide;

import com.cyralin.eastsports.business.guide.bean.LabelBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * These annotations use absolute URLs, which Retrofit uses as-is instead of resolving them against
 * its base URL.
 */
public interface GuideService {

    @GET("http://api.example/dfsports_phone/ziliao")
    Call<LabelBean> getLabel(@Query("datatype") String datatype);


    /**
     * Form-encoded POST. Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("http://api.example/dfsports_phone/dingyue")
    Call<ResponseBody> uploadTeamID(@FieldMap Map<String, String> params);

    @GET("http://api.example/dfsports_phone/teamMessage")
    Call<ResponseBody> getSuscribeLabel();


}
