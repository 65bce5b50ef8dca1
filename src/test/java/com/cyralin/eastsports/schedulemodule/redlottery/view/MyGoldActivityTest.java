/*
 * Exercises the ingot account screens under Robolectric against the server that
 * TestSupport.startServer starts before each test. Each test logs in with the same token, builds
 * an activity through its full setup, waits for its RecyclerView to fill, then checks view text,
 * clicks and the next intent recorded by the activity's shadow. Together they cover the balance
 * with its paged history, the recharge page's amounts, pay option and agreement toggle, and the
 * user's order list.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plan account: ingots with their history, recharging (nothing is paid), orders. */
@RunWith(RobolectricTestRunner.class)
public class MyGoldActivityTest {
    /**
     * Runs before every test, so each activity reads the server's fixed data: a balance of 120,
     * history pages of 10 and 2 rows, and 6 recharge amounts.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the activity's layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ingotsAndTheirHistoryLoadMoreAndTheRechargeOpens() {
        // Balance, history and orders belong to a logged-in user, so login comes before the
        // activity is built.
        login("a1b2c3d4");
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        RecyclerView history = (RecyclerView) gold.findViewById(R.id.rv_my_gold);
        // The first history page loads asynchronously, so the assertions wait for its 10 rows
        // instead of racing the load.
        waitUntil(() -> history.getAdapter().getItemCount() == 10);
        assertEquals("120", text(gold, R.id.tv_yuanbao));
        // Calls onLoadMore directly instead of scrolling; the count then goes from 10 to 12, so
        // the second page is appended rather than replacing the first.
        gold.onLoadMore();
        waitUntil(() -> history.getAdapter().getItemCount() == 12);

        gold.findViewById(R.id.layout_charge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeOffersTheServersAmountsAndTheAgreementGuardsThePayButton() {
        login("a1b2c3d4");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView amounts = (RecyclerView) recharge.findViewById(R.id.rv_recharge_num);
        // The amounts and the current balance can arrive separately, so the wait covers both
        // before anything is read.
        waitUntil(() -> amounts.getAdapter().getItemCount() == 6 && "120".equals(text(recharge, R.id.tv_cur_ingots)));
        assertEquals("6", text(recharge, R.id.tv_pay_money));
        // Lays the list out so its rows exist as child views before TestSupport.row can click one.
        layout(amounts);
        TestSupport.row(amounts, 2).performClick();
        // Picking the row at index 2 (the third amount) changes the pay amount from the default 6
        // to 68.
        assertEquals("68", text(recharge, R.id.tv_pay_money));

        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertEquals(android.view.View.VISIBLE, recharge.findViewById(R.id.iv_wechat_selected).getVisibility());
        // The protocol check mark toggles: the first click disables rl_pay and the second enables
        // it again.
        recharge.findViewById(R.id.iv_protocol).performClick();
        assertFalse(recharge.findViewById(R.id.rl_pay).isClickable());
        recharge.findViewById(R.id.iv_protocol).performClick();
        assertTrue(recharge.findViewById(R.id.rl_pay).isClickable());
        // The pay button has no action: nothing is paid.
        recharge.findViewById(R.id.rl_pay).performClick();
        // A null next intent shows that the pay click started no activity.
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());

        recharge.findViewById(R.id.tv_protocol).performClick();
        Intent agreement = shadowOf(recharge).getNextStartedActivity();
        assertEquals(SportsH5Activity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page's address travels in the "load-url" extra of the intent.
        assertEquals("http://portal.example/agreement.html", agreement.getStringExtra("load-url"));
    }

    @Test
    public void ordersOfTheUser() {
        login("a1b2c3d4");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_order);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertTrue(texts(list).contains("湖人 vs 勇士：主队让分胜"));

    }
}
