/*
 * Opens the lottery-case list with a type and a title in the intent and checks what the list
 * shows. The server is started before each test. Each test builds the activity through open and
 * waits for the adapter to fill before counting rows. An empty type must list all cases ten per
 * page, a named type only its own cases, and a type with none the no-data text with the list
 * hidden.
 */
package com.cyralin.eastsports.findings.ui.activity;

import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.TestSupport;
import com.findings.res.generated.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lottery-case list screen, as the Recommend page opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryCaseListActivityTest {
    @Before
    public void server() {
        TestSupport.startServer();
    }

    /**
     * Both extras use the activity's own key constants, so a renamed key there keeps this helper
     * in step.
     */
    private LotteryCaseListActivity open(String type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryCaseListActivity.class);
        intent.putExtra(LotteryCaseListActivity.LOTTERY_CASE_TYPE, type);
        intent.putExtra(LotteryCaseListActivity.LOTTERY_CASE_TITLE, title);
        return Robolectric.buildActivity(LotteryCaseListActivity.class, intent).setup().get();
    }

    /**
     * Joins a row's texts with | so that one contains check looks across all of its views.
     */
    private static String rowText(RecyclerView list, int position) {
        return String.join("|", texts(TestSupport.row(list, position)));
    }

    @Test
    public void listsTheCasesOfOneTypeUnderItsTitle() {
        LotteryCaseListActivity activity = open("竞彩足球", "竞彩足球");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits only for the first load, and the exact count is asserted once items exist.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(texts(activity.findViewById(R.id.tv_title)).contains("竞彩足球"));
        // the 9 cases of that type in data.json
        assertEquals(9, list.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            assertTrue(rowText(list, i).contains("竞彩足球"));
        }
    }

    @Test
    public void allCasesLoadMoreByPage() {
        LotteryCaseListActivity activity = open("", "方案推荐");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Ten is the first page, and the next load must bring the total to exactly 20.
        assertEquals(10, list.getAdapter().getItemCount());
        // The returned text is unused; the call only scrolls row 9, the last loaded row, into view
        // before the idle state is reported.
        rowText(list, 9);
        // Reports the idle scroll state to the list, after which the second page must be appended.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aTypeWithoutCasesShowsTheNoDataPage() {
        LotteryCaseListActivity activity = open("北单", "北单");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View root = activity.findViewById(android.R.id.content);
        // The loading page hides the list at once; the no-data page follows the server's answer.
        waitUntil(() -> texts(root).contains(activity.getString(R.string.sir_nodata)));
        // GONE rather than INVISIBLE, so the list must take no space while the no-data page shows.
        assertEquals(View.GONE, list.getVisibility());
    }
}
