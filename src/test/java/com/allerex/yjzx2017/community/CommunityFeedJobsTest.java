/*
 * Drives the community screens through Robolectric as a signed-in user and checks each result
 * twice: in BackendStub's tables and on the screen. Before every test the store is reseeded and
 * ZHANGSAN is signed in, so no test sees another test's likes, follows, comments or votes. Screens
 * are reached either through the main screen's community tab or by opening an activity directly
 * with the extras it reads. JobTest's helpers do the tapping, and they fail on views a user could
 * not see. Fragments and lists are reached by reflection on private field names, so renaming those
 * fields breaks these tests.
 */
package com.allerex.yjzx2017.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.adapter.CommunityListAdapter;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.controller.CommentSecondListActivity;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityNewFragment;
import com.allerex.yjzx2017.community.controller.CommunitySearchActivity;
import com.allerex.yjzx2017.community.controller.CommunitySearchResultActivity;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.video.controller.MainFragment;
import com.allerex.yjzx2017.controller.video.controller.RecommendFragment;
import com.allerex.yjzx2017.controller.video.controller.VideoGroupScanActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/** Community feeds, likes and follows, a post with its comments, polls, replies, shares, videos, topics, search. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedJobsTest extends JobTest {
    /**
     * Set only by communityTab. openPost calls follow(main, ...), so it works only after
     * communityTab has run in the same test.
     */
    private MainActivity main;

    @Before
    public void asZhangsan() throws Exception {
        // Reseeding comes first because signIn reads the user's mobile from the store, and because
        // the like-toggle test needs the seeded state with no praise yet stored.
        reseed();
        signIn(ZHANGSAN);
    }

    private static boolean stored(String table, Predicate<JSONObject> p) {
        // True when at least one row of the table matches. Requests finish on worker threads, so
        // callers poll this inside waitFor instead of asserting at once.
        return !BackendStub.store().where(table, p).isEmpty();
    }

    /** Main › Community: the newest-posts page is shown first, filled from the backend. */
    private RecyclerView communityTab() throws Exception {
        main = openMain();
        click(main, R.id.main_ll_community);
        // the first visit shows the guide over the tab: each tap on it turns a page until it goes
        while (main.findViewById(R.id.community_guide_content).isShown()) click(main, R.id.community_guide_content);
        // CommunityNewFragment.instance is a static that the tab's fragment sets. It is only read
        // after the tab click and quiet() have run.
        Object news = field(CommunityNewFragment.instance, "newsFragment");
        RecyclerView list = (RecyclerView) field(news, "recyclerView");
        // a skeleton adapter with placeholder rows covers the list until the posts arrive
        waitFor("feed", () -> list.getAdapter() instanceof CommunityListAdapter && rows(list) >= 5);
        return list;
    }

    /**
     * Taps the row showing this text (or the view with this id in it), looked up as the finger lands:
     * the list may bind its rows anew while the tap waits out the last one, and a row bound again for
     * another kind of post keeps the old text in the views it hides, so only shown views count.
     */
    private static void tapRow(RecyclerView list, String text, int id) {
        // Waiting out the double-tap window here lets any rebind happen before the lookup. tap()
        // waits again, but by then the rows looked up are the ones the finger hits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View row = null;
        // The return value is ignored. The call lays the list out tall enough that every row is a
        // child, then scrolls the matching row onto the screen.
        rowWith(list, text); // lays the list out, every row bound
        // shownTexts skips hidden views, unlike shows. A row rebound for another kind of post
        // cannot match on stale text in its hidden views.
        for (int i = 0; i < list.getChildCount() && row == null; i++) if (shownTexts(list.getChildAt(i)).contains(text)) row = list.getChildAt(i);
        assertNotNull("no row " + text, row);
        // An id of 0 means the row itself is tapped, which is the content tap that opens a post.
        tap(id == 0 ? row : row.findViewById(id));
    }

    @Test
    public void communityTabShowsPostsFromTheBackend() throws Exception {
        RecyclerView list = communityTab();
        assertTrue(shows(rowWith(list, "熊猫银币哪一年的最值得收"), "王五收藏"));
        assertNotNull(rowWith(list, "第三套人民币收藏心得"));
        // the follow page: posts of the people 张三 follows (李四)
        click(main, R.id.community_new_top_ll_focus);
        RecyclerView focus = (RecyclerView) field(field(CommunityNewFragment.instance, "focusFragment"), "recyclerView");
        waitFor("timeline", () -> rowWith(focus, "今晚专场有几张好票") != null);
        assertTrue(shows(rowWith(focus, "今晚专场有几张好票"), "钱币李四"));
    }

    @Test
    public void likeAndFollowFromTheFeed() throws Exception {
        RecyclerView list = communityTab();
        tapRow(list, "熊猫银币哪一年的最值得收", R.id.community_list_item_ll_assit);
        // Post 3 is the one this row shows. Its author, user 3, is the follow target checked
        // below.
        waitFor("praise stored", () -> stored("praises", p -> p.getIntValue("uid") == 1 && p.getIntValue("post_id") == 3));
        tapRow(list, "熊猫银币哪一年的最值得收", R.id.community_list_item_tv_focus_on);
        waitFor("follow stored", () -> stored("user_follows", f -> f.getIntValue("uid") == 1 && f.getIntValue("target_uid") == 3));
        // liking again takes the like back
        tapRow(list, "熊猫银币哪一年的最值得收", R.id.community_list_item_ll_assit);
        waitFor("praise removed", () -> !stored("praises", p -> p.getIntValue("uid") == 1 && p.getIntValue("post_id") == 3));
    }

    /** Opens a post from the feed as the row's content tap does. */
    private CommunityInfoActivity openPost(RecyclerView list, String text) throws Exception {
        // The feed's row lives in a fragment of the main screen, so the started post screen is
        // recorded on main, and follow reads it from there.
        tapRow(list, text, 0);
        CommunityInfoActivity info = follow(main, CommunityInfoActivity.class);
        // bean is filled once the post's details arrive from the backend. Before that the screen
        // has nothing to show.
        waitFor("post", () -> field(info, "bean") != null);
        return info;
    }

    @Test
    public void readAPostAndCommentOnIt() throws Exception {
        CommunityInfoActivity info = openPost(communityTab(), "新收的一张背绿");
        // The same screen serves reading and publishing. The title tells which mode it opened in.
        assertEquals("帖子", text(info, R.id.tv_title)); // reading a post, not publishing one
        RecyclerView comments = info.findViewById(R.id.community_info_comment);
        waitFor("comments", () -> rows(comments) >= 1);
        assertNotNull(rowWith(comments, "品相不错，背绿很正"));
        // an empty comment is refused on the spot
        click(info, R.id.community_info_itv_input);
        Dialog sheet = latestDialog();
        clickInDialog(sheet, R.id.dialog_comment_confirm);
        // No waitFor is used here because the empty check runs on the tap, without a request.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("这张背绿保存得真好");
        clickInDialog(sheet, R.id.dialog_comment_confirm);
        // post_id 1 is the post opened above. The predicate checks both content and post so that
        // seeded comments cannot match.
        waitFor("comment stored", () -> stored("comments", c -> "这张背绿保存得真好".equals(c.getString("content")) && c.getIntValue("post_id") == 1));
        waitFor("comment shown", () -> rowWith(comments, "这张背绿保存得真好") != null);
    }

    @Test
    public void voteInAPoll() throws Exception {
        CommunityInfoActivity info = openPost(communityTab(), "你最想收藏哪一套人民币");
        RecyclerView options = info.findViewById(R.id.community_vote_content_recycler);
        // Exactly three options are expected, so a page that added or dropped an option fails
        // here.
        waitFor("options", () -> rows(options) == 3);
        tapRow(options, "第二套人民币", 0);
        // Choosing an option only marks it; the vote is sent by this separate button. The stored
        // item_id 1 is the option tapped.
        click(info, R.id.community_vote_content_rel_vote);
        waitFor("vote stored", () -> stored("vote_records", v -> v.getIntValue("uid") == 1 && v.getIntValue("item_id") == 1));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // the reloaded poll counts two voters; tapping an option now offers to withdraw
        waitFor("results", () -> shows(info.findViewById(R.id.community_vote_content_tv_join_num), "2人参与"));
        tapRow(options, "第二套人民币", 0);
        // latestDialog itself asserts that a dialog is showing; this line restates the check.
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void replyInsideACommentThread() throws Exception {
        // The thread screen takes its parent comment from the "bean" extra instead of loading it.
        // id "1" must match the seeded comment whose replies are checked.
        CommunityCommentListBean comment = new CommunityCommentListBean();
        comment.id = "1";
        comment.post_id = 1;
        comment.user = new CommonUserBean();
        comment.user.id = "1";
        comment.user.name = "藏友张三";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentSecondListActivity.class);
        intent.putExtra("bean", comment);
        intent.putExtra("post_id", "1");
        // post_id is passed as a String here, while the stored rows hold it as an int.
        intent.putExtra("flag", 0);
        // Opened through open(), so closeScreens ends it after the test.
        CommentSecondListActivity thread = open(CommentSecondListActivity.class, intent);
        RecyclerView replies = thread.findViewById(R.id.comment_second_recycler);
        waitFor("replies", () -> rows(replies) >= 1);
        assertNotNull(rowWith(replies, "同意楼上"));
        click(thread, R.id.comment_second_itv_input);
        Dialog sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("谢谢支持");
        clickInDialog(sheet, R.id.dialog_comment_confirm);
        // comment_id 1 ties the reply to the parent comment passed in the intent.
        waitFor("reply stored", () -> stored("comments", c -> "谢谢支持".equals(c.getString("content")) && c.getIntValue("comment_id") == 1));
    }

    @Test
    public void shareAPostCountsTheShare() throws Exception {
        RecyclerView list = communityTab();
        // The count is read before the share, so the check holds whatever share_num the seed gives
        // post 4.
        int before = BackendStub.store().byId("posts", 4).getIntValue("share_num");
        tapRow(list, "今晚专场有几张好票", R.id.community_list_item_ll_share);
        Dialog sheet = latestDialog();
        RecyclerView targets = sheet.findViewById(R.id.share_community_recycler);
        // The share sheet's targets form a list of their own. Picking one is what reports the
        // share to the backend.
        tapRow(targets, "微信", 0);
        waitFor("share counted", () -> BackendStub.store().byId("posts", 4).getIntValue("share_num") == before + 1);
    }

    @Test
    public void watchCommunityVideosAndLikeOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoScanActivity.class);
        // the newest video: the player goes on to the older ones
        intent.putExtra("id", "102");
        VideoScanActivity scan = open(VideoScanActivity.class, intent);
        // The screen's first fragment is the video page, and its private recyclerView holds one
        // row per video.
        List<Fragment> pages = scan.getSupportFragmentManager().getFragments();
        Fragment video = pages.get(0);
        RecyclerView list = (RecyclerView) field(video, "recyclerView");
        waitFor("videos", () -> rows(list) >= 2);
        // Row 0 is video 102, the one named in the intent, as the stored praise confirms.
        tap(row(list, 0).findViewById(R.id.ll_assist));
        waitFor("like stored", () -> stored("praises", p -> p.getIntValue("uid") == 1 && p.getIntValue("post_id") == 102));
    }

    /** A post's video feed goes on past its first ten videos with the older ones of the same feed. */
    @Test
    public void scrollPastTheTenthVideoOfAPost() throws Exception {
        // These ten videos have created_at 1700300000 − i, so "开箱第1集" is the newest and "开箱第10集"
        // the oldest of them.
        for (int i = 1; i <= 10; i++)
            BackendStub.store().insert("posts", JSONObject.parseObject("{\"user_id\":3,\"content\":\"开箱第" + i + "集\",\"post_type\":1,"
                    + "\"resource_type\":2,\"resources\":[\"video/seed2\"],\"topics\":[],\"created_at\":" + (1700300000 - i) + "}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoScanActivity.class);
        intent.putExtra("id", "102");
        VideoScanActivity scan = open(VideoScanActivity.class, intent);
        Fragment video = scan.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) field(video, "recyclerView");
        // Exactly ten rows are expected: the feed's first page, even though more videos exist.
        waitFor("the first ten videos", () -> rows(list) == 10);
        // Scrolling to the last loaded row triggers the load of the next page.
        list.smoothScrollToPosition(9);
        // the two older videos of the feed follow the tenth
        waitFor("the next videos", () -> rows(list) == 12);
        // Row 11 is the last row after the second page, and the assertion expects it to be the
        // oldest inserted video.
        assertTrue(shows(row(list, 11), "开箱第10集"));
    }

    /** The video screen rebuilt (rotation, restore) brings back its pages for the video it was opened for. */
    @Test
    public void videoScreenRebuiltKeepsItsVideo() throws Exception {
        // Written out in full because this video MainActivity differs from the imported main
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.allerex.yjzx2017.controller.video.controller.MainActivity.class);
        intent.putExtra("id", "102");
        // Built directly rather than through open(), so closeScreens does not track it. The
        // controllers are ended by hand below.
        ActivityController<com.allerex.yjzx2017.controller.video.controller.MainActivity> c =
                Robolectric.buildActivity(com.allerex.yjzx2017.controller.video.controller.MainActivity.class, intent).setup();
        // the pages are put in two seconds after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Bundle saved = new Bundle();
        // The state is saved before pausing, as the system does before a rebuild. The same bundle
        // is then handed to setup(saved).
        c.saveInstanceState(saved).pause().stop().destroy();
        ActivityController<com.allerex.yjzx2017.controller.video.controller.MainActivity> again =
                Robolectric.buildActivity(com.allerex.yjzx2017.controller.video.controller.MainActivity.class, intent).setup(saved);
        quiet();
        Fragment page = fragmentOf(again.get(), MainFragment.class);
        // The first child fragment of MainFragment must be a resumed RecommendFragment whose "id"
        // argument matches the intent.
        Fragment recommend = page.getChildFragmentManager().getFragments().get(0);
        assertTrue(recommend instanceof RecommendFragment && recommend.isResumed());
        assertEquals("102", recommend.getArguments().getString("id"));
        again.pause().stop().destroy();
    }

    /** A column's videos end on a blank page: scrolling past the last video onto it leaves the screen open. */
    @Test
    public void scrollPastAColumnsLastVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGroupScanActivity.class);
        // The video id, column id and column name are all read from the intent, not from the
        // backend.
        intent.putExtra("id", "101");
        intent.putExtra("groupId", "1");
        intent.putExtra("groupName", "钱币入门课");
        VideoGroupScanActivity scan = open(VideoGroupScanActivity.class, intent);
        Fragment video = scan.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) field(video, "recyclerView");
        // Two rows: the column's one video plus the blank end page.
        waitFor("the column's video and the end page", () -> rows(list) == 2);
        list.smoothScrollToPosition(1);
        // curPlayPos is read by reflection and unboxed. Both checks are needed because the
        // position may change before the scroll settles.
        waitFor("on the end page", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && (int) field(video, "curPlayPos") == 1);
        assertTrue(video.isResumed() && !scan.isFinishing());
    }

    @Test
    public void browseATopic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityTopicInfoActivity.class);
        // The topic is looked up by name alone. topicTopBean is the header filled from the reply.
        intent.putExtra("topicName", "纸币鉴赏");
        CommunityTopicInfoActivity topic = open(CommunityTopicInfoActivity.class, intent);
        waitFor("topic header", () -> field(topic, "topicTopBean") != null);
        RecyclerView list = (RecyclerView) field(topic, "recycler");
        waitFor("topic posts", () -> rows(list) >= 3);
        assertNotNull(rowWith(list, "新收的一张背绿"));
        // The panda coin post is outside this topic, so it must not be shown among the topic's
        // posts.
        assertNull(rowWith(list, "熊猫银币哪一年的最值得收"));
    }

    @Test
    public void searchTheCommunity() throws Exception {
        CommunitySearchActivity search = open(CommunitySearchActivity.class);
        EditText box = search.findViewById(R.id.community_search_et_search);
        // nothing typed: the screen asks for a keyword
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入要查询的关键词", ShadowToast.getTextOfLatestToast());
        box.setText("背绿");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        CommunitySearchResultActivity result = follow(search, CommunitySearchResultActivity.class);
        // The result screen's posts sit in the private postFragment, and its list is read by
        // reflection.
        RecyclerView posts = (RecyclerView) field(field(result, "postFragment"), "recyclerView");
        waitFor("post results", () -> rows(posts) >= 1);
        assertNotNull(rowWith(posts, "新收的一张背绿"));
        // A post that does not mention the keyword must not appear among the results.
        assertNull(rowWith(posts, "熊猫银币"));
    }
}
