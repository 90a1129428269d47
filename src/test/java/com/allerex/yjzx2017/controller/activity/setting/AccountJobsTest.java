/*
 * Runs the account screens end to end under Robolectric. Each test signs in a seeded user, opens a
 * screen directly or reaches it from the settings screen, enters input as the user would, and
 * checks both what is shown (text, toasts, list rows) and the records the stub backend ended up
 * with. The static helpers settings and user are also imported by ProfileJobsTest, so changing
 * their behaviour affects both classes. Some steps that need a device, such as gallery picks or
 * activity results, are fed in by calling the screen's callbacks or Robolectric shadows directly.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.user.UserInfoActivity;
import com.allerex.yjzx2017.controller.activity.user.VipCenterActivity;
import com.allerex.yjzx2017.controller.bank.AddBankActivity;
import com.allerex.yjzx2017.controller.bank.BankCheckActivity;
import com.allerex.yjzx2017.controller.bank.BankListActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddReceiverActivity;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalGrowthValueActivity;
import com.allerex.yjzx2017.controller.user.bean.YCGDoneBean;
import com.allerex.yjzx2017.controller.user.controller.InviteBindUserActivity;
import com.allerex.yjzx2017.controller.user.controller.InviteBindUserConfirmActivity;
import com.allerex.yjzx2017.controller.user.controller.YGCDoneListActivity;
import com.allerex.yjzx2017.controller.user.controller.YGCMainActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Identity, address book, bank cards, YCG, membership, inviter. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTest {
    /**
     * Application context; photo writes its pictures into this context's cache directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Mine › settings, as UserFragment opens it (with the identity state it knows). */
    static SettingActivity settings(int identity) throws Exception {
        // The identity status travels as an intent extra. In these tests -1 leads the identity row
        // to IdentifyCertifyActivity and 1 leads it to IdentifyLookActivity.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        i.putExtra("card_identity_status", identity);
        SettingActivity s = open(SettingActivity.class, i);
        // The name text is filled only after the user info request answers, so a non-empty name
        // means the screen has loaded.
        waitFor("user info", () -> !text(s, R.id.setting_tv_name).isEmpty());
        return s;
    }

    static JSONObject user(int id) {
        // Tests read fields from this record after an action to see what the backend stub stored.
        return BackendStub.store().byId("users", id);
    }

    /** A picture as the gallery hands it over. */
    private LocalMedia photo(String name) throws Exception {
        // Writes a real 64x40 PNG, so whatever reads the path finds an actual image file.
        File f = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // The same file is set as both the original and the compressed path, so either path the
        // screen uses points to a real file.
        m.setCompressPath(f.getPath());
        return m;
    }

    /**
     * Shows that the ID type chosen decides the flow. A mainland ID card goes to the live face
     * check, which fails here and leaves member_idauth_status at -1. A passport is instead
     * submitted with three photos, which sets the status to 0 and stores the number.
     */
    @Test
    public void verifyIdentityByFaceOrByPhotos() throws Exception {
        signIn(WANGWU);
        SettingActivity s = settings(-1);
        click(s, R.id.ll_identity_manage);
        IdentifyCertifyActivity c = follow(s, IdentifyCertifyActivity.class);
        click(c, R.id.tv_next);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        // a mainland ID card goes to the live face check
        click(c, R.id.ll_type);
        pick(0);
        assertEquals("身份证", text(c, R.id.tv_type));
        type(c, R.id.et_name, "王五");
        // Seventeen digits, one short of a full ID number, so the format check rejects it. The
        // eighteen-digit number on the next attempt passes.
        type(c, R.id.et_code, "11010119900307451");
        click(c, R.id.tv_next);
        waitToast("身份证号码格式不正确");
        type(c, R.id.et_code, "110101199003074512");
        click(c, R.id.tv_next);
        IdentifyFaceActivity face = waitFollow(c, IdentifyFaceActivity.class);
        // Masking keeps only the last character of the name and the first and last digit of the
        // number. For example, 110101199003074512 shows as 1, then 16 stars, then 2.
        assertEquals("*五、1****************2", text(face, R.id.face_tv_name));
        // The face check asks for the camera, so the permission is granted before the scan is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(face, R.id.face_tv_get);
        // no face-verification service on this machine: the scan is reported as failed
        IdentifyResultActivity failed = waitFollow(face, IdentifyResultActivity.class);
        assertEquals("认证失败", text(failed, R.id.result_tv_title));
        assertEquals(-1, user(3).getIntValue("member_idauth_status"));

        // a passport is checked by staff from three photos
        IdentifyCertifyActivity c2 = open(IdentifyCertifyActivity.class);
        click(c2, R.id.ll_type);
        pick(1);
        assertEquals("护照", text(c2, R.id.tv_type));
        type(c2, R.id.et_name, "王五");
        type(c2, R.id.et_code, "E12345678");
        click(c2, R.id.tv_next);
        // For a passport, the first tap of next only reveals the photo sections. The second tap
        // then checks for photos and refuses while none are set.
        waitFor("photo sections", () -> c2.findViewById(R.id.ll_card).isShown());
        click(c2, R.id.tv_next);
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
        // no tap: the gallery hands back the three pictures to the screen's callbacks
        c2.setPositiveMedia(photo("front"));
        c2.setNavigateMedia(photo("back"));
        c2.setHandMedia(photo("hand"));
        click(c2, R.id.tv_next);
        IdentifyResultActivity done = waitFollow(c2, IdentifyResultActivity.class);
        assertEquals("身份认证信息提交成功", text(done, R.id.result_tv_title));
        // Status 0 after a submission, compared with -1 after the failed face scan.
        assertEquals(0, user(3).getIntValue("member_idauth_status"));
        assertEquals("E12345678", BackendStub.store().find("identities", "uid", 3).getString("id_card_number"));
    }

    @Test
    public void viewMyVerifiedIdentity() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        click(s, R.id.ll_identity_manage);
        IdentifyLookActivity look = follow(s, IdentifyLookActivity.class);
        waitFor("identity", () -> !text(look, R.id.look_tv_name).isEmpty());
        assertEquals("张三", text(look, R.id.look_tv_name));
        assertEquals("1101**********1234", text(look, R.id.look_tv_number));
    }

    /**
     * The list starts with one seeded address. A new one is added through the shared receiver
     * form, which refuses to save until an area is picked.
     */
    @Test
    public void keepAnAddressBook() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        click(s, R.id.ll_address_management);
        AddressManagmentActivity book = follow(s, AddressManagmentActivity.class);
        RecyclerView list = book.findViewById(R.id.recyclerView_address);
        waitFor("addresses", () -> rows(list) == 1);
        click(book, R.id.tv_add);
        // The outgoing intent is captured here because Robolectric does not return the form's
        // result on its own; the same intent is used below to hand the result back.
        Intent toAdd = shadowOf(book).peekNextStartedActivity();
        BigSellAddReceiverActivity add = follow(book, BigSellAddReceiverActivity.class);
        type(add, R.id.big_sell_add_receiver_et_name, "张三办公室");
        type(add, R.id.big_sell_add_receiver_et_phone, ZHANG);
        type(add, R.id.big_sell_add_receiver_et_address, "建国路 99 号");
        click(add, R.id.big_sell_add_receiver_tv_confirm);
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        click(add, R.id.big_sell_add_receiver_ll_area);
        waitFor("area picker", () -> shownText("完成"));
        pick(0);
        click(add, R.id.big_sell_add_receiver_tv_confirm);
        waitFor("saved", add::isFinishing);
        // Delivers the form's result code and intent to the address book. This triggers its reload
        // from one row to two.
        shadowOf(book).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor("two addresses", () -> rows(list) == 2);
        // the default address cannot be deleted, the new one can
        tap(row(list, 0).findViewById(R.id.tv_delete));
        assertEquals("不可删除默认地址", ShadowToast.getTextOfLatestToast());
        tap(row(list, 1).findViewById(R.id.tv_delete));
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitFor("deleted", () -> rows(list) == 1);
        assertNull(BackendStub.store().find("addresses", "street", "建国路 99 号"));
    }

    /**
     * Adding a card first requires the payment password. A wrong one (000000) shows a refusal
     * dialog and starts no screen; the right one opens the card form, which also requires an area
     * before saving.
     */
    @Test
    public void manageBankCards() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        click(s, R.id.ll_bank_management);
        BankListActivity banks = follow(s, BankListActivity.class);
        RecyclerView list = banks.findViewById(R.id.bank_recycler);
        waitFor("cards", () -> rows(list) == 1);
        click(banks, R.id.bank_card_add);
        BankCheckActivity check = follow(banks, BankCheckActivity.class);
        type(check, R.id.bank_check_et_pass, "000000");
        click(check, R.id.bank_check_tv_next);
        waitFor("refused", () -> shownText("支付密码错误"));
        // The refusal dialog is closed so the next password attempt is not made behind it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(check).peekNextStartedActivity());
        type(check, R.id.bank_check_et_pass, "123456");
        click(check, R.id.bank_check_tv_next);
        AddBankActivity add = waitFollow(check, AddBankActivity.class);
        type(add, R.id.et_bank_name, "张三");
        type(add, R.id.et_bank_card_name, "招商银行");
        type(add, R.id.et_bank_branch, "上海徐汇支行");
        type(add, R.id.et_bank_card_num, "6225880112345678");
        click(add, R.id.btn_save_bank);
        assertEquals("请选择归属地", ShadowToast.getTextOfLatestToast());
        click(add, R.id.bank_ll_select_area);
        waitFor("area picker", () -> shownText("完成"));
        pick(1);
        // Area 1 in the picker is shown as 上海市-上海市. The stored card below keeps its province id,
        // 310000.
        assertEquals("上海市-上海市", text(add, R.id.bank_tv_select_area));
        click(add, R.id.btn_save_bank);
        waitToast("添加成功");
        assertTrue(add.isFinishing());
        // The list goes from the seeded card to two without any result being delivered by the
        // test, so the bank list refreshes on its own after the form finishes.
        waitFor("list refreshed", () -> rows(list) == 2);
        JSONObject card = BackendStub.store().find("bank_cards", "number", "6225880112345678");
        assertNotNull(card);
        assertEquals("310000", card.getString("province_id"));
    }

    /**
     * Tab 0 holds orders ready for appraisal and tab 1 holds orders being appraised. Submitting
     * one order leaves one ready, moves the screen to tab 1, and stores exactly one YCG record for
     * order 902. Accepting the appraiser's care suggestion then updates the YCG record and creates
     * an unpaid fee order.
     */
    @Test
    public void submitOrdersToYcgAppraisal() throws Exception {
        signIn(LISI);
        YGCMainActivity ycg = open(YGCMainActivity.class);
        RecyclerView ready = findList(ycg, 0);
        waitFor("orders waiting", () -> rows(ready) == 2);
        tap(row(ready, 0).findViewById(R.id.item_tv_post));
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitToast("已提交评鉴");
        waitFor("one left", () -> rows(ready) == 1);
        assertEquals(1, ycg.currIndex);
        assertEquals(1, BackendStub.store().count("ycg", y -> y.getIntValue("order_id") == 902));
        // the appraiser suggested care for an earlier order: take it; its fee waits in 我的订单 › 待支付
        RecyclerView rating = findList(ycg, 1);
        waitFor("orders in appraisal", () -> rows(rating) == 2);
        // -1 means no row has been found. The loop keeps the last row whose suggestion block is
        // visible, and the assertion below requires that at least one row is.
        int asked = -1;
        for (int i = 0; i < rows(rating); i++)
            if (row(rating, i).findViewById(R.id.item_ll_ing_content).getVisibility() == android.view.View.VISIBLE) asked = i;
        assertTrue(asked >= 0);
        tap(row(rating, asked).findViewById(R.id.item_tv_care));
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitToast("已确认养护");
        assertEquals(3, BackendStub.store().byId("ycg", 1).getIntValue("maintenance_status"));
        JSONObject fee = BackendStub.store().find("orders", "care_for", 1);
        assertTrue(fee != null && fee.getIntValue("buyer_id") == 2 && fee.getIntValue("total_amount") == 60 && fee.getIntValue("status") == 0);
    }

    /** A finished appraisal's coins: a row reused for a coin without pictures no longer shows the previous coin's picture. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void appraisedCoinWithoutPicturesShowsNoOtherPicture() throws Exception {
        signIn(LISI);
        // The list is loaded for the appraisal whose id is passed as the string 2.
        YGCDoneListActivity done = open(YGCDoneListActivity.class, intentFor(YGCDoneListActivity.class).putExtra("id", "2"));
        RecyclerView list = done.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("coin", () -> rows(list) == 1);
        View row = row(list, 0);
        ImageView pic = row.findViewById(R.id.item_iv_pic);
        // The loading placeholder is shown until the real picture arrives, so the wait ends only
        // once a different drawable is set.
        waitFor("picture", () -> pic.getDrawable() != null && shadowOf(pic.getDrawable()).getCreatedFromResId() != R.drawable.logo_loading);
        Drawable shown = pic.getDrawable();
        // Only the name is set, so this coin has no pictures to load.
        YCGDoneBean bare = new YCGDoneBean();
        bare.coin_name = "第二套人民币 贰分 飞机";
        ((List<YCGDoneBean>) field(done, "dataList")).add(bare);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        quiet();
        assertTrue(shows(row, "第二套人民币 贰分 飞机"));
        // A different drawable object means binding the bare coin replaced the previous coin's
        // picture instead of leaving it in the reused row.
        assertNotSame(shown, pic.getDrawable());
    }

    /** The list of the YCG tab at this index (each tab is a fragment with its own list). */
    private static RecyclerView findList(YGCMainActivity main, int tab) throws Exception {
        // Tabs are taken by their position in the fragment manager's list, so this depends on the
        // fragments being added in tab order.
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().getFragments().get(tab);
        // A fragment's view can still be null right after the activity opens. Waiting here
        // prevents findViewById being called on null.
        waitFor("tab " + tab, () -> f.getView() != null);
        return f.getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
    }

    /**
     * The pager has four levels and opens at position 2, the third level, which matches the 3
     * perks shown. Moving to position 3 updates the perk text for V4.
     */
    @Test
    public void membershipLevelAndPerks() throws Exception {
        signIn(ZHANGSAN);
        VipCenterActivity vip = open(VipCenterActivity.class);
        waitFor("levels", () -> text(vip, R.id.vip_center_equity_number).startsWith("当前已解锁"));
        assertEquals("当前已解锁3项权益", text(vip, R.id.vip_center_equity_number));
        assertEquals("藏友张三", text(vip, R.id.tv_name));
        waitFor("beans", () -> text(vip, R.id.vip_center_tv_can_use_bean).contains("320"));
        androidx.viewpager.widget.ViewPager pager = vip.findViewById(R.id.vp_show_industry_list);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3); // the user swipes to the next level
        assertEquals("V4 大家会员享4项权益", text(vip, R.id.vip_center_equity_number));
        // the growth log behind the level
        PersonalGrowthValueActivity growth = open(PersonalGrowthValueActivity.class);
        RecyclerView log = growth.findViewById(R.id.personal_growth_value_recycler);
        waitFor("growth log", () -> rows(log) == 2);
        waitFor("growth value", () -> "1200".equals(text(growth, R.id.personal_growth_value_num)));
    }

    @Test
    public void bindTheFriendWhoInvitedMe() throws Exception {
        signIn(WANGWU);
        UserInfoActivity info = open(UserInfoActivity.class);
        waitFor("profile", () -> !text(info, R.id.user_info_tv_id).isEmpty());
        click(info, R.id.user_info_ll_invite);
        InviteBindUserActivity invite = follow(info, InviteBindUserActivity.class);
        click(invite, R.id.tv_next);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // 100003 is the signed-in user's own code and is refused. 999999 matches no user. 100001
        // is accepted and binds user 1 as the inviter.
        type(invite, R.id.et_code, "100003");
        click(invite, R.id.tv_next);
        waitToast("不能绑定自己的邀请码");
        type(invite, R.id.et_code, "999999");
        click(invite, R.id.tv_next);
        waitToast("邀请码不存在，请核对后重新输入");
        type(invite, R.id.et_code, "100001");
        click(invite, R.id.tv_next);
        InviteBindUserConfirmActivity confirm = waitFollow(invite, InviteBindUserConfirmActivity.class);
        assertEquals("138****0001", text(confirm, R.id.tv_phone));
        click(confirm, R.id.tv_confirm);
        waitToast("绑定成功");
        assertTrue(confirm.isFinishing());
        assertTrue(invite.isFinishing());
        // The invite screen finishes with result code 11 once the confirmation screen binds.
        assertEquals(11, shadowOf(invite).getResultCode());
        assertEquals(1, user(3).getIntValue("inviter_id"));
    }
}
