package com.allerex.yjzx2017.controller.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.delivery.activity.DeliveryAddActivity;
import com.allerex.yjzx2017.controller.delivery.activity.DeliveryInfoActivity;
import com.allerex.yjzx2017.controller.relation.MyRelationActivity;
import com.allerex.yjzx2017.controller.relation.fragment.PushFragment;
import com.allerex.yjzx2017.controller.relation.fragment.RelationNameFragment;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Certificate lookup, past deals, relation reminders and courier pickups. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest extends JobTest {

    /** Each job starts from the seeded records (a reminder set by one test would show in another's list). */
    @Before
    public void freshBackend() {
        reseed();
    }


    /** Mine › 查验: an NGC number is looked up through the NGC API; other companies open their lookup page. */
    @Test
    public void certificateLookup() throws Exception {
        GradeSearchActivity search = open(GradeSearchActivity.class);
        click(search, R.id.btn_grade_search);
        assertEquals("请输入您要查询的评级编号", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_grade_search, "1234567-001");
        click(search, R.id.btn_grade_search);
        NGCSearchResultActivity result = follow(search, NGCSearchResultActivity.class);
        waitFor("certificate", () -> text(result, R.id.tv_result_num).equals("1234567-001"));
        assertEquals("MS 65", text(result, R.id.tv_result_grade));
        assertEquals("1980 长城币 壹圆", text(result, R.id.tv_result_desc)); // the year once

        // a number NGC does not know: the screen says so and closes
        type(search, R.id.et_grade_search, "7777777-777");
        click(search, R.id.btn_grade_search);
        NGCSearchResultActivity none = follow(search, NGCSearchResultActivity.class);
        waitFor("not found", none::isFinishing);
        assertEquals("未发现与此编号相符的硬币", ShadowToast.getTextOfLatestToast());

        // PCGS: the company's lookup page for the number
        GridView companies = search.findViewById(R.id.mgv_grade_search);
        tapCell(companies, "PCGS");
        type(search, R.id.et_grade_search, "34567890");
        click(search, R.id.btn_grade_search);
        Intent page = started(search, WebViewSearchActivity.class);
        String url = page.getStringExtra("webview");
        assertEquals("https://www.pcgs.com.cn/Cert/34567890/", url);
        assertTrue(fetch(url).contains("第二套人民币 叁元 井冈山"));
        // PMG also needs the grade
        tapCell(companies, "PMG");
        type(search, R.id.et_grade_search, "8012345-001");
        click(search, R.id.btn_grade_search);
        assertEquals("请输入您要查询的评级分数", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the cell of the grid showing this word (the grid, not the cell, takes item taps). */
    private static void tapCell(GridView grid, String word) {
        View cell = withText(grid, word);
        assertTrue(word, cell != null);
        while (cell.getParent() != grid) cell = (View) cell.getParent();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        seen(cell);
        grid.performItemClick(cell, grid.getPositionForView(cell), grid.getItemIdAtPosition(grid.getPositionForView(cell)));
        quiet();
    }

    /** Home › 成交查询: the deal list, a deal with its bids, and a relation reminder set from it. */
    @Test
    public void pastDealsAndBids() throws Exception {
        signIn(ZHANGSAN);
        HistoryDealActivity deals = open(HistoryDealActivity.class);
        RecyclerView list = deals.findViewById(R.id.history_deal_recycler);
        waitFor("deals", () -> rows(list) > 0);
        View first = row(list, 0);
        assertTrue(shows(first, "2015年 航天纪念币 卷"));
        assertTrue(shows(first, "¥180"));
        tap(first);
        HistoryDealInfoActivity info = follow(deals, HistoryDealInfoActivity.class);
        waitFor("deal", () -> text(info, R.id.deal_info_tv_price).equals("180"));
        assertEquals("产品编号：C031-001", text(info, R.id.deal_info_tv_number));
        // the lot's three bids, highest first
        RecyclerView bids = info.findViewById(R.id.deal_info_record_recycler);
        assertEquals(3, rows(bids));

        click(info, R.id.deal_info_tv_price_record);
        HistoryDealPriceRecordActivity record = follow(info, HistoryDealPriceRecordActivity.class);
        RecyclerView all = record.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("bid records", () -> rows(all) == 3);
        assertTrue(shows(row(all, 0), "180"));

        // 关联提醒 on this deal
        click(info, R.id.deal_info_tv_gl);
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitToast("关联成功");
        assertEquals(1, BackendStub.store().count("relations", x -> x.getIntValue("uid") == 1 && "131".equals(x.getString("product_id"))));
        // the reminder is set now, so the same button offers to cancel it
        click(info, R.id.deal_info_tv_gl);
        assertEquals("取消关联提醒", ((android.widget.TextView) latestDialog().findViewById(R.id.dialog_tv_title)).getText().toString());
        signOut();
    }

    /** The tabs filter the deal list: 大卖场 shows only deals of the fixed-price mall. */
    @Test
    public void mallTabShowsMallDeals() throws Exception {
        HistoryDealActivity deals = open(HistoryDealActivity.class);
        RecyclerView tabs = deals.findViewById(R.id.history_deal_tab_recycler);
        RecyclerView list = deals.findViewById(R.id.history_deal_recycler);
        waitFor("tabs", () -> rows(tabs) == 4);
        waitFor("deals", () -> rows(list) > 0);
        tap(rowWith(tabs, "大卖场"));
        waitFor("mall deals", () -> rows(list) == 4 && shows(row(list, 0), "2019年 熊猫银币 30克"));
        for (int i = 0; i < 4; i++) assertTrue(shows(row(list, i), "下架时间") || shows(row(list, i), "成交"));
    }

    /** Mine › 关联提醒: waiting reminders can be cancelled, pushed ones deleted. */
    @Test
    public void relationReminders() throws Exception {
        signIn(ZHANGSAN);
        BackendStub.store().insert("relations", new JSONObject(new java.util.HashMap<>(java.util.Map.of(
                "uid", 1, "product_id", "90012", "record_id", "9002", "status", 1, "addtime", 1700000001L))));
        MyRelationActivity rel = open(MyRelationActivity.class);
        RecyclerView list = rel.findViewById(R.id.relation_recycler);
        waitFor("reminders", () -> rows(list) == 2);
        assertEquals("关联记录(2)", text(rel, R.id.my_relation_tv_num));
        View waiting = row(list, 0);
        assertTrue(shows(waiting, "未推送"));
        tap(waiting.findViewById(R.id.tv_cancel));
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitFor("cancelled", () -> rows(list) == 1);
        assertEquals("已取消关联", ShadowToast.getTextOfLatestToast());
        View pushed = row(list, 0);
        assertTrue(shows(pushed, "已推送"));
        tap(pushed.findViewById(R.id.tv_delete));
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitFor("deleted", () -> text(rel, R.id.my_relation_tv_num).equals("关联记录(0)"));
        assertEquals(0, BackendStub.store().count("relations", x -> x.getIntValue("uid") == 1));
        signOut();
    }

    /** Mine › 关联提醒: pulling the list down reloads it, showing a reminder added meanwhile. */
    @Test
    public void pullDownReloadsTheReminders() throws Exception {
        signIn(ZHANGSAN);
        MyRelationActivity rel = open(MyRelationActivity.class);
        RecyclerView list = rel.findViewById(R.id.relation_recycler);
        waitFor("reminders", () -> rows(list) == 1);
        BackendStub.store().insert("relations", new JSONObject(new java.util.HashMap<>(java.util.Map.of(
                "uid", 1, "product_id", "90012", "record_id", "9002", "status", 1, "addtime", 1700000001L))));
        assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) rel.findViewById(R.id.smart_refresh)).autoRefresh());
        waitFor("reloaded", () -> rows(list) == 2);
        signOut();
    }

    /** Shows a relation reminder page on its own screen (no screen of the app holds these pages). */
    private static <F extends Fragment> F shown(FragmentActivity host, F page) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** A reminder page whose list fails to load shows 重试, and tapping it asks for the list again. */
    @Test
    public void reminderPageRetriesAFailedLoad() throws Exception {
        PushFragment page = shown(open(FragmentActivity.class), new PushFragment(2));
        quiet();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.errorStateRelativeLayout).getVisibility());
        View retry = page.getView().findViewById(R.id.id_btn_retry);
        seen(retry);
        retry.performClick();
        latestDialog(); // loading again, before the reply comes
        quiet();
    }

    /** A reminder page of type 2 is still of type 2 after the system rebuilds its screen. */
    @Test
    public void reminderPageKeepsItsTypeWhenRebuilt() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown(c.get(), new PushFragment(2));
        quiet();
        c.recreate();
        quiet();
        assertEquals(2, field(fragmentOf(c.get(), PushFragment.class), "typeRacket"));
        c.pause().stop().destroy();
    }

    /** The name reminder page shown again while its list is still loading leaves no loading dialog behind. */
    @Test
    public void nameReminderPageShownAgainWhileLoading() throws Exception {
        FragmentActivity host = open(FragmentActivity.class);
        RelationNameFragment page = shown(host, new RelationNameFragment());
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        quiet();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog stays", d.isShowing());
    }

    /** Mine › 快递上门: an address and a time slot are required; the booking is stored and shown, and can be cancelled. */
    @Test
    public void courierPickup() throws Exception {
        signIn(ZHANGSAN);
        DeliveryAddActivity add = open(DeliveryAddActivity.class);
        waitFor("warehouse address", () -> text(add, R.id.tv_save_name).startsWith("平台鉴定仓"));
        click(add, R.id.delivery_add_ll_time);
        assertEquals("请先选择寄件地址", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_confirm);
        assertEquals("请选择寄送地址", ShadowToast.getTextOfLatestToast());

        // the address list (opened for result) hands back the seeded address
        click(add, R.id.delivery_ll_address);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("delivery", 0));
        AddressListBean a = new AddressListBean();
        a.address_id = "1";
        a.consignee = "张三";
        a.mobile = "13800000001";
        a.province = "北京市";
        a.city = "北京市";
        a.area = "朝阳区";
        a.street = "建国路 88 号 1 单元 101";
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressList", a));
        assertEquals("张三 13800000001", text(add, R.id.delivery_address_tv_name));
        click(add, R.id.tv_confirm);
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());

        click(add, R.id.delivery_add_ll_time);
        waitFor("time picker", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成") != null);
        clickText(latestDialog(), "完成");
        assertFalse(text(add, R.id.delivery_add_tv_time).isEmpty());
        click(add, R.id.tv_confirm);
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitToast("预约成功");
        DeliveryInfoActivity booked = follow(add, DeliveryInfoActivity.class);
        List<JSONObject> mine = BackendStub.store().where("pickups", x -> x.getIntValue("uid") == 1);
        assertEquals(1, mine.size());
        waitFor("booking", () -> text(booked, R.id.tv_no).equals(mine.get(0).getString("waybill")));
        assertEquals("张三 13800000001", text(booked, R.id.delivery_address_tv_name));
        click(booked, R.id.tv_confirm);
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitToast("已取消预约");
        assertEquals(2, mine.get(0).getIntValue("status"));
        signOut();
    }
}
