/*
 * Shows one page of the user's coupons, the usable ones here, while subclasses pick another kind
 * by overriding couponType. initViews builds the list and a CouponAdapter for the chosen type.
 * loadData gets base parameters from LoginHelper, adds the login token and the type, and then
 * calls getCouponList. The reply's list goes to the adapter that initViews created, so that
 * adapter must exist before a reply arrives.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;
import com.cyralin.eastsports.schedulemodule.ApiService;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.adapter.CouponAdapter;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.CouponBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的红包：可使用的（类型0）；已用过、已过期的页面换一个类型
 */
public class UsableCouponFragment extends BaseFragment {
    private CouponAdapter adapter;

    /** The coupons this page lists: 0 usable, 1 used, 2 expired. */
    protected int couponType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_coupon;
    }

    @Override
    public void initViews() {
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.rv_coupon);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built with the page's type and no list yet, so the page shows nothing until loadData's
        // reply is handed over.
        adapter = new CouponAdapter(getActivity(), couponType(), null);
        list.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                // The token and type are added to the shared parameters, and because couponType is
                // called here, a subclass's override also decides what the server sends.
                params.put("token", LoginManager.getInstance().getToken());
                params.put("type", String.valueOf(couponType()));
                ApiClient.create(ApiService.class).getCouponList(params).enqueue(new Callback<CouponBean>() {
                    @Override
                    public void onResponse(Call<CouponBean> call, Response<CouponBean> response) {
                        // A null body or data keeps the current list, while an empty list is still
                        // passed on; failures and parameter errors change nothing.
                        if (response.body() != null && response.body().getData() != null) {
                            adapter.setData(response.body().getData().getList());
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponBean> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }
}
