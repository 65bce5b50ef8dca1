/*
 * Registers two activity routes under the app group by writing path-keyed RouteMeta entries into
 * the map it receives. For each entry, the key, the path argument and the group argument agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.business.splash.view.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {

  

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
	    // The fifth argument is a null parameter-type map; the values -1 and Integer.MIN_VALUE are
	    // passed the same way to every route in these tables.
	    atlas.put("/app/mainac", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainac", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, Integer.MIN_VALUE));
  }
}
