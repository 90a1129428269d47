/*
 * Robolectric tests of the search screens, started the way the home search bar starts them and
 * served by the backend stub. searchFromHome builds that start intent, enter submits the keyword
 * field with the Enter key, and count reads a word's search counter from the stub. The tests cover
 * hot words and suggestions, the result tabs and their lists, the related-price icon on a mall
 * result, refusal of a blank keyword, and deleting a history entry.
 */
package com.allerex.yjzx2017.controller.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the home search bar (SearchMainActivity.actionStart(ctx, 2, -1, "")). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends JobTest {

    static SearchMainActivity searchFromHome() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class);
        // searchStatus 2 with searchZid -1 and empty content is the mode every test here relies
        // on.
        i.putExtra("searchStatus", 2);
        i.putExtra("searchZid", -1);
        i.putExtra("searchContent", "");
        return open(SearchMainActivity.class, i);
    }

    static void enter(EditText et) {
        // Only the key-down of Enter is dispatched, and the tests rely on that alone to submit the
        // keyword.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static int count(String word) {
        // A linear scan where the first row with the word wins. A word with no row counts 0, so a
        // first search still shows a rise.
        for (JSONObject w : BackendStub.store().table("search_words")) if (word.equals(w.getString("word"))) return w.getIntValue("count");
        return 0;
    }

    /** Hot words, suggestions while typing, then the result tabs: live lots, previews, the mall. */
    @Test
    public void searchEverything() throws Exception {
        SearchMainActivity a = searchFromHome();
        RecyclerView hot = a.findViewById(R.id.search_main_hot_recycler);
        // The stub serves four hot words, and 熊猫 must come first.
        waitFor("hot words", () -> rows(hot) == 4);
        assertTrue(shows(row(hot, 0), "熊猫"));

        EditText et = a.findViewById(R.id.search_process_et_content);
        et.setText("熊猫");
        RecyclerView suggest = a.findViewById(R.id.lv_search_key_content);
        waitFor("suggestions", () -> rows(suggest) >= 2);
        // Read before submitting, so the last assertion can see that this search raised the
        // counter.
        int before = count("熊猫");
        enter(et);
        // Submitting starts the result screen, carrying the typed keyword as searchContent.
        Intent next = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("熊猫", next.getStringExtra("searchContent"));

        // The result screen is opened from the captured intent, since started activities are not
        // launched on their own.
        SearchResultActivity r = open(SearchResultActivity.class, next);
        RecyclerView tabs = r.findViewById(R.id.search_content_tab_recycler);
        waitFor("tabs", () -> rows(tabs) == 5);
        // no live lot is a panda coin: the first tab is empty
        waitFor("empty view", () -> r.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        tap(rowWith(tabs, "预展"));
        RecyclerView list = r.findViewById(R.id.contentRecycler);
        // The previews list must be visible and hold both 熊猫 previews before any row is tapped.
        waitFor("previews", () -> list.getVisibility() == View.VISIBLE && rows(list) == 2);
        assertTrue(shows(row(list, 0), "熊猫"));
        tap(row(list, 0));
        assertEquals(AuctionDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(rowWith(tabs, "大卖场"));
        // The expected mall count is counted from the stub: goods with status 1 whose name
        // contains 熊猫.
        int onSale = 0;
        for (JSONObject g : BackendStub.store().table("goods"))
            if (g.getIntValue("status") == 1 && g.getString("product_goods_name").contains("熊猫")) onSale++;
        // Copied to a final local so the lambda below can use it.
        int expected = onSale;
        waitFor("mall goods", () -> rows(list) == expected);
        // The last expected row must also match, which confirms the list holds the search's goods
        // and not other items.
        assertTrue(shows(row(list, expected - 1), "熊猫"));
        assertTrue("the search counts towards the hot words", count("熊猫") > before);
    }

    /** 大卖场 results: the related-price icon looks the row up as a mall item, not as the auction lot with the same id. */
    @Test
    public void mallResultRelatedPricesLookUpTheMallItem() throws Exception {
        // an auction lot numbered like the mall item 202 (2018年 熊猫银币 30克), of another coin
        JSONObject lot = new JSONObject(new java.util.HashMap<>(BackendStub.store().byId("lots", 101)));
        // A copy of lot 101 renumbered 202, so an auction lot and the mall item now share one id.
        lot.put("id", 202);
        BackendStub.store().insert("lots", lot);
        SearchMainActivity a = searchFromHome();
        EditText et = a.findViewById(R.id.search_process_et_content);
        et.setText("熊猫");
        enter(et);
        SearchResultActivity r = open(SearchResultActivity.class, nextStarted());
        RecyclerView tabs = r.findViewById(R.id.search_content_tab_recycler);
        waitFor("tabs", () -> rows(tabs) == 5);
        tap(rowWith(tabs, "大卖场"));
        View item = rowShown(r.findViewById(R.id.contentRecycler), "2018年 熊猫银币 30克");
        // The related-price icon on the mall row does the lookup for that row.
        tap(item.findViewById(R.id.search_result_item_iv_relation));
        // no catalogue entry has the item's name, so the search for it opens
        assertEquals("2018年 熊猫银币 30克", waitStarted(SearchResultActivity.class).getStringExtra("searchContent"));
        // The extra lot is removed from the store again after the check.
        BackendStub.store().remove("lots", 202);
    }

    /** An empty keyword is not searched; 取消 closes the search. */
    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        SearchMainActivity a = searchFromHome();
        EditText et = a.findViewById(R.id.search_process_et_content);
        // Only spaces, so the keyword counts as empty after trimming.
        et.setText("  ");
        enter(et);
        waitToast("请输入要查询的关键词");
        // Nothing is started for a refused keyword.
        assertTrue(nextStarted() == null);
        // With no usable input the right button reads 取消, and clicking it finishes the screen.
        assertEquals("取消", text(a, R.id.search_process_tv_search));
        click(a, R.id.search_process_tv_search);
        assertTrue(a.isFinishing());
    }

    /** A keyword deleted from the history does not come back when the search opens again. */
    @Test
    public void aDeletedKeywordStaysDeleted() throws Exception {
        // The history is kept in shared preferences under mainSearchKey as a comma-separated list,
        // and is seeded here before the screen reads it.
        SharePrefUtil.putString("mainSearchKey", "熊猫,龙钞");
        SearchMainActivity a = searchFromHome();
        assertTrue(shows(a.findViewById(R.id.search_progress_tagView), "熊猫"));
        // A long press on tag "0" (熊猫) brings up delete, and delete removes that same tag.
        a.clickLongContent("0");
        a.clickDelete("0");
        assertFalse(shows(a.findViewById(R.id.search_progress_tagView), "熊猫"));
        // A second search screen reads the history again, so it shows whether the deletion was
        // saved.
        SearchMainActivity again = searchFromHome();
        assertTrue(shows(again.findViewById(R.id.search_progress_tagView), "龙钞"));
        assertFalse(shows(again.findViewById(R.id.search_progress_tagView), "熊猫"));
    }
}
