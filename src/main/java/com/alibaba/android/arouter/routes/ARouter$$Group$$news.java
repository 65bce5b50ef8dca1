/*
 * Adds the only route of the news group, mapping one path to a news detail activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.NativePrimaryNewsDetailActivity;

import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {

  

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
	    // The group string "news" is the same name the newsmodule root uses as the key for this
	    // class.
	    atlas.put("/news/native_news", RouteMeta.build(RouteType.ACTIVITY, NativePrimaryNewsDetailActivity.class, "/news/native_news", "news", null, -1, Integer.MIN_VALUE));
  }
}
