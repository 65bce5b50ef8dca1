/*
 * Maps LoadSir's no-data state to the layout resource id that the library inflates for it.
 */
package com.cyralin.eastsports.moudlebase.loadcallback;

import com.kingja.loadsir.callback.Callback;
import com.cyralin.eastsports.res.BaseRes.LayoutRes;

public class NoDataCallback extends Callback {
    @Override
    protected int onCreateView() {
        return LayoutRes.sir_nodata_layout;
    }

}
