/*
 * Robolectric tests for the community user screens: another user's profile, following and
 * blocking, fans and follow lists, editing one's own profile, private chat and changing the
 * avatar. Each test starts from a reseeded store, signs in as one of the seeded accounts, drives
 * the screens through their views, and checks the stub store's user_follows, blacklists, users and
 * chats tables by user id (1, 2 and 3 for the seeded users). The helpers open a profile or a
 * conversation as the app's own taps would, insert chat rows with chosen ages, find a loaded
 * picture inside a chat bubble, and count the chat screen's pending poll messages by walking the
 * main looper's queue through reflection.
 */
package com.allerex.yjzx2017.community.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

/** Avatar, blacklist, a user's profile, follows and fans, editing my profile, private chat. */
@RunWith(RobolectricTestRunner.class)
public class CommunityUserJobsTest extends JobTest {

    /**
     * Only the store is reset here; signing in is left to each test because the tests use
     * different accounts.
     */
    @Before
    public void seeded() {
        reseed();
    }

    /**
     * True when at least one row of the table matches, used both for waits and for direct checks.
     */
    private static boolean stored(String table, Predicate<JSONObject> p) {
        return !BackendStub.store().where(table, p).isEmpty();
    }

    /** Someone's profile as a name or avatar tap opens it. */
    private static CommunityUserInfoActivity profile(String userId) throws Exception {
        // The userId extra is a string, and flag 1 is the value the profile screen is opened with
        // from a name or avatar tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityUserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("flag", 1);
        CommunityUserInfoActivity p = open(CommunityUserInfoActivity.class, intent);
        // The profile counts as loaded once the screen's bean field is set from the server's
        // answer.
        waitFor("profile", () -> field(p, "bean") != null);
        return p;
    }

    @Test
    public void followAndBlockAUser() throws Exception {
        signIn(ZHANGSAN);
        CommunityUserInfoActivity wang = profile("3");
        assertEquals("王五收藏", ((android.widget.TextView) wang.findViewById(R.id.community_user_info_tv_title)).getText().toString());
        assertTrue(wang.findViewById(R.id.community_user_info_tv_focus_on).isShown());
        click(wang, R.id.community_user_info_tv_focus_on);
        // The follow is stored as uid 1 (the signed-in account) to target_uid 3.
        waitFor("follow stored", () -> stored("user_follows", f -> f.getIntValue("uid") == 1 && f.getIntValue("target_uid") == 3));
        assertTrue(wang.findViewById(R.id.community_user_info_tv_focus_done).isShown());
        // block: the sheet, then the warning, then the call; the follow ends with it
        click(wang, R.id.community_user_info_iv_operate);
        clickInDialog(latestDialog(), R.id.dialog_community_user_info_lh);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitFor("block stored", () -> stored("blacklists", b -> b.getIntValue("uid") == 1 && b.getIntValue("target_uid") == 3));
        // No wait is needed here, because the follow row is gone by the time the block row is
        // stored.
        assertFalse(stored("user_follows", f -> f.getIntValue("uid") == 1 && f.getIntValue("target_uid") == 3));
        // a blocked user cannot be followed again
        click(wang, R.id.community_user_info_tv_focus_on);
        waitToast("你们之间存在拉黑关系，无法关注");
    }

    @Test
    public void removeSomeoneFromTheBlacklist() throws Exception {
        signIn(ZHANGSAN);
        CommunityUserInfoActivity li = profile("2");
        click(li, R.id.community_user_info_iv_operate);
        clickInDialog(latestDialog(), R.id.dialog_community_user_info_lh);
        // Blocking user 2 first gives the blacklist screen exactly one row to remove.
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitFor("block stored", () -> stored("blacklists", b -> b.getIntValue("uid") == 1 && b.getIntValue("target_uid") == 2));

        CommunityBlackListActivity black = open(CommunityBlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("blacklist", () -> rows(list) >= 1);
        // On the blacklist, the row's focus_ex control is the one that removes the block.
        tap(rowWith(list, "钱币李四").findViewById(R.id.community_my_focus_user_item_tv_focus_ex));
        waitFor("unblocked", () -> !stored("blacklists", b -> b.getIntValue("uid") == 1 && b.getIntValue("target_uid") == 2));
        // With its only entry removed, the list falls back to its empty view.
        waitFor("empty list", () -> black.findViewById(R.id.community_my_focus_user_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fansFollowBackAndMyFollowList() throws Exception {
        signIn(LISI);
        CommunityUserInfoActivity me = open(CommunityUserInfoActivity.class);
        waitFor("own profile", () -> field(me, "bean") != null);
        // The seed gives this account exactly one fan, shown as "1" on its profile.
        assertEquals("1", ((android.widget.TextView) me.findViewById(R.id.community_user_info_tv_fans)).getText().toString());
        click(me, R.id.community_user_info_ll_fans);
        CommunityUserFansActivity fans = follow(me, CommunityUserFansActivity.class);
        // The fans list is read through the screen's recycler field.
        RecyclerView list = (RecyclerView) field(fans, "recycler");
        waitFor("fans", () -> rows(list) >= 1);
        // Following back from a fan's row stores uid 2 to target_uid 1, the reverse of the seeded
        // follow.
        tap(rowWith(list, "张三").findViewById(R.id.community_my_focus_user_item_tv_focus_on));
        waitFor("followed back", () -> stored("user_follows", f -> f.getIntValue("uid") == 2 && f.getIntValue("target_uid") == 1));

        click(me, R.id.community_user_info_ll_focus);
        CommunityMyFocusUserActivity following = follow(me, CommunityMyFocusUserActivity.class);
        RecyclerView mine = (RecyclerView) field(following, "focusOnRecycler");
        waitFor("following", () -> rows(mine) >= 1);
        // The account just followed back must now appear on the user's own follow list.
        assertNotNull(rowWith(mine, "张三"));
    }

    @Test
    public void unfollowAFanFromTheFansList() throws Exception {
        signIn(LISI);
        CommunityUserInfoActivity me = open(CommunityUserInfoActivity.class);
        waitFor("own profile", () -> field(me, "bean") != null);
        click(me, R.id.community_user_info_ll_fans);
        CommunityUserFansActivity fans = follow(me, CommunityUserFansActivity.class);
        RecyclerView list = (RecyclerView) field(fans, "recycler");
        waitFor("fans", () -> rows(list) >= 1);
        tap(rowWith(list, "张三").findViewById(R.id.community_my_focus_user_item_tv_focus_on));
        waitFor("followed back", () -> stored("user_follows", f -> f.getIntValue("uid") == 2 && f.getIntValue("target_uid") == 1));
        // Once the follow is mutual, the row shows focus_ex in place of follow; the row is looked
        // up again on each check because the list rebinds its views.
        waitFor("mutual", () -> rowWith(list, "张三").findViewById(R.id.community_my_focus_user_item_tv_focus_ex).isShown());
        tap(rowWith(list, "张三").findViewById(R.id.community_my_focus_user_item_tv_focus_ex));
        // Unfollowing asks for confirmation in a MaterialDialog, and only confirming it removes
        // the follow row.
        confirm((com.afollestad.materialdialogs.MaterialDialog) latestDialog());
        waitFor("unfollowed", () -> !stored("user_follows", f -> f.getIntValue("uid") == 2 && f.getIntValue("target_uid") == 1));
    }

    @Test
    public void editMyCommunityName() throws Exception {
        signIn(ZHANGSAN);
        CommunityUserInfoActivity me = open(CommunityUserInfoActivity.class);
        waitFor("own profile", () -> field(me, "bean") != null);
        click(me, R.id.community_user_info_iv_edit);
        CommunityUserInfoEditActivity edit = follow(me, CommunityUserInfoEditActivity.class);
        // The area label is built from the region codes stored for the user, so waiting for it
        // means the edit screen has finished loading.
        waitFor("area", () -> "北京市-北京市-朝阳区".equals(text(edit, R.id.community_user_info_edit_tv_area))); // from the stored region codes
        click(edit, R.id.community_user_info_edit_ll_name);
        Intent toName = shadowOf(edit).getNextStartedActivityForResult().intent;
        CommunityUserInfoAddNameActivity name = open(CommunityUserInfoAddNameActivity.class, toName);
        // a name another user has is refused by the server
        type(name, R.id.community_user_info_add_name_et_name, "钱币李四");
        click(name, R.id.tx_r);
        waitToast("该昵称已被使用");
        type(name, R.id.community_user_info_add_name_et_name, "张三的钱币屋");
        click(name, R.id.tx_r);
        waitFor("saved", name::isFinishing);
        // The new nickname is saved on user 1 in the store before the edit screen is even told
        // about it.
        assertEquals("张三的钱币屋", BackendStub.store().byId("users", 1).getString("member_nickname"));
        // The name screen's result is handed back with code 11, and the edit screen shows the new
        // name from it.
        shadowOf(edit).receiveResult(toName, 11, shadowOf(name).getResultIntent());
        assertEquals("张三的钱币屋", ((android.widget.TextView) edit.findViewById(R.id.community_user_info_edit_tv_name)).getText().toString());
    }

    @Test
    public void leavingMyProfileEditBeforeTheAreasLoadOpensNoPicker() throws Exception {
        signIn(ZHANGSAN);
        CommunityUserInfoActivity me = open(CommunityUserInfoActivity.class);
        waitFor("own profile", () -> field(me, "bean") != null);
        click(me, R.id.community_user_info_iv_edit);
        ActivityController<CommunityUserInfoEditActivity> screen =
                Robolectric.buildActivity(CommunityUserInfoEditActivity.class, shadowOf(me).getNextStartedActivity());
        CommunityUserInfoEditActivity edit;
        // the area list is read from the app's assets; held here, it is still loading while the user
        // taps the area row and goes back
        synchronized (me.getAssets()) {
            edit = screen.setup().get();
            assertSame(me.getAssets(), edit.getAssets());
            click(edit, R.id.community_user_info_edit_ll_area);
            click(edit, R.id.iv_back);
            screen.pause().stop().destroy();
        }
        ((Thread) field(edit, "thread")).join(10000);
        settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Either no dialog was ever created, or the latest one is not showing, so no area picker
        // appears over the destroyed screen.
        assertTrue("the area picker opened over the closed screen", shown == null || !shown.isShowing());
    }

    @Test
    public void chatPrivatelyWithAUser() throws Exception {
        signIn(ZHANGSAN);
        CommunityUserInfoActivity li = profile("2");
        click(li, R.id.community_user_info_iv_chat);
        CommunityMessagePrivateInfoActivity chat = follow(li, CommunityMessagePrivateInfoActivity.class);
        click(chat, R.id.community_message_private_info_input);
        Dialog sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("   ");
        clickInDialog(sheet, R.id.dialog_comment_bt);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("这张背绿还出吗？");
        clickInDialog(sheet, R.id.dialog_comment_bt);
        waitFor("message stored", () -> stored("chats", m -> m.getIntValue("from_uid") == 1 && m.getIntValue("to_uid") == 2
                && "这张背绿还出吗？".equals(m.getString("content"))));
        RecyclerView list = chat.findViewById(R.id.community_message_private_info_recycler);
        waitFor("message shown", () -> rowWith(list, "这张背绿还出吗？") != null);
        // 李四's answer, a day later, comes in through the screen's 10-second poll and shows its time
        BackendStub.store().insert("chats", JSONObject.parseObject("{\"from_uid\":2,\"to_uid\":1,\"type\":0,\"content\":\"还出，欢迎来看\",\"read\":0}"))
                .put("created_at", System.currentTimeMillis() / 1000 + 86400);
        // Advancing the main looper's clock by 10 seconds runs the screen's next poll, which picks
        // up the inserted reply.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        waitFor("answer shown", () -> rowWith(list, "还出，欢迎来看") != null);
        // (?s) lets the dots match line breaks, so the row's text only needs a date and time in
        // yyyy-MM-dd HH:mm form followed by a newline, somewhere in it.
        assertTrue(shownTexts(rowWith(list, "还出，欢迎来看")).matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\n.*"));

        // 李四 opens the conversation and sees it
        signIn(LISI);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityMessagePrivateInfoActivity.class);
        intent.putExtra("userId", "1");
        intent.putExtra("name", "藏友张三");
        CommunityMessagePrivateInfoActivity other = open(CommunityMessagePrivateInfoActivity.class, intent);
        RecyclerView otherList = other.findViewById(R.id.community_message_private_info_recycler);
        waitFor("conversation", () -> rowWith(otherList, "这张背绿还出吗？") != null);
        other.finish();
    }

    /** A message between 张三 (1) and 李四 (2), sent the given minutes ago. */
    private static void chat(int from, int to, int type, String content, int minutesAgo) {
        BackendStub.store().insert("chats", JSONObject.parseObject("{\"type\":" + type + ",\"read\":1}"))
                .fluentPut("from_uid", from).fluentPut("to_uid", to).fluentPut("content", content)
                .put("created_at", System.currentTimeMillis() / 1000 - minutesAgo * 60L);
    }

    /** 张三's conversation with 李四, as a tap on the chat button of 李四's profile opens it. */
    private static CommunityMessagePrivateInfoActivity chatWithLisi() {
        // userId "2" opens the conversation with the account of id 2 from the signed-in user's
        // side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityMessagePrivateInfoActivity.class);
        intent.putExtra("userId", "2");
        intent.putExtra("name", "钱币李四");
        return open(CommunityMessagePrivateInfoActivity.class, intent);
    }

    /** The loaded picture (not the loading placeholder) shown in the bubble that holds this text view, or null. */
    private static android.widget.ImageView pictureBeside(View text) {
        // An ImageView counts only if its drawable's constant state is a different object from
        // that of the logo_loading placeholder, so a bubble still showing the placeholder gives
        // null.
        android.graphics.drawable.Drawable.ConstantState loading = text.getContext().getDrawable(R.drawable.logo_loading).getConstantState();
        // The search covers only the siblings of the given text view inside its direct parent.
        android.view.ViewGroup bubble = (android.view.ViewGroup) text.getParent();
        for (int i = 0; i < bubble.getChildCount(); i++)
            if (bubble.getChildAt(i) instanceof android.widget.ImageView && showsSomething(bubble.getChildAt(i))
                    && ((android.widget.ImageView) bubble.getChildAt(i)).getDrawable().getConstantState() != loading)
                return (android.widget.ImageView) bubble.getChildAt(i);
        return null;
    }

    @Test
    public void picturesInAChatAreShown() throws Exception {
        signIn(ZHANGSAN);
        // The older picture, from user 2, sorts to row 0 on the other side, and the newer one,
        // from user 1, to row 1 on the user's own side.
        chat(2, 1, 1, "https://images.example/chat/li.png", 10);
        chat(1, 2, 1, "https://images.example/chat/zhang.png", 5);
        CommunityMessagePrivateInfoActivity chat = chatWithLisi();
        RecyclerView list = chat.findViewById(R.id.community_message_private_info_recycler);
        waitFor("conversation", () -> rows(list) == 2);
        waitFor("李四's picture", () -> pictureBeside(row(list, 0).findViewById(R.id.community_message_private_info_item_other_text)) != null);
        waitFor("my picture", () -> pictureBeside(row(list, 1).findViewById(R.id.community_message_private_info_item_self_text)) != null);
    }

    @Test
    public void aMessageSentIntoAChatIsAddedAfterItsRows() throws Exception {
        signIn(ZHANGSAN);
        chat(2, 1, 0, "这枚还在吗？", 10);
        chat(1, 2, 0, "在的", 5);
        CommunityMessagePrivateInfoActivity chat = chatWithLisi();
        RecyclerView list = chat.findViewById(R.id.community_message_private_info_recycler);
        waitFor("conversation", () -> rows(list) == 2);
        // Stays -1 unless the adapter reports an inserted range; a full data-set change would
        // leave it at -1 and fail the last assertion.
        int[] inserted = {-1};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        click(chat, R.id.community_message_private_info_input);
        Dialog sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("多少钱？");
        clickInDialog(sheet, R.id.dialog_comment_bt);
        waitFor("message shown", () -> rowWith(list, "多少钱？") != null);
        assertEquals(3, rows(list));
        // With two rows already shown, the sent message must be reported as inserted at position
        // 2, after them.
        assertEquals("the new third row", 2, inserted[0]);
    }

    /** The screen's queued polls for new messages (each poll queues the next one when it is answered). */
    private static int queuedPolls(CommunityMessagePrivateInfoActivity chat) throws Exception {
        Object handler = field(chat, "handler");
        java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
        java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int n = 0;
        for (android.os.Message m = (android.os.Message) head.get(android.os.Looper.getMainLooper().getQueue()); m != null;
             m = (android.os.Message) next.get(m))
            if (m.getTarget() == handler && m.what == 1011) n++;
        return n;
    }

    @Test
    public void olderMessagesPulledDownKeepOnePoll() throws Exception {
        signIn(ZHANGSAN);
        // Messages alternate sender: even i goes from 1 to 2, odd i from 2 to 1. They are created
        // 99 down to 75 minutes ago, so "第25条" is the newest.
        for (int i = 1; i <= 25; i++) chat(i % 2 == 0 ? 1 : 2, i % 2 == 0 ? 2 : 1, 0, "第" + i + "条", 100 - i);
        CommunityMessagePrivateInfoActivity chat = chatWithLisi();
        RecyclerView list = chat.findViewById(R.id.community_message_private_info_recycler);
        // The first load shows the newest 20 of the 25 messages, with exactly one poll queued.
        waitFor("newest page", () -> rows(list) == 20);
        assertEquals(1, queuedPolls(chat));
        // autoRefresh returns true when it starts the pull-down, which loads the remaining 5 older
        // messages.
        assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) chat.findViewById(R.id.community_message_private_info_refresh)).autoRefresh());
        waitFor("older page", () -> rows(list) == 25);
        // Loading the older page must not queue a second poll beside the one already waiting.
        assertEquals("still one poll every 10 seconds", 1, queuedPolls(chat));
    }

    @Test
    public void changeMyAvatar() throws Exception {
        signIn(ZHANGSAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityLookUserHeadActivity.class);
        intent.putExtra("imageUrl", "https://images.example/head/1.png");
        // flag 1 opens the avatar screen for the user's own picture, where the operate button
        // offers a photo source sheet.
        intent.putExtra("flag", 1);
        CommunityLookUserHeadActivity head = open(CommunityLookUserHeadActivity.class, intent);
        click(head, R.id.community_look_user_head_tv_operate);
        Dialog sheet = latestDialog();
        // The sheet only has to offer the gallery choice; it is dismissed without picking
        // anything.
        assertTrue(sheet.findViewById(R.id.community_operate_take_photo_from_sd).isShown());
        sheet.dismiss();
        // the square crop the picker hands back (the picker and cropper are outside components)
        File crop = new File(head.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            out.write(new byte[4096]);
        }
        // The crop file is 4096 zero bytes, set directly as photoUrl before postImage uploads it,
        // in place of going through the picker and cropper.
        head.photoUrl = crop.getPath();
        head.postImage();
        waitFor("uploaded", head::isFinishing);
        // After uploading, the screen finishes with result code 11.
        assertEquals(11, shadowOf(head).getResultCode());
        // The stored head image for user 1 must no longer be the address the screen was opened
        // with.
        assertFalse("https://images.example/head/1.png".equals(BackendStub.store().byId("users", 1).getString("member_head_image")));
    }
}
