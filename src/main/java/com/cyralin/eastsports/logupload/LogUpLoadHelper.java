/*
 * Builds analytics records for page activation, clicks, online reading and video playback, and
 * posts each as a form request through a LogUpLoadService made by ServiceGenerator. Each static
 * method fills a map from its arguments, device and app data (OS, version names, IMEI, channel
 * QID, login accid) and fixed placeholder values. It then enqueues the call asynchronously with
 * callbacks that do nothing, so callers get no result and failures are dropped. The first three
 * methods send the map as separate form fields; videoUpLoad instead joins its values with tabs in
 * a fixed order and sends them Base64-encoded in one field. No state is kept between calls.
 */
package com.cyralin.eastsports.logupload;

import android.util.Base64;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.utils.DeviceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 日志上报
 */

public class LogUpLoadHelper {
    /**
     * 激活日志上报
     */
    public static void activeUpLoad(String from, String to, String type, String subtype, String idx, String browser,
                                    String newsType, String pgnum, String isHot, String recommondtype, String ispush,
                                    String remark) {
        // The accid is read from LoginManager at call time; unlike onClickUpLoad, this method does
        // not take it from the caller.
        String accid = LoginManager.getInstance().getAccid();

        HashMap<String, String> params = new HashMap<>();
        // qid and uid are sent as the literal text "null", not left out.
        params.put("qid", "null");
        params.put("uid", "null");
        // Appending "" turns a null argument into the text "null", so no key in this map holds a
        // null value.
        params.put("from", from + "");
        params.put("to", to + "");
        //到page种类
        params.put("type", type + "");
        //到subpage种类
        params.put("subtype", subtype + "");
        //到page具体id
        params.put("idx", idx + "");
        //备注
        params.put("remark", remark + "");
        //操作系统
        params.put("os", DeviceInfo.getOs());
        params.put("browser", browser + "");
        //固定值
        params.put("softtype", "your-soft-type");
        //固定值
        params.put("softname", "your-soft-name");
        //新闻类型
        params.put("newstype", newsType + "");
        //app装机版本号
        params.put("ver", DeviceUtil.getVerSionName());
        //像素密度
        params.put("pixel", "null");
        params.put("refer", "null");
        //app渠道号
        params.put("appqid", BaseApplication.QID);
        //用户accid
        params.put("ttloginid", accid + "");
        //固定值
        params.put("apptypeid", "your-app-type-id");
        //app当前版本
        params.put("appver", DeviceInfo.getAppVer());
        //页码
        params.put("pgnum", pgnum + "");
        params.put("pgtype", "null");
        //设备号
        params.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
        //是否为热点新闻
        params.put("ishot", isHot + "");

        params.put("recommendtype", recommondtype + "");

        params.put("ispush", ispush + "");

        // A new service proxy is created for each upload.
        LogUpLoadService mLogUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);

        Call<ResponseBody> call = mLogUpLoadService.activeUpLoad(params);

        // enqueue returns at once and runs the request in the background; both callbacks are
        // empty, so the response body and any error are discarded.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * onclick 事件日志上报
     */
    public static void onClickUpLoad(String from, String to, String type, String subtype, String idx, String browser,
                                     String newsType, String refer, String accid, String pgnum, String isHot,
                                     String recommondtype, String ispush, String remark) {
        // Unlike activeUpLoad, arguments are put as given without appending "", so a null argument
        // stays null in the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", "null");
        params.put("uid", "null");
        params.put("from", from);
        params.put("to", to);
        //到page种类
        params.put("type", type);
        //到subpage种类
        params.put("subtype", subtype);
        //到page具体id
        params.put("idx", idx);
        //备注
        params.put("remark", remark);
        //操作系统
        params.put("os", DeviceInfo.getOs());
        params.put("browser", browser);
        //固定值
        params.put("softtype", "your-soft-type");
        //固定值
        params.put("softname", "your-soft-name");
        //新闻类型
        params.put("newstype", newsType);
        //app装机版本号
        params.put("ver", DeviceUtil.getVerSionName());
        //像素密度
        params.put("pixel", "null");
        // refer comes from the caller here, while activeUpLoad always sends "null".
        params.put("refer", refer);
        //app渠道号
        params.put("appqid", BaseApplication.QID);

        // The login id is the accid argument, not the value from LoginManager.
        params.put("ttloginid", accid);
        //固定值
        params.put("apptypeid", "your-app-type-id");
        //app当前版本
        params.put("appver", DeviceInfo.getAppVer());
        //页码
        params.put("pgnum", pgnum);
        params.put("pgtype", "null");
        //设备号
        params.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
        //是否为热点新闻
        params.put("ishot", isHot);

        params.put("recommendtype", recommondtype);

        params.put("ispush", ispush);

        LogUpLoadService mLogUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);

        Call<ResponseBody> call = mLogUpLoadService.onClickUpLoad(params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * 在线阅读事件日志上报
     */
    public static void onlineUpLoad(String newsDetailUrl, String type, String subtype, String newsType) {
        // The interval time sent below is the fixed text "10", not a duration measured by this
        // method.
        String accid = LoginManager.getInstance().getAccid();

        HashMap<String, String> params = new HashMap<>();

        //请求url
        params.put("url", newsDetailUrl);
        params.put("qid", "null");
        params.put("uid", "null");
        //固定值
        params.put("apptypeid", "your-app-type-id");
        // The same accid goes out twice, under loginid and ttloginid.
        params.put("loginid", accid + "");

        params.put("type", type + "");

        params.put("subtype", subtype + "");
        //在线时长
        params.put("intervaltime", "10");
        //app装机版本号
        params.put("ver", DeviceUtil.getVerSionName());
        //操作系统
        params.put("os", DeviceInfo.getOs());
        //app渠道号
        params.put("appqid", BaseApplication.QID);

        params.put("ttloginid", accid + "");
        params.put("pgtype", "null");
        //设备号
        params.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
        //新闻类型
        params.put("newstype", newsType + "");

        LogUpLoadService mLogUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);

        Call<ResponseBody> call = mLogUpLoadService.onLineUpLoad(params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 视频日志上报
     */
    public static void videoUpLoad(String newstype, String videoType, String idx, String browser, String videoUrl,
                                   String videoDuration, String playingTime, String currentTime, String action,
                                   String playPosition, String iswifi) {
        // The request carries only one form field, param, holding the encoded record built below.
        HashMap<String, String> params = new HashMap<>();
        String paramString = null;

        // A LinkedHashMap is required because its values iterate in insertion order, and that
        // order sets each field's position in the tab-joined record; the keys themselves are not
        // sent.
        HashMap<String, String> paramsValue = new LinkedHashMap<String, String>();

        String accid = LoginManager.getInstance().getAccid();

        paramsValue.put("qid", "null");
        // uid holds the IMEI here, where the other uploads send "null"; the IMEI is sent again
        // under ime.
        paramsValue.put("uid", DeviceUtil.getIMEI(BaseApplication.getContext()));
        //固定值
        paramsValue.put("softtype", "your-soft-type");
        //固定值
        paramsValue.put("softname", "your-soft-name");
        //首页内容类型
        paramsValue.put("newstype", newstype);
        //视频类型
        paramsValue.put("videotype", videoType);
        //操作系统
        paramsValue.put("os", DeviceInfo.getOs());
        //视频ID
        paramsValue.put("idx", idx);
        //来源页面
        paramsValue.put("browser_type", browser);
        //视频url或直播间id
        paramsValue.put("url", videoUrl);
        //视频时长
        paramsValue.put("duration", videoDuration);
        //用户播放时间
        paramsValue.put("playingTime", playingTime);
        //视频播放进度
        paramsValue.put("currentTime", currentTime);
        //事件
        paramsValue.put("action", action);
        //播放位置
        paramsValue.put("play_pos", playPosition);
        //设备号
        paramsValue.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
        //app渠道号
        paramsValue.put("appqid", BaseApplication.QID);
        //固定值
        paramsValue.put("apptypeid", "your-app-type-id");
        //app装机版本号
        paramsValue.put("ver", DeviceUtil.getVerSionName());
        //用户ID
        paramsValue.put("ttaccid", accid);
        //app当前版本
        paramsValue.put("appver", DeviceInfo.getAppVer());
        //android ID
        paramsValue.put("deviceid", DeviceInfo.getDeviceId());
        //网络类型
        paramsValue.put("iswifi", iswifi);

        Collection<String> coll = paramsValue.values();
        Iterator<String> it = coll.iterator();

        // values joined by tabs in insertion order
        while (it.hasNext()) {
            // The first value starts the string and each later one is added after a tab, e.g.
            // values "null", "864...", "t" give "null\t864...\tt"; string concatenation writes a
            // null argument after the first position as "null".
            if (null == paramString) {
                paramString = it.next();
            } else {
                paramString = paramString + "\t" + it.next();
            }
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android; Base64.DEFAULT
        // breaks lines every 76 characters and ends with a newline, so the encoded value contains
        // line breaks.
        String parm_base64 = Base64.encodeToString(paramString.getBytes(), Base64.DEFAULT);

        params.put("param", parm_base64);

        LogUpLoadService mLogUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);

        Call<ResponseBody> call = mLogUpLoadService.videoUpLoad(params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
