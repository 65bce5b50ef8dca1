/*
 * Lets the user pick a coupon for a purchase and hands the choice back to the caller on back
 * press. The price passed in extras is read in getBundleExtras and given to the adapter in
 * initView. initData then fetches the coupon list through the signed-parameter helper, and
 * showCoupons pushes it into the same adapter. The selection lives in the adapter and is read only
 * when the user leaves the screen.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ApiService;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.StringRes;
import com.cyralin.eastsports.schedulemodule.redlottery.adapter.CouponAdapter;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.CouponBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择红包
 */

public class CouponNewActivity extends BaseAppActivity {

    /**
     * Extras key for the purchase price; when the key is absent, getInt yields 0.
     */
    public static final String REDLOTTERY_CASE_PRICE = "redlottery_case_price";
    private XRecyclerView recyclerView;
    private CouponAdapter adapter;
    private List<CouponBean.DataBean.ListBean> coupons;
    private int casePrice;

    @Override
    public int getLayoutId() {
        return LayoutRes.ac_new_coupon;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            // This must be set before initView runs, because initView copies it into the adapter
            // only once.
            casePrice = extras.getInt(REDLOTTERY_CASE_PRICE);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTitleText(getString(StringRes.avalible_coupon));
        setBackText(getString(StringRes.back));
        initView();
        initData();
    }

    public void initView() {
        recyclerView = (XRecyclerView) findViewById(IdRes.rv_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // coupons is still null at this point; the real list arrives later through setData in
        // showCoupons.
        adapter = new CouponAdapter(this, 0, coupons);
        adapter.setCasePrice(casePrice);
        recyclerView.setAdapter(adapter);
    }

    private void showCoupons(CouponBean couponBean) {
        CouponBean.DataBean dataBean = couponBean.getData();
        if (dataBean != null) {
            // A response with no data object leaves the current list untouched.
            coupons = dataBean.getList();
            adapter.setData(coupons);
        }
    }

    public void initData() {
        final ApiService apiService = ApiClient.create(ApiService.class);
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onParams(Map<String, String> signParams) {
                signParams.put("token", LoginManager.getInstance().getToken());
                // The request always sends type 0 and price 0, independent of casePrice, so the
                // price only affects how the adapter treats each coupon.
                signParams.put("type", "0");
                signParams.put("price", "0");
                apiService.getCouponList(signParams).enqueue(new Callback<CouponBean>() {
                    @Override
                    public void onResponse(Call<CouponBean> call, Response<CouponBean> response) {
                        if (response != null && response.body() != null) {
                            CouponBean couponBean = response.body();
                            // Only a body whose code is 0 is displayed; any other code, or a
                            // failed call, leaves the list as it was.
                            if (couponBean.getCode() == 0) {
                                showCoupons(couponBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponBean> call, Throwable t) {

                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set only when a coupon is selected; otherwise the caller gets the default
        // canceled result.
        if (adapter != null && adapter.getSelectedCoupon() != null) {
            Intent intent = new Intent();
            // This key equals ExpertActivity.SELECTED_COUPON, and result code 1 is the value a
            // caller must check for.
            intent.putExtra("selected-coupon", adapter.getSelectedCoupon());
            setResult(1, intent);
        }
        super.onBackPressed();
    }
}
