/*
 * Registers six activity routes for the sports group, which the schedulemodule root also
 * registers, so one module supplies two groups. The destinations come from different packages, yet
 * all share one group, because the group is set by the path and group string, not by the
 * destination's package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyralin.eastsports.schedulemodule.guide.view.TeamLabelActivity;
import com.cyralin.eastsports.schedulemodule.live_channel.SportsChannelActivity;
import com.cyralin.eastsports.schedulemodule.redlottery.view.MyGoldActivity;
import com.cyralin.eastsports.schedulemodule.redlottery.view.MyOrderActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import java.util.Map;

public class ARouter$$Group$$sports implements IRouteGroup {

  

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
	    // This destination is imported from a different package than its siblings, but only its
	    // class reference is stored.
	    atlas.put("/sports/matchdetailac", RouteMeta.build(RouteType.ACTIVITY, MatchDetailActivity.class, "/sports/matchdetailac", "sports", null, -1, Integer.MIN_VALUE));
    atlas.put("/sports/matchliveac", RouteMeta.build(RouteType.ACTIVITY, MatchLiveActivity.class, "/sports/matchliveac", "sports", null, -1, Integer.MIN_VALUE));
    atlas.put("/sports/mygold", RouteMeta.build(RouteType.ACTIVITY, MyGoldActivity.class, "/sports/mygold", "sports", null, -1, Integer.MIN_VALUE));
    atlas.put("/sports/myorder", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/sports/myorder", "sports", null, -1, Integer.MIN_VALUE));
    atlas.put("/sports/sportschannel", RouteMeta.build(RouteType.ACTIVITY, SportsChannelActivity.class, "/sports/sportschannel", "sports", null, -1, Integer.MIN_VALUE));
    // Entries are written in alphabetical order of path. Lookups go by key, so the insertion order
    // has no effect on them.
    atlas.put("/sports/teamlabel", RouteMeta.build(RouteType.ACTIVITY, TeamLabelActivity.class, "/sports/teamlabel", "sports", null, -1, Integer.MIN_VALUE));
  }
}
