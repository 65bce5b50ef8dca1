/*
 * Fills the login group's route table with three activity destinations, each stored under its full
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyralin.eastsports.login.me.presenter.view.FeedBackActivity;
import com.cyralin.eastsports.login.me.presenter.view.MyAttendActivity;
import com.cyralin.eastsports.login.view.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {

  

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
	    // The key repeats the path given to RouteMeta.build, and the group string matches the
	    // first path segment. Map.put replaces an earlier entry with the same key, so a repeated
	    // path would keep only the last class written.
	    atlas.put("/login/attend", RouteMeta.build(RouteType.ACTIVITY, MyAttendActivity.class, "/login/attend", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/login/feedback", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/loginac", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginac", "login", null, -1, Integer.MIN_VALUE));
  }
}
