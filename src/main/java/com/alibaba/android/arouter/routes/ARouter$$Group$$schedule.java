/*
 * Registers the three activity routes of the schedule group. The schedulemodule root stores this
 * class under the name schedule, so these entries are reached through that group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.schedulemodule.redlottery.view.ExpertActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;

import java.util.Map;

public class ARouter$$Group$$schedule implements IRouteGroup {

  

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
	    // The path prefix and the group string both read schedule. Keeping them equal ties each
	    // path to the group key the root registered.
	    atlas.put("/schedule/expert", RouteMeta.build(RouteType.ACTIVITY, ExpertActivity.class, "/schedule/expert", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/morelabel", RouteMeta.build(RouteType.ACTIVITY, MoreLabelActivity.class, "/schedule/morelabel", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/myfollow", RouteMeta.build(RouteType.ACTIVITY, MyFollowActivity.class, "/schedule/myfollow", "schedule", null, -1, Integer.MIN_VALUE));
  }
}
