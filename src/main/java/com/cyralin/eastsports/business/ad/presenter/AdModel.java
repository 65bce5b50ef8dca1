/*
 * Fetches one ad for a slot, shows it through an AdCallback and sends its reports. requestAd puts
 * the page values and two packed strings into a form map and sends it on an io thread: one string
 * is a tab-joined list of common values, the other a Gson JSON body of device and slot data. The
 * reply reaches handleAdResponse on the main thread. That method caches the response, keeps its
 * first entry in currentAd, picks the full-screen or single-image template and sends the first
 * report. reportImpression and reportClick reuse currentAd and adReport, so they need a handled
 * response first; cancel drops the pending request.
 */
package com.cyralin.eastsports.business.ad.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.ad.api.AdService;
import com.cyralin.eastsports.business.ad.manager.AdCacheManager;
import com.cyralin.eastsports.business.ad.manager.AdClickCallbacks;
import com.cyralin.eastsports.business.ad.manager.AdReportSender;
import com.cyralin.eastsports.business.ad.bean.ADRequestParams;
import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.ad.bean.AdBean.DataBean;
import com.cyralin.eastsports.business.ad.bean.AdEventReport;
import com.cyralin.eastsports.business.ad.bean.AdReport;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.utils.DateUtils;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdModel {
    /**
     * Only the most recent request is kept, because each requestAd call overwrites this field;
     * cancel acts on that one alone.
     */
    private Subscription subscription;

    /**
     * Receives the template calls, which run on the main thread because the request observes its
     * result there.
     */
    private AdCallback listener;

    /**
     * Stays null until a response with a non-empty data list arrives. It is set before the image
     * check, so it can hold an entry that was never shown.
     */
    private DataBean currentAd;

    /**
     * Created only after the listener has been called, and filled only when isdsp is 1. The isdsp
     * 1 branches of both report methods call build on it.
     */
    private AdReport adReport;

    public AdModel(AdCallback listener) {
        this.listener = listener;
    }

    /**
     * pgtype, newstype, url and pgnum go straight into the form map, while slotid, slottype and
     * srcurl go into the JSON body. In both places position is the literal text "null".
     */
    public void requestAd(Context context, String pgtype, String newstype, String url, String pgnum, String slotid, String slottype, String srcurl) {
        Map<String, String> params = new HashMap<>();
        params.put("pgtype", pgtype);
        params.put("newstype", newstype);
        params.put("url", url);
        params.put("pgnum", pgnum);
        params.put("position", "null");
        SpUtils.getString("qidinfo", "");
        // A missing install time is sent as an empty string.
        String inst = SpUtils.getString("app_install_time", "");
        params.put("installtime",inst);
        params.put("issupdeeplink", "0");
        // Whether this is the first brush comes from the stored last-shown time read in
        // isFirstBrush.
        if (isFirstBrush()) {
            params.put("isfirstbrush", "1");
        } else {
            params.put("isfirstbrush", "0");
        }

        // Both strings are built on the calling thread before the request starts, so the device
        // lookups run there, not on the io scheduler.
        String param = buildCommonParams(context);
        String paramjson = buildRequestBody(slotid, slottype, srcurl);
        params.put("param", param);
        params.put("paramjson", paramjson);

        // The reply is delivered on the main thread. A failed request ends in onError, which is
        // empty, so no listener method is called.
        subscription = ApiClient.create(AdService.class)
                .getAd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so this cast throws ClassCastException
                        // if getAd emits any other type.
                        forwardBean((AdBean) o);
                    }

                    public void forwardBean(AdBean responseModel) {
                        AdModel.this.handleAdResponse(responseModel);
                    }
                });
    }

    /**
     * 构建公参
     */
    private String buildCommonParams(Context context) {
        final String imei = DeviceInfo.getImei();
        final String ver = DeviceInfo.getVer();
        final String os = DeviceInfo.getOs();
        final String uid = LoginManager.getInstance().getAccid();
        // An account id that is null or empty is sent as the text "null".
        final String ttaccid = TextUtils.isEmpty(uid) ? "null" : uid;
        final String appVer = DeviceInfo.getAppVer();
        final String deviceid = DeviceInfo.getDeviceId();
        // Only the values reach the output, joined in this order, so each value's position is its
        // only key. Reordering these lines changes the output string.
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("softtype", "dfsports"));
        paramList.add(new BasicNameValuePair("softname", "DFSPORTSANDROID"));
        paramList.add(new BasicNameValuePair("ime", imei));
        paramList.add(new BasicNameValuePair("appqid", "dfsports"));
        paramList.add(new BasicNameValuePair("apptypeid", "DFSPORTS"));
        paramList.add(new BasicNameValuePair("ver", ver));
        paramList.add(new BasicNameValuePair("os", os));
        paramList.add(new BasicNameValuePair("ttaccid", ttaccid));
        paramList.add(new BasicNameValuePair("appVer", appVer));
        paramList.add(new BasicNameValuePair("deviceid", deviceid));

        return joinParams(paramList);
    }

    private static final String TAB_SEPARATOR = "\t";

    /**
     * Appends each value followed by a tab, then drops the last tab. For example, values "a" and
     * "b" give "a\tb\t", which is trimmed to "a\tb". A null or empty list returns null, and
     * StringBuilder appends a null value as the text "null".
     */
    public static String joinParams(List<NameValuePair> paramList) {
        if (paramList == null || paramList.size() == 0) {
            return null;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < paramList.size(); i++) {
            final NameValuePair param = paramList.get(i);
            stringBuilder.append(param.getValue()).append(TAB_SEPARATOR);
        }
        // A single empty value leaves just "\t", whose length is 1, so the result is null rather
        // than an empty string.
        if (stringBuilder.length() > 1) {
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return null;
    }

    /**
     * Fills an ADRequestParams with device, network, account and slot data, then serializes it
     * with Gson. Numbers become strings through + "", so a width of 1080 is sent as "1080".
     */
    public String buildRequestBody(String slotid, String slottype, String srcurl) {
        ADRequestParams requestParams = new ADRequestParams();

        String deviceId = DeviceInfo.getDeviceId();
        String mac = DeviceInfo.getMac();
        String ime = DeviceInfo.getImei();
        String vendor = DeviceInfo.getVendor();
        String model = DeviceInfo.getModel();
        String sdkver = DeviceInfo.getOsVersion();
        String devicewidth = DeviceInfo.getDeviceWidth() + "";
        String deviceheight = DeviceInfo.getDeviceHeight() + "";
        String network = NetworkUtils.getNetworkType(BaseApplication.getContext()) + "";
        String operatortype = NetworkUtils.getOperatorType(BaseApplication.getContext()) + "";

        // The account id is used only when isLogin is true; otherwise the text "null" is sent.
        // buildCommonParams instead checks the id for emptiness.
        String ttaccid = "null";
        if (LoginManager.getInstance().isLogin()) {
            ttaccid = LoginManager.getInstance().getAccid();
        }

        String useragent = CommonParams.getUserAgent();
        // A user agent that is null or empty is sent as "null".
        if (null == useragent || useragent.equals("")) {
            useragent = "null";
        }

        requestParams.setAppver(DeviceInfo.getVer());
        requestParams.setDeviceheight(deviceheight);
        requestParams.setDeviceid(deviceId);
        requestParams.setDevicetype("1");
        requestParams.setDevicewidth(devicewidth);
        requestParams.setImei(ime);
        requestParams.setMac(mac);
        requestParams.setModel(model);
        requestParams.setNetwork(network);
        requestParams.setOperatortype(operatortype);
        requestParams.setOs("Android");
        requestParams.setOsver(sdkver);
        requestParams.setPosition("null");
        requestParams.setSlotid(slotid);
        requestParams.setSlotheight("0");
        requestParams.setSlotwidth("0");
        requestParams.setSlottype(slottype);
        requestParams.setSoftname("DFSPORTSANDROID");
        requestParams.setSofttype("dfsports");
        requestParams.setQid("");
        // Gson leaves null fields out by default, so turning a null srcurl into the text "null"
        // keeps the srcurl key in the JSON.
        if (srcurl == null) {
            srcurl = "null";
        }
        requestParams.setSrcurl(srcurl);
        requestParams.setTtaccid(ttaccid);
        requestParams.setTypeid("DFSPORTS");
        requestParams.setVendor(vendor);

        requestParams.setLat("null");
        requestParams.setLng("null");
        requestParams.setCoordtime("null");
        requestParams.setUseragent(useragent);
        requestParams.setApiver("3.0.1");
        // The is field carries a second read of the IMEI, which setImei also received above.
        String is = DeviceInfo.getImei();
        requestParams.setIs(is);
        requestParams.setDip(DeviceInfo.getDip() + "");
        requestParams.setDensity(DeviceInfo.getDensity() + "");
        requestParams.setCurrentcache("-1");
        requestParams.setOrientation("0");

        Gson gson = new Gson();

        return gson.toJson(requestParams);
    }

    /**
     * 是否首刷
     *
     * @return 首刷返回 true
     */
    public boolean isFirstBrush() {
        // This key is only read in this class, never written. The default 0 counts as first brush,
        // and so does a time for which DateUtils.isToday is false; only a time it accepts as today
        // returns false.
        long lastShownTime = SpUtils.getLong("first_ad_last_shown_time", 0L);
        if (lastShownTime == 0 || !DateUtils.isToday(lastShownTime)) {
            return true;
        }
        return false;
    }

    /**
     * Returns quietly on a null response or empty data. Any response that has data is cached
     * before the image check, so a cached ad may never be shown.
     */
    protected void handleAdResponse(AdBean responseModel) {
        if (responseModel == null) {
            return;
        }
        List<DataBean> data = responseModel.getData();
        if (data == null || data.size() == 0) {
            return;
        }

        AdCacheManager.getInstance(BaseApplication.getContext()).save(responseModel);

        // Only the first entry is used; later entries live on only in the cache.
        currentAd = data.get(0);

        if (currentAd != null) {
            int showtime = currentAd.getShowtime();

            List<DataBean.LbimgBean> lbimgBeans = currentAd.getLbimg();
            if (lbimgBeans == null || lbimgBeans.size() == 0) {
                return;
            }

            DataBean.LbimgBean lbimgBean = lbimgBeans.get(0);
            if (lbimgBean == null) {
                return;
            }

            // The template call happens before any report is sent, and the full-screen template is
            // chosen only when the value is exactly 1.
            if (currentAd.getIsfullscreen() == 1) {//渲染全屏模版
                listener.showFullScreenAd(showtime, currentAd);
            } else {//渲染单图模版
                listener.showImageAd(showtime, currentAd);
            }

            // Created for every shown ad, but filled only in the isdsp 1 branch below. For any
            // other isdsp value it stays empty.
            adReport = new AdReport();
            String ttaccid = LoginManager.getInstance().getAccid();
            // An empty account id becomes "null", the same as in buildCommonParams.
            if (TextUtils.isEmpty(ttaccid)) {
                ttaccid = "null";
            }
            if (currentAd.getIsdsp() == 1) {//dsp合作方
                adReport.position("null")
                        .url(currentAd.getUrl())
                        .advId(currentAd.getAdv_id())
                        .accid(ttaccid)
                        .pgtype("open")
                        .newstype("null")
                        .adidx(currentAd.getAdidx())
                        .accurateUrl(currentAd.getAccurateurl())
                        .retreatAd(currentAd.getIsretreatad() + "");

                //曝光上报
                AdReportSender.report(1, currentAd.getShowrep(), adReport.build());
            } else if (currentAd.getIsdsp() == 0) { //sdk合作方 上报
                // This report uses event type "99", the tab-joined showrep string and no click
                // listener. An isdsp value other than 0 or 1 reaches neither branch and sends
                // nothing.
                AdEventReport adEventReport = new AdEventReport(currentAd);

                String showrep = joinUrls(currentAd.getShowrep());

                adEventReport.position("null").newstype("null").reportUrls(showrep).url(currentAd.getUrl(), null).eventType("99").pgnum("null").pgtype("null");
                adEventReport.reportShow(currentAd.getShowrep());
            }
        }
    }

    /**
     * Needs an earlier handleAdResponse that set currentAd. When isdsp is 1 it also needs
     * adReport, which exists only once an entry with an image has been shown.
     */
    public void reportImpression() {
        if (currentAd.getIsdsp() == 1) {
            //有效曝光上报
            AdReportSender.report(7, currentAd.getInviewrep(), adReport.build());

        } else if (currentAd.getIsdsp() == 0) {//sdk合作方 上报
            AdEventReport adEventReport = new AdEventReport(currentAd);

            String showrep = joinUrls(currentAd.getShowrep());

            // When isdsp is 0, this report sends showrep with event type "1"; inviewrep is not
            // used on this path.
            adEventReport.position("null").newstype("null").reportUrls(showrep).url(currentAd.getUrl(), null).eventType("1").pgnum("null").pgtype("null");
            adEventReport.reportEvent(currentAd.getShowrep());
        }
    }


    /**
     * The click listener is passed only when isdsp is 0, through AdEventReport.url. When isdsp is
     * 1 the code sends code 2 and ignores the listener.
     */
    public void reportClick(AdClickCallbacks.AdClickListener adClickListener) {
        if (currentAd.getIsdsp() == 1) {
            //点击上报
            AdReportSender.report(2, currentAd.getClickrep(), adReport.build());
        } else if (currentAd.getIsdsp() == 0) {//sdk合作方 上报
            AdEventReport adEventReport = new AdEventReport(currentAd);
            List<String> clickrep = currentAd.getClickrep();
            String showrep = joinUrls(clickrep);

            adEventReport.position("null").newstype("null").reportUrls(showrep).url(currentAd.getUrl(), adClickListener).eventType("2").pgnum("null").pgtype("null");
            adEventReport.reportEvent(clickrep);
        }
    }

    /**
     * Joins the URLs with tabs and adds no trailing tab. For example, ["a", "b"] gives "a\tb", and
     * a null or empty list gives null. A leading null element is skipped, because result stays
     * null and the next URL replaces it; a later null becomes the text "null".
     */
    String joinUrls(List<String> urls) {
        String pattern = "\t";
        String result = null;
        if (urls != null) {
            for (String url : urls) {
                if (result != null) {
                    result = result + pattern + url;
                } else {
                    result = url;
                }
            }
        }
        return result;
    }

    /**
     * Does nothing if no request was started or it is already unsubscribed. Otherwise a pending
     * reply will no longer reach handleAdResponse.
     */
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Pairs each slot type constant with the code string that getType returns.
     */
    public enum SlotTypeEnum {
        AOPEN("100"), ALIST("101");
        String type;

        private SlotTypeEnum(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * For each constant, getType returns a string equal to the constant's own name.
     */
    public enum SlotidEnum {
        ALIST("ALIST"), ADETAILBIGIMG("ADETAILBIGIMG"), ADETAILLIST("ADETAILLIST"), AOPEN("AOPEN");
        String type;

        private SlotidEnum(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private static final String FLAG_TRUE = "1";
}
