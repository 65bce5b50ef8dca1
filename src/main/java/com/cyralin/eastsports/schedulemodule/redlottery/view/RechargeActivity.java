/*
 * Lets the user pick a recharge amount and a payment method, and agree to the terms.
 * initContentView binds the views, builds a three-column amount grid whose selection callback
 * records id, price and position, resets payment state, fetches the current ingot balance and
 * wires clicks to onClick. The payment choice lives in payType, and agreement lives in
 * protocolAgreed, which also decides whether the pay button is clickable. A broadcast receiver
 * registered during setup closes the screen when a recharge-success broadcast arrives, and it is
 * unregistered in onDestroy.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ApiService;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.adapter.RechargeAdapter;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Action string of the broadcast that closes this screen; a sender must use exactly this
     * value.
     */
    public static final String RECHARGE_SUCCESS_FILTER = "recharge_success_filter";
    private BroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_recharge;
    }

    private RechargeAdapter rechargeAdapter;
    private RelativeLayout alipayLayout, wechatPayLayout;
    private ImageView alipaySelected, wechatSelected, protocolCheck;
    private TextView payMoneyView, protocolView, ingotsView, accountView;
    private RelativeLayout payLayout;
    /**
     * 0 after the alipay row is picked, 1 after the WeChat row. It starts at 0 to match the
     * default alipay tick drawn by resetState.
     */
    private int payType = 0;
    private int selectedId = 0;
    private int selectedPrice = 0;
    /**
     * Starts true, matching the checked box and red pay button that resetState draws.
     */
    private boolean protocolAgreed = true;
    /**
     * One-based: set to the tapped grid position plus 1, so the first tile gives 1.
     */
    private int selectedNum = 1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText("充值");
        payMoneyView = (TextView) findViewById(R.id.tv_pay_money);
        // Must run before resetState, which reads the adapter created here to show the initial
        // price.
        setupRecyclerView((RecyclerView) findViewById(R.id.rv_recharge_num));
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        wechatPayLayout = (RelativeLayout) findViewById(R.id.rl_wechat_pay);
        alipaySelected = (ImageView) findViewById(R.id.iv_alipay_selected);
        wechatSelected = (ImageView) findViewById(R.id.iv_wechat_selected);
        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        protocolCheck = (ImageView) findViewById(R.id.iv_protocol);
        protocolView = (TextView) findViewById(R.id.tv_protocol);
        ingotsView = (TextView) findViewById(R.id.tv_cur_ingots);
        accountView = (TextView) findViewById(R.id.tv_account);
        accountView.setText(LoginManager.getInstance().getName());
        // Registered here and removed in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerSuccessReceiver();
        resetState();
        loadIngots();
        setClickListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSuccessReceiver();
    }

    @Override
    protected void setTitleText(String str) {
        super.setTitleText(str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_protocol) {
            // Toggling also turns pay-button clicks on or off and swaps its background between red
            // and grey, so a user who unchecks the terms cannot press pay.
            protocolAgreed = !protocolAgreed;
            payLayout.setClickable(protocolAgreed);
            if (protocolAgreed) {
                payLayout.setBackgroundResource(R.drawable.bg_circle_red);
                protocolCheck.setImageResource(R.drawable.pic_protocol_selected);
            } else {
                payLayout.setBackgroundResource(R.drawable.bg_pay_gray);
                protocolCheck.setImageResource(R.drawable.pic_protocol_default);
            }
        } else if (id == R.id.tv_protocol) {
            Intent intent = new Intent(this, SportsH5Activity.class);
            // Uses the same "load-url" key as PayProtocolActivity.LOAD_URL, but the page opens in
            // SportsH5Activity.
            intent.putExtra("load-url", "http://portal.example/agreement.html");
            startActivity(intent);
        } else if (id == R.id.rl_alipay) {
            payType = 0;
            alipaySelected.setVisibility(View.VISIBLE);
            wechatSelected.setVisibility(View.INVISIBLE);
        } else if (id == R.id.rl_wechat_pay) {
            payType = 1;
            alipaySelected.setVisibility(View.INVISIBLE);
            wechatSelected.setVisibility(View.VISIBLE);
        }
    }

    private void setClickListeners() {
        payLayout.setOnClickListener(this);
        protocolCheck.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
    }

    private void resetState() {
        payType = 0;
        alipaySelected.setVisibility(View.VISIBLE);
        wechatSelected.setVisibility(View.INVISIBLE);
        protocolCheck.setImageResource(R.drawable.pic_protocol_selected);
        if (rechargeAdapter != null) {
            // Guarded because the adapter is created only in setupRecyclerView; the text is the
            // adapter's current selected price as a plain integer.
            payMoneyView.setText(rechargeAdapter.getSelectedPrice() + "");
        }
        payLayout.setBackgroundResource(R.drawable.bg_circle_red);
        protocolAgreed = true;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Three columns, and the grid itself never scrolls vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Splits the column gap over the three columns and spaces the first row from the others
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int dp15 = DeviceInfo.dip2px(15.0);
                int leftAndRight = dp15 / 2;
                int top, bottom = 0;
                // The first three positions form row one and get a bottom gap, while later rows
                // get a top gap, each half of 15dp. With 15dp = 45px, that gives 22px per side:
                // rows one and two end up 44px apart, and later rows 22px apart.
                if (position < 3) {
                    top = 0;
                    bottom = leftAndRight;
                } else {
                    bottom = 0;
                    top = leftAndRight;
                }
                int left = 0, right = 0;
                // Each column gives up the same total width, two thirds of 15dp, so tiles stay
                // equal. With 45px, the columns get left/right of 0/30, 15/15 and 30/0, which
                // leaves a 45px gap between neighbours.
                if (position % 3 == 0) {
                    left = 0;
                    right = dp15 * 2 / 3;
                } else if (position % 3 == 1) {
                    left = right = dp15 / 3;
                } else if (position % 3 == 2) {
                    left = dp15 * 2 / 3;
                    right = 0;
                }
                outRect.set(left, top, right, bottom);
            }
        });
        rechargeAdapter = new RechargeAdapter(this);
        rechargeAdapter.setOnSelectListener(new RechargeAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position, int id, int price) {
                // Records the tapped tile's id, price and one-based number for the pay step, and
                // updates the shown amount at once.
                payMoneyView.setText(price + "");
                selectedId = id;
                selectedPrice = price;
                selectedNum = position + 1;
            }
        });
        recyclerView.setAdapter(rechargeAdapter);
    }

    private void loadIngots() {
        final ApiService service = ApiClient.create(ApiService.class);
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("token", LoginManager.getInstance().getToken());
                service.getIngots(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            try {
                                // Reads the whole body as a string and parses it as JSON; the
                                // balance is the "yuanbao" field under "data", shown as text. If
                                // "data" is absent, the view is left unchanged.
                                org.json.JSONObject obj = new org.json.JSONObject(new String(response.body().bytes()));
                                org.json.JSONObject data = obj.optJSONObject("data");
                                if (data != null) {
                                    ingotsView.setText(data.optString("yuanbao"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A network failure, like the param error below, leaves the balance view as it
                    // was and shows no message.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    private void registerSuccessReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast matching the filter closes the screen.
                finish();
            }
        };
        IntentFilter dynamicFilter = new IntentFilter(RECHARGE_SUCCESS_FILTER);
        registerReceiver(receiver, dynamicFilter);
    }

    private void unregisterSuccessReceiver() {
        // Skips unregistering if the receiver was never created; registration happens in
        // initContentView.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void exit() {
        finish();
    }
}
