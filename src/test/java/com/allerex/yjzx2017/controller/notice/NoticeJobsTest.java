/*
 * Drives the notice centre and the feedback screens as ZHANGSAN against BackendStub. The first
 * test goes in from the community tab to the notice kinds, the liked-article list and the
 * assistant messages with a detail. It then marks everything read and checks the badges and the
 * stored statuses. The second test submits feedback through its validated form, then opens a
 * handled thread and checks that the staff reply's `user_read` flag changes in the store. Both
 * start from `reseed()` and sign-in.
 */
package com.allerex.yjzx2017.controller.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeAssistantActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeAssistantInfoActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeFeedBackActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeFeedbackAddActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeFeedbackInfoActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeMainActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeReplyActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The notice centre, and feedback with its replies. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest extends JobTest {

    /**
     * Reseeding runs before sign-in in every test, so statuses written by one test, such as read
     * marks or new feedback, are not seen by the other.
     */
    @Before
    public void asZhangsan() throws Exception {
        reseed();
        signIn(ZHANGSAN);
    }

    @Test
    public void readMyNotifications() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.main_ll_community);
        // the first visit shows the guide over the tab: each tap on it turns a page until it goes
        while (main.findViewById(R.id.community_guide_content).isShown()) click(main, R.id.community_guide_content);
        click(main, R.id.community_new_top_message);
        NoticeMainActivity centre = follow(main, NoticeMainActivity.class);
        RecyclerView kinds = centre.findViewById(R.id.notice_main_recycler);
        // Four kinds of notice are expected; the loop below reads two of them by their label.
        waitFor("kinds", () -> rows(kinds) == 4);
        // 王五 liked 张三's article: one unread interaction
        View interactions = rowWith(kinds, "互动消息");
        assertTrue(shows(interactions, "王五收藏赞了你的帖子"));
        tap(interactions);
        NoticeReplyActivity reply = follow(centre, NoticeReplyActivity.class);
        // The likes list is the first fragment of the reply screen. Its `recycler` field is read
        // by reflection because no view id is used to find it.
        Fragment likes = reply.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) field(likes, "recycler");
        waitFor("likes", () -> rows(list) >= 1);
        assertNotNull(rowWith(list, "王五收藏"));
        assertNotNull(rowWith(list, "第三套人民币发行于1962年"));

        tap(rowWith(kinds, "易金小助手"));
        NoticeAssistantActivity assistant = follow(centre, NoticeAssistantActivity.class);
        RecyclerView messages = assistant.findViewById(R.id.notice_assistant_recycler);
        // Two assistant messages are seeded for this user; the count of read ones at the end is
        // checked against the same number.
        waitFor("messages", () -> rows(messages) == 2);
        // a message's detail: its text, the picture and the link to the lot it is about
        tap(rowWith(messages, "拍品成交提醒"));
        NoticeAssistantInfoActivity detail = follow(assistant, NoticeAssistantInfoActivity.class);
        // The detail text loads asynchronously, so the test waits for "已成交" before checking the
        // picture card and the link are visible.
        waitFor("detail", () -> text(detail, R.id.assistant_info_tv_message).contains("已成交"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.assistant_info_card_pic).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.assistant_info_tv_look).getVisibility());

        // mark everything read: the counts go
        tap(withText(centre.getWindow().getDecorView(), "全部已读"));
        waitToast("已全部标为已读");
        // Both kinds' red count badges must stop being visible; the store check after it confirms
        // the read marks were saved, not only hidden.
        waitFor("no counts", () -> rowWith(kinds, "互动消息").findViewById(R.id.notice_main_item_tv_red).getVisibility() != View.VISIBLE
                && rowWith(kinds, "易金小助手").findViewById(R.id.notice_main_item_tv_red).getVisibility() != View.VISIBLE);
        // Both of uid 1's assistant messages must have status 1 after "全部已读".
        assertEquals(2, BackendStub.store().count("assistant_messages", m -> m.getIntValue("uid") == 1 && m.getIntValue("status") == 1));
    }

    @Test
    public void sendFeedbackAndFollowItsReplies() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeFeedBackActivity.class);
        intent.putExtra("number", 1);
        NoticeFeedBackActivity feedback = open(NoticeFeedBackActivity.class, intent);
        tap(withText(feedback.getWindow().getDecorView(), "新增反馈"));
        NoticeFeedbackAddActivity add = follow(feedback, NoticeFeedbackAddActivity.class);
        tap(withText(add.getWindow().getDecorView(), "提交"));
        // Submitting empty stops at the first check, the type.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        click(add, R.id.feedback_add_tv_type);
        // Type choices load asynchronously into `typeList`; the picker is only opened on them
        // after they arrive.
        waitFor("types", () -> !((java.util.List<?>) field(add, "typeList")).isEmpty());
        clickText(latestDialog(), "完成"); // 功能建议
        type(add, R.id.feedback_add_et_content, "希望能按年份筛选拍品");
        click(add, R.id.feedback_add_tv_post);
        // The save is asynchronous, so the store is polled until the content appears; the new row
        // must then have status 1.
        waitFor("feedback stored", () -> BackendStub.store().find("feedback", "content", "希望能按年份筛选拍品") != null);
        assertEquals(1, BackendStub.store().find("feedback", "content", "希望能按年份筛选拍品").getIntValue("status"));

        // the handled one: its thread shows the staff reply, and opening it marks the reply read
        Fragment done = (Fragment) field(feedback, "doneFragment");
        click(feedback, R.id.notice_feedback_rel_done);
        RecyclerView handled = (RecyclerView) field(done, "recycler");
        waitFor("handled list", () -> rows(handled) >= 1);
        tap(rowWith(handled, "拍卖提醒收不到推送"));
        NoticeFeedbackInfoActivity thread = follow(feedback, NoticeFeedbackInfoActivity.class);
        RecyclerView messages = (RecyclerView) field(thread, "recyclerView");
        // The thread must hold two messages, one of them the staff reply shown below.
        waitFor("thread", () -> rows(messages) == 2);
        assertNotNull(rowWith(messages, "请在系统设置里打开易金在线的通知权限"));
        // After the thread is opened, feedback 1 must have `user_read` 0 in the store.
        assertEquals(0, BackendStub.store().byId("feedback", 1).getIntValue("user_read"));
    }
}
