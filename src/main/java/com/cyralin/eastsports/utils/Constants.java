/*
 * Gathers the app's fixed strings and numbers as public static final fields, so other classes read
 * them by name instead of repeating literals. The groups are app identifiers, key names for
 * passing and storing values, int intent tag codes, endpoint URLs for the news, match, account,
 * live text, video, statistics and log services, and names for stored records. Because each
 * initializer is a constant expression, the Java compiler inlines these values into every class
 * that reads them, so a changed value only takes effect in classes rebuilt after the change.
 */
package com.cyralin.eastsports.utils;

/**
 * :静态常量
 */
public class Constants {
    /*通用参数*/
    public static final String SOFT_NAME = "DFTYAndroid";
    /**
     * SOFT_NAME, SOFT_TYPE and APP_TYPE_ID hold three different strings, so swapping one for
     * another changes the value sent or stored.
     */
    public static final String SOFT_TYPE = "dongfangtiyu";
    public static final String APP_TYPE_ID = "DFTY";
    /**
     * These fields hold key names, not the data itself; if data is already saved under a key,
     * changing its string leaves that data behind under the old name.
     */
    public static final String INSTALL_APP = "install_app";//第一次安装
    public static final String INSTALL_DATE = "install_date";//安装日期

    //接口参数
    public static final String KEY_NEWS_INFO = "newsDetailUrl";
    /**
     * What counts is each string's exact spelling, not the field name, e.g. KEY_NEWS_INFO is
     * spelled newsDetailUrl, so the reader and writer of a value must use the same constant.
     */
    public static final String KEY_IS_PUSH = "isPush";
    public static final String KEY_IS_HOT = "isHot";
    public static final String KEY_IS_VIDEO_NEWS = "isVideoNews";
    public static final String KEY_RECOMMONDTYPE = "recommondType";
    public static final String KEY_PGNUM = "pgnum";
    public static final String KEY_FROM = "from";
    public static final String KEY_IDX = "idx";

    /**
     * The tag codes are distinct ints, 0 for none and 1 for opening news detail; a new code needs
     * an unused value or two tags could not be told apart, and a reader that defaults a missing
     * int to 0 gets NONE.
     */
    public static final int INTENT_TAG_NONE = 0x0;
    public static final int INTENT_TAG_START_NEWS_DETAIL = 0x1;
    /**
     * These two are key names rather than codes, so they are kept separate from the int values
     * above and must not be compared with them.
     */
    public static final String INTENT_TAG = "IntentTag";
    public static final String INTENT_EXTRA_BUNDLE = "IntentExtraBundle";

    private static final boolean isDebug = false;

    //接口
    public static final String URL_SAICHENG = "http://www.portal.example/jscss/v4";

    //获取所有赛事的接口
    public static final String URL_ALL_MATCH = "http://api.newsapp.example/dfsports_phone/matchba";
    //获取数据tab中的比赛类型
    public static final String URL_MATCH_TYPE = "http://api.newsapp.example/dfsports_phone/livesinfo";
    //获取赛事数据
    public static final String URL_GET_MATCH_DATA = "http://api.newsapp.example/dfsports_phone/matchdata";

    //话题列表接口
    public static final String URL_GET_TOPICS = "http://api.newsapp.example/dfsports_phone/GetSportsPhoneField";
    //获取配置的轮播图
    public static final String URL_GET_NEWS_LUNBO = "http://api.newsapp.example/dfsports_phone/lunbopic";
    //获取channel下的新闻列表
    public static final String URL_GET_NEWS = "http://api.newsapp.example/dfsports_phone/newspool";
    //获取详细的新闻页接口
    public static final String URL_GET_DETAIL_NEWS = "http://api.newsapp.example/dfsports_phone/detailnews";
    //点赞接口
    public static final String URL_DIANZAN_TEAM = "http://api.newsapp.example/dfsports_phone/dianzanteam";
    //获取点赞数接口
    public static final String URL_GET_DZ_NUMBERS = "http://api.newsapp.example/dfsports_phone/getdzteam";
    //同步选中的球队数据到服务器
    public static final String URL_SYNC_TEAM = "http://api.newsapp.example/dfsports_phone/syncgzteam";
    //上传变化的关注球队
    public static final String URL_UPLOAD_TEAMID = "http://api.newsapp.example/dfsports_phone/dingyue";

    //内页相关新闻接口
    public static final String URL_GET_RELATE_NEWS = "http://api.newsapp.example/dfsports_phone/teamRelateNews";
    //获取数据球队建议
    public static final String URL_GET_MATCH_RECOMMEND = "http://api.newsapp.example/dfsports_phone/indexmatch";
    //获取标签数据
    public static final String URL_GET_LABEL = "http://api.newsapp.example/dfsports_phone/ziliao";
    //获取订阅新闻的数据
    public static final String URL_GET_SUBSCRIBE_LABEL = "http://api.newsapp.example/dfsports_phone/teamMessage";

    //获取短息验证码
    public static final String URL_GET_SMS_CODE = "https://user.newsapp.example/u/code/send/";
    //短信验证码登录
    public static final String URL_LOGIN_WITH_SMS_CODE = "https://user.newsapp.example/u/login/by_code/";
    //短息验证码验证
    public static final String URL_CHECK_SMS_CODE = "https://user.newsapp.example/u/code/check/";
    //密码登录
    public static final String URL_LOGIN_WITH_PASSWORD = "https://user.newsapp.example/u/login/index/";
    //获取服务器时间戳
    public static final String URL_GET_SERVER = "http://api.newsapp.example/serverts/getserverts";
    //修改密码
    public static final String URL_CHANGE_PASSWORD = "https://user.newsapp.example/u/password/change";
    //登陆数据
    public static final String URL_LOGIN_LOG = "https://user.newsapp.example/u/user_log/login";
    //反馈接口
    public static final String URL_FEED_BACK = "http://api.newsapp.example/dfsports_phone/userfeedback";
    //赛事图文直播接口
    public static final String URL_GET_TUWEN_ZHIBO = "http://live.newsapp.example/dfsports_phonelive/matchwenzi";
    //图文直播刷新条数
    public static final String URL_GET_TUWEN_ZHIBO_NUMS = "http://live.newsapp.example/dfsports_phonelive/matchwenzinum";
    /**
     * Like its neighbours, a bare endpoint with no query string, unlike DATA_URL further down,
     * which already carries one.
     */
    public static final String URL_GET_JIJIN_LUXINAG = "http://api.newsapp.example/dfsports_phone/subject";
    //获取视频新闻
    public static final String URL_GET_VIDEO_NEWS = "http://api.newsapp.example/dfsports_phone/videopool";
    //细节视频页
    public static final String URL_GET_VIDEO_DETAIL_NEWS = "http://api.newsapp.example/dfsports_phone/detailvideo";
    //获取视频轮播图
    public static final String URL_VIDEO_LUNBO = "http://api.newsapp.example/dfsports_phone/lunbovideo";
    //赛事日历
    public static final String URL_TEAM_MATCH = "http://api.newsapp.example/dfsports_phone/dingyuematch";
    //今日重要赛事数量
    public static final String URL_TODAY_IMPORTMATCH_NUM = "http://m.portal.example/dfsports_phone/todayimpmatchnum";

    //活跃用户接口
    public static final String URL_ACTIVE_UPLOAD = "http://stats.newsapp.example/dfsportsdatah5/active";
    //点击量接口
    public static final String URL_ON_CLICK_UPLOAD = "http://stats.newsapp.example/dfsportsdatah5/onclick";
    //实时在线接口
    public static final String URL_ON_LINE_UPLOAD = "http://stats.newsapp.example/dfsportsdatah5/online";

    //实时在线
    public static final String URL_APP_ONLINE = "http://log.newsapp.example/dfsportsapplog/online";
    //安装接口
    public static final String URL_INSTALL_LOG = "http://log.newsapp.example/dfsportsapplog/install";
    //推送接口
    public static final String URL_PUSH_LOG = "http://log.newsapp.example/dfsportsapplog/push";
    //视频新闻数据上传
    public static final String URL_VIDEO_UPLOAD = "http://log.newsapp.example/dfsportsapplog/videoact";

    //球队信息请求
    public static final String UTL_GET_DATA = "http://api.newsapp.example/dfsports_phone/data";
    //更新
    public static final String URL_UPDATE_VERSION = "https://m.portal.example/data/log_app/log_android.js";

    //更多赛事战况
    public static final String URL_PLAYOFF = "http://m.portal.example/data_duel_basketball_app.html";
        //数据页数据
    public static final String DATA_URL = "http://m.portal.example/data_tongji_basketball.html?redirect=app";



    /**
     * These values use a dotted style, unlike the underscored names below; the string as written,
     * including lase.saishi, is what any data keyed by it is matched on.
     */
    public static final String LAST_ENTER_SAISHI = "lase.saishi";
    public static final String UPDATE_SHOW_TIME = "update.show";
    public static final String RECEIVE_PUSH = "receive.push";
    public static final String DOWNLOAD_APK_ID_PREFS = "downid";


    /**
     * The field name and its value are spelled differently, so code refers to LASR_VERSION to get
     * the string last_version.
     */
    public static final String LASR_VERSION = "last_version";

    public static final String FIRST_LOGIN = "first_login";
    public static final String LOGIN_TIME = "login_time";
    public static final String NEWS_RECORD = "news_record";
    public static final String RECEIVE_ORDER = "receive_order";
    public static final String TODAY_FIRST_SHOW_TIME = "today.first.show";


    /**
     * The stored name is subscribed, shorter than the field name, so searching for has_subscribed
     * finds nothing.
     */
    public static final String HAS_SUBSCRIBED = "subscribed";

    //图片的相关的常量
    //赛事图标
    public static final String URL_SAISHI_ICON = "http://img.portal.example/sports/icon/saishi/";


    /**
     * A key name like the others in this group; its value is the same string as the field name in
     * lower case.
     */
    public static final String QIDINFO = "qidinfo";


    //用户基本信息
    public static final String ACCOUNT_USERINFO_FILENAME = "data_user";
}
