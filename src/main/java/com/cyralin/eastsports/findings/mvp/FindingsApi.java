/*
 * Declares the Retrofit endpoints of the findings screens. Each uses an absolute URL, so it does
 * not depend on the client's base URL, and each returns an RxJava 1 Observable that sends its
 * request when subscribed. Paging differs by endpoint: recommended experts page by a cursor handed
 * back in each response, while cases and classified experts page by number.
 */
package com.cyralin.eastsports.findings.mvp;

import com.cyralin.eastsports.findings.bean.ClassifiedExpertDataBean;
import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.bean.RecomExpertDataBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 发现页接口
 */
public interface FindingsApi {
    /** 推荐专家，cursor翻页，首次传空；返回下一页的cursor */
    @GET("http://api.example/expert/recommend")
    Observable<RecomExpertPage> recommendExperts(@Query("cursor") String cursor);

    /** 方案列表，type为空时是全部方案，"free"是免费方案，其余是方案类型；page从1开始 */
    @GET("http://api.example/expert/cases")
    Observable<RecomCaseDataBean> lotteryCases(@Query("type") String type, @Query("page") int page);

    /** 分类专家：type 1111 足球、1112 篮球；sort如mingzhonglv（命中率）；isCare为accid用户是否已关注 */
    @GET("http://api.example/expert/list")
    Observable<ClassifiedExpertDataBean> classifiedExperts(@Query("type") String type, @Query("sort") String sort,
                                                           @Query("page") int page, @Query("accid") String accid);

    /** 用户已关注的专家id */
    @GET("http://api.example/expert/attend")
    Observable<AttendIds> attendedExperts(@Query("accid") String accid, @Query("token") String token);

    /**
     * The recommend response plus the cursor to send on the next call; every other field comes
     * from the parent bean.
     */
    class RecomExpertPage extends RecomExpertDataBean {
        public String cursor;
    }

    /**
     * Wraps the followed expert ids in a single data list.
     */
    class AttendIds {
        public List<String> data;
    }
}
