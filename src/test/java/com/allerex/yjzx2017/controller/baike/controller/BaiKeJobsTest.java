package com.allerex.yjzx2017.controller.baike.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeCoinInfoGoodAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The BaiKe tab, the catalogue with its filters, a coin entry (follow, deals, comments) and rating a coin. */
@RunWith(RobolectricTestRunner.class)
public class BaiKeJobsTest extends JobTest {

    /** Each job starts from the seeded records (a comment added by one test would come first in another's list). */
    @Before
    public void freshBackend() {
        reseed();
    }

    /** Lays the catalogue out (its grids bind their coins then) and tells whether it lists this coin. */
    private static boolean lists(View scroller, String coin) {
        scroller.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        scroller.layout(0, 0, 1080, scroller.getMeasuredHeight());
        return shows(scroller, coin);
    }

    /** Main › BaiKe: the tab loads the market indexes and the latest comments from the backend. */
    private Fragment openBaiKeTab() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_ll_focus); // 百科
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        assertTrue(tab != null && tab.isVisible());
        return tab;
    }

    @Test
    public void baikeTabShowsIndexesAndComments() throws Exception {
        Fragment tab = openBaiKeTab();
        RecyclerView points = tab.getView().findViewById(R.id.baike_kchart_point_recycler);
        RecyclerView comments = tab.getView().findViewById(R.id.baike_kchart_comment_recycler);
        waitFor("indexes", () -> rows(points) == 2);
        waitFor("comments", () -> rows(comments) == 3);
        assertTrue(shows(row(points, 0), "贵金属指数"));
        assertTrue(shows(row(points, 1), "流通纪念币指数"));
        // the newest comment first, with the coin it is about
        assertTrue(shows(row(comments, 0), "NGC70 的价格最近涨得快"));
        assertTrue(shows(row(comments, 0), "2019年 熊猫金币 30克"));
        // the index of the precious-metal market is computed from the deals of its coins
        int index = Integer.parseInt(((android.widget.TextView) row(points, 0).findViewById(R.id.item_tv_point)).getText().toString());
        assertTrue("index " + index, index > 0);
    }

    /** Picks a year in the catalogue's year filter, as a user taps it in the popup. */
    private static void pickYear(BaiKeMainActivity list, String year) {
        click(list, R.id.baiKe_main_ll_choice_year);
        Fragment f = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView years = ((PopupWindow) field(f, "popupWindow")).getContentView().findViewById(R.id.popview_baiKe_choice_recycler);
        View row = rowWith(years, year);
        assertTrue(year, row != null);
        tap(row);
    }

    /** BaiKe tab › 钱币目录: grouped grids of the default (latest) year; picking another year reloads them. */
    @Test
    public void catalogueFiltersByYear() throws Exception {
        Fragment tab = openBaiKeTab();
        tap(tab.getView().findViewById(R.id.baike_kchart_ll_go_list));
        BaiKeMainActivity list = follow(tab.getActivity(), BaiKeMainActivity.class);
        View scroller = list.findViewById(R.id.baiKe_main_scroller);
        int latest = 0;
        for (JSONObject c : BackendStub.store().table("coinbank")) latest = Math.max(latest, c.getIntValue("createyear"));
        String defaultYear = latest + "年";
        waitFor("default year", () -> defaultYear.equals(text(list, R.id.baiKe_main_tv_choice_year)) && ((ViewGroup) scroller).getChildCount() > 0);

        pickYear(list, "2019年");
        waitFor("coins of 2019", () -> lists(scroller, "2019年 熊猫金币 30克"));
        assertTrue(lists(scroller, "2019年 贺岁纪念币 猪年"));
        assertFalse(lists(scroller, "1980年 长城币 壹圆"));

        pickYear(list, "1980年");
        waitFor("coins of 1980", () -> lists(scroller, "1980年 长城币 壹圆"));
        assertFalse(lists(scroller, "2019年 熊猫金币 30克"));
        assertEquals("1980年", text(list, R.id.baiKe_main_tv_choice_year));
    }

    private BaiKeNewInfoActivity openCoin(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BaiKeNewInfoActivity.class);
        i.putExtra("id", id);
        // its app bar's offset listener lays the page out again on every frame: frames follow the clock, as on a device
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        BaiKeNewInfoActivity coin = open(BaiKeNewInfoActivity.class, i);
        waitFor("entry", () -> "2019年 熊猫金币 30克".equals(text(coin, R.id.baiKe_coin_info_tv_name)));
        return coin;
    }

    /** A coin entry: name, rating, NGC price summary from the deal records, follow, offers and comments with likes. */
    @Test
    public void coinEntryFollowAndComments() throws Exception {
        signIn(ZHANGSAN);
        BaiKeNewInfoActivity coin = openCoin("1");
        assertEquals("8.5", text(coin, R.id.baiKe_coin_info_tv_score_num));
        assertEquals("2人评分", text(coin, R.id.baiKe_coin_info_tv_score_people_num));
        // price tab: NGC70 has two deals, the latest at 17500
        waitFor("NGC70 count", () -> text(coin, R.id.baike_info_tv_record_tab_70_num).equals("(2)"));
        click(coin, R.id.price_info_tv_my_buy); // 我的成交: only my own deals
        waitFor("my NGC70 deals", () -> text(coin, R.id.baike_info_tv_record_tab_70_num).equals("(1)"));
        click(coin, R.id.price_info_tv_my_buy);

        // follow / unfollow toggles what the backend stores and what the button says
        for (int n = 0; n < 2; n++) {
            boolean was = text(coin, R.id.baiKe_info_tv_focus).equals(coin.getString(R.string.community_tv_focus_done));
            click(coin, R.id.baiKe_info_ll_focus);
            waitFor("follow toggled", () -> text(coin, R.id.baiKe_info_tv_focus).equals(coin.getString(
                    was ? R.string.community_tv_focus : R.string.community_tv_focus_done)));
            assertEquals(was ? 0 : 1, BackendStub.store().count("follows", f -> f.getIntValue("uid") == 1 && "baike".equals(f.getString("type"))
                    && "1".equals(f.getString("target_id"))));
        }

        // comments tab: the two comments on this coin; liking one is stored
        click(coin, R.id.baike_info_ll_comment);
        RecyclerView comments = coin.findViewById(R.id.big_sell_up_manager_recycler);
        waitFor("comments", () -> rows(comments) == 2);
        View first = row(comments, 0);
        assertTrue(shows(first, "NGC70 的价格最近涨得快"));
        tap(first.findViewById(R.id.baiKe_comment_item_ll_assist));
        waitFor("like stored", () -> BackendStub.store().count("baike_likes", x -> x.getIntValue("uid") == 1) == 1);
        signOut();
    }

    /** A coin entry's price chart: tapping a point shows that month's NGC69 average in the marker, in whole yuan. */
    @Test
    public void chartMarkerShowsAnEightDigitPrice() throws Exception {
        recordOf("trade_records", 9003).put("price", 12000000); // the two NGC69 deals, the series the chart shows
        recordOf("trade_records", 9004).put("price", 12000000);
        BaiKeNewInfoActivity coin = openCoin("1");
        LineChart chart = coin.findViewById(R.id.lineChart);
        waitFor("chart", () -> chart.getData() != null);
        chart.requestRectangleOnScreen(new Rect(0, 0, chart.getWidth(), chart.getHeight()), true);
        quiet();
        Rect shown = new Rect();
        assertTrue("chart on the screen", chart.getGlobalVisibleRect(shown) && shown.height() == chart.getHeight());
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        float x = at[0] + chart.getWidth() * 0.1f, y = at[1] + chart.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = chart.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888))); // with its marker
        View marker = (View) chart.getMarker();
        assertTrue(shownTexts(marker), shows(marker, "NGC69：12000000"));
    }

    /** A detail list's rarity row (type 1) without a value shows 不详 without stars, like any row without a value. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void rarityRowWithoutAValueShowsUnknown() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        RecyclerView.Adapter adapter = new BaiKeCoinInfoGoodAdapter(ctx, 1);
        ((BaiKeCoinInfoGoodAdapter) adapter).setData(new java.util.ArrayList<>(java.util.List.of(
                new BaiKeChoiceItemBean(ctx.getString(R.string.baiKe_info_good_save), "", 1))));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(ctx), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("不详", ((android.widget.TextView) row.itemView.findViewById(R.id.baiKe_coin_good_item_value)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.baiKe_coin_good_item_rating).getVisibility());
    }

    /** A coin entry whose data has not loaded (here: it failed): 我的成交 does nothing yet, and the screen stays. */
    @Test
    public void myDealsBeforeTheDataLoads() throws Exception {
        signIn(ZHANGSAN);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BaiKeNewInfoActivity.class);
        i.putExtra("id", "999");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        BaiKeNewInfoActivity coin = open(BaiKeNewInfoActivity.class, i);
        waitToast("该品名不存在");
        String count = text(coin, R.id.baike_info_tv_record_tab_70_num);
        click(coin, R.id.price_info_tv_my_buy);
        assertFalse(coin.isFinishing());
        assertEquals(count, text(coin, R.id.baike_info_tv_record_tab_70_num));
        signOut();
    }

    /** Rating a coin: no score is refused on the screen; a score and text are stored and the entry's rating changes. */
    @Test
    public void rateAndReview() throws Exception {
        signIn(LISI);
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "name_edit", 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BaiKeInfoScoreActivity.class);
        i.putExtra("id", "7");
        i.putExtra("auction_id", "0");
        BaiKeInfoScoreActivity score = open(BaiKeInfoScoreActivity.class, i);
        click(score, R.id.baike_info_score_tv_confirm);
        assertEquals("请选择分数", ShadowToast.getTextOfLatestToast());

        ((BaseRatingBar) score.findViewById(R.id.baiKe_info_score_rating_bar)).setRating(3f);
        assertEquals("6.0 分", text(score, R.id.baiKe_info_score_tv_score));
        type(score, R.id.baiKe_info_score_et_content, "背绿的纸张手感不错");
        click(score, R.id.baike_info_score_tv_confirm);
        waitFor("saved", score::isFinishing);
        assertEquals(11, shadowOf(score).getResultCode());
        JSONObject rating = BackendStub.store().where("baike_ratings", x -> x.getIntValue("uid") == 2 && x.getIntValue("coinbank_id") == 7).get(0);
        assertEquals(6, rating.getIntValue("score"));
        // the review also went to the community (the box is ticked by default)
        JSONObject comment = BackendStub.store().where("baike_comments", x -> x.getIntValue("uid") == 2 && x.getIntValue("coinbank_id") == 7).get(0);
        assertEquals("背绿的纸张手感不错", comment.getString("content"));
        assertTrue(BackendStub.store().byId("posts", comment.get("post_id")) != null);
        // the entry averages the seeded 10 and this 6
        com.allerex.yjzx2017.necer.bean.CoinBankDetail bean = (com.allerex.yjzx2017.necer.bean.CoinBankDetail)
                shadowOf(score).getResultIntent().getSerializableExtra("bean");
        assertEquals(8.0f, bean.star_rating_score, 0.01f);
        assertEquals(6f, bean.my_rating_score, 0.01f);
        signOut();
    }
}
