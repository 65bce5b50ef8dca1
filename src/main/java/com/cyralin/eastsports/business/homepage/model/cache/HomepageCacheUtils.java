/*
 * Caches home page data as static state. The full channel list and the user's selected channels
 * are read from and written to the file cache directly, each under its own fixed key in one
 * directory. News lists by type code and detail HTML by URL live in in-memory maps. These maps are
 * loaded from the file cache when the class first initialises, and they are written back only when
 * storeNews() or storeNewsDetailDocument() is called. Reads that filter channels by name return a
 * fresh object from the cache, so removals there do not change what is stored.
 */
package com.cyralin.eastsports.business.homepage.model.cache;

import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.utils.FileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * @Description: 首页缓存
 */

public class HomepageCacheUtils {
    public final static String HOMEPAGE_CACHE_DIR = "homepage_cache_dir";
    public final static String KEY_STORE_NEWS = "storeNews";//新闻列表数据的缓存键
    public final static String KEY_STORE_NEWS_DETAIL = "storeNewsDetail";//新闻详情数据的缓存键

    /**
     * These in-memory maps are keyed by type code and by detail URL. They reach disk when
     * storeNews() and storeNewsDetailDocument() are called, as the main screen closes.
     */
    private static HashMap<String, List<NewsBean.DataBean>> storeNews = new HashMap<>();
    /**
     * Holds each detail page as an HTML string, not as a jsoup Document.
     */
    private static HashMap<String, String> storeDocuments = new HashMap<>();

    //取出之前存储的新闻数据信息
    static {
        // Runs after the field initialisers, so it replaces their empty maps with whatever was
        // saved before. A null result, when nothing is cached, is swapped for an empty map so
        // later put and get calls never see null.
        storeNews = (HashMap<String, List<NewsBean.DataBean>>) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS);
        if (storeNews==null){
            storeNews = new HashMap<>();
        }

        storeDocuments = (HashMap<String, String>) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS_DETAIL);
        if (storeDocuments==null){
            storeDocuments = new HashMap<>();
        }
    }

    /**
     * A null bean is ignored, so an earlier saved channel list is never cleared here.
     */
    public static void saveTopics(TopicBean mTopicBean){
        if (mTopicBean != null){
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "newsTopics", mTopicBean);
        }
    }

    public static TopicBean getTopics(){
        // Callers check this for null and fall back to an error path when nothing has been cached.
        TopicBean topicBean = (TopicBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "newsTopics");
        return topicBean;
    }

    /**
     * 获取频道管理中的频道信息
     * @return
     */
    public static TopicBean getChannel(){
        // Returns null when no selection is cached or it has no data list. The presenter treats
        // that as a first run.
        TopicBean topicBean = (TopicBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "select.channel");
        if(topicBean == null || topicBean.getData() == null){
            return null;
        }
        // Looks for an entry named "推荐" or "视频". The loop ends with i equal to the size only when
        // neither name is present.
        int i = 0;
        for (; i < topicBean.getData().size(); i++) {
            if ("推荐".equals(topicBean.getData().get(i).getName()) || "视频".equals(topicBean.getData().get(i).getName())){
                break;
            }
        }
        // Both fixed entries are inserted at positions 0 and 1 only when neither name was found.
        // For example, [A, B] becomes [推荐, 视频, A, B]. If only one of the two is present, nothing
        // is added. The insertion changes only the returned object, not the cached copy.
        if (i == topicBean.getData().size()){
            TopicBean.DataBean dataBeanRec = new TopicBean.DataBean();
            dataBeanRec.setId("900232");
            dataBeanRec.setName("推荐");
            dataBeanRec.setCode("tuijian");
            topicBean.getData().add(0, dataBeanRec);

            TopicBean.DataBean dataBeanVideo = new TopicBean.DataBean();
            dataBeanVideo.setId("900233");
            dataBeanVideo.setName("视频");
            dataBeanVideo.setCode("shipin");
            topicBean.getData().add(1, dataBeanVideo);
        }
        return topicBean;
    }

    public static void saveChannel(TopicBean mTopicBean){
        if (mTopicBean != null){
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "select.channel", mTopicBean);
        }
    }


    /**
     * Returns the selected channels whose names also appear in the full channel list, in selection
     * order, with "推荐" and "视频" removed. Both cached objects and their data lists are dereferenced
     * without checks, so both must have been saved first.
     */
    public static TopicBean getChannelExceptRec() {
        //在我的频道中显示的是我选定的频道
        TopicBean topicBeanCache = (TopicBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "select.channel");
        TopicBean topics = (TopicBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "newsTopics");
        //遍历选择的频道和所有的频道，找出他们共有的项
        for(int i = 0;i < topicBeanCache.getData().size(); i++){
            int j = 0;
            for(j = 0; j < topics.getData().size(); j++){
                if (topicBeanCache.getData().get(i).getName().equals(topics.getData().get(j).getName())){
                    break;
                }
            }
            //如果没找到就从频道的集合中删除这项
            if(j == topics.getData().size()){
                // Removing by object shifts later entries down by one. The i-- then revisits the
                // same index, so the entry that moved from index 3 to index 2 is not skipped.
                topicBeanCache.getData().remove(topicBeanCache.getData().get(i));
                i--;
            }
        }
        // Uses the iterator's own remove so that deleting while walking the list does not throw
        // ConcurrentModificationException.
        Iterator<TopicBean.DataBean> iterator = topicBeanCache.getData().iterator();
        while(iterator.hasNext()){
            TopicBean.DataBean dataBean = iterator.next();
            if("推荐".equals(dataBean.getName())){
                iterator.remove();
            }else if("视频".equals(dataBean.getName())){
                iterator.remove();
            }
        }
        return topicBeanCache;
    }

    public static TopicBean getTopicsExceptRec(){
        // Dereferenced without a null check, so the full channel list must already be cached.
        TopicBean topicBeanCache = (TopicBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "newsTopics");
        //去掉推荐和视频频道
        Iterator<TopicBean.DataBean> iterator = topicBeanCache.getData().iterator();
        while(iterator.hasNext()){
            TopicBean.DataBean dataBean = iterator.next();
            if("推荐".equals(dataBean.getName())){
                iterator.remove();
            }else if("视频".equals(dataBean.getName())){
                iterator.remove();
            }
        }
        return topicBeanCache;
    }

    /**
     * 存储当前新闻列表的数据信息
     * @param typeCode
     * @param newsList
     */
    public static void saveNews(String typeCode, List<NewsBean.DataBean> newsList){
        // An empty type code, a null list or an empty list is ignored. An empty reply therefore
        // never replaces a list that is already stored.
        if (TextUtils.isEmpty(typeCode) || newsList == null || newsList.size()==0)
            return;
        // The map keeps the caller's list object itself, so later changes to that list also show
        // up in the cache.
        storeNews.put(typeCode,newsList);
    }

    /**
     * 将新闻列表数据存储到缓存文件
     */
    public static void storeNews(){
        // Writes the whole map, every type code at once, under KEY_STORE_NEWS.
        FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS, storeNews);
    }

    /**
     * 取出当前新闻列表的数据信息
     * @param typeCode
     * @return
     */
    public static List<NewsBean.DataBean> getStoreNews(String typeCode){
        // Returns null for an empty type code or for a type code that has never been saved.
        List rtnList = null;
        if (TextUtils.isEmpty(typeCode) || storeNews == null)
            return rtnList;
        rtnList = storeNews.get(typeCode);
        return rtnList;
    }

    /**
     * 存储新闻详情到内存中
     * @param url
     * @param document
     */
    public static void saveDocument(String url, Document document){
        if (TextUtils.isEmpty(url) || document == null){
            return;
        }
        // The Document's HTML text is stored, and it replaces any earlier entry for the same URL.
        storeDocuments.put(url, document.toString());
    }

    /**
     * 将新闻详情数据存储到缓存文件
     */
    public static void storeNewsDetailDocument(){
        // Writes the whole URL-to-HTML map under KEY_STORE_NEWS_DETAIL.
        FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS_DETAIL, storeDocuments);
    }

    /**
     * 从内存中取出新闻详情
     * @param url
     * @return
     */
    public static String getStoredDocument(String url){
        // Returns null for an empty URL or for a URL with no saved page. Otherwise it returns the
        // HTML text given to saveDocument.
        String webDoc = null;
        if (TextUtils.isEmpty(url) || storeDocuments == null){
            return webDoc;
        }
        webDoc = storeDocuments.get(url);
        return webDoc;
    }
}
