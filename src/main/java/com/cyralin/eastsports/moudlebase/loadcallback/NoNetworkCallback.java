/*
 * Maps LoadSir's no-network state to the layout resource id that the library inflates for it.
 */
package com.cyralin.eastsports.moudlebase.loadcallback;

import com.kingja.loadsir.callback.Callback;
import com.cyralin.eastsports.res.BaseRes.LayoutRes;

public class NoNetworkCallback extends Callback {
    @Override
    protected int onCreateView() {
        return LayoutRes.sir_no_net_layout;
    }
}
