/*
 * Maps two group names, schedule and sports, to their route-table classes, so this one module
 * contributes both groups. Each key matches the group string used inside its table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$schedulemodule implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("schedule", ARouter$$Group$$schedule.class);
        routes.put("sports", ARouter$$Group$$sports.class);
    }
}
