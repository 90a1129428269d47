/*
 * Robolectric tests that drive the community publishing screens as the ZHANGSAN account and then
 * check what reached the backend stub's store. Each test starts from the reseeded, signed-in state
 * set up before it, types into and clicks the real views, and then reads the stored posts, votes
 * or drafts. Where a screen starts another one for a result, the test takes the started intent,
 * opens the target screen with it, and hands that screen's result intent back through
 * receiveResult with code 11. The helpers find posts by text, copy an intent through a parcel,
 * turn a date wheel, write zero-filled media files into the cache directory, and open the drafts
 * tab of the user's own profile.
 */
package com.allerex.yjzx2017.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.CommunityAddActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddArticleActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddPostActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddVideoActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddVoteActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddVoteCreateActivity;
import com.allerex.yjzx2017.community.controller.CommunityMyFocusUserActivity;
import com.allerex.yjzx2017.community.controller.CommunityNewFragment;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

/** Publishing a post, an article, a poll and a video; resuming a draft. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishJobsTest extends JobTest {
    /**
     * Set before every test and used afterwards for permissions, the cache directory that holds
     * the test media files, and the record of started services.
     */
    private Application app;

    /**
     * Runs before every test, so each test begins with a freshly reseeded store, a ZHANGSAN
     * session and the can_vote flag already set.
     */
    @Before
    public void asZhangsan() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granting these on the shadow application makes permission checks on the screens report
        // granted, so no system prompt stops the storage, camera or audio paths.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        reseed();
        signIn(ZHANGSAN);
        // what the main screen keeps from the user centre answer (can.vote), for the screens opened here without it
        PreferenceUtils.putInt(app, "can_vote", 1);
    }

    /**
     * A post matches if its content contains the text or its title equals it exactly.
     * String.valueOf turns a missing content into the string "null", so contains never sees null;
     * an article with no content but the title "辨别老纸币的三个要点" is still found through its title.
     */
    private static List<JSONObject> postsWith(String text) {
        return BackendStub.store().where("posts", p -> String.valueOf(p.getString("content")).contains(text) || text.equals(p.getString("title")));
    }

    @Test
    public void publishAPostFromTheCommunityTab() throws Exception {
        // "+" opens the chooser only with the user centre's can.post, which the main screen loads for the signed-in user
        MainActivity main = openMain();
        // The community tab is opened through the bottom bar of the main screen, as a user would
        // reach it.
        click(main, R.id.main_ll_community);
        // the first visit shows the guide over the tab: each tap on it turns a page until it goes
        while (main.findViewById(R.id.community_guide_content).isShown()) click(main, R.id.community_guide_content);
        click(main, R.id.home_top_iv_add);
        // The chooser is followed from the main screen only after the "+" tap, because the tap is
        // what starts it.
        CommunityAddActivity chooser = follow(main, CommunityAddActivity.class);
        click(chooser, R.id.community_add_iv_post);
        CommunityAddPostActivity add = follow(chooser, CommunityAddPostActivity.class);
        // nothing written: refused on the spot
        click(add, R.id.community_add_tv_post);
        assertEquals(add.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        type(add, R.id.community_add_post_et_content, "今天收到一张冠号很好的纸币");
        click(add, R.id.community_add_tv_post);
        waitToast("帖子创建成功");
        // get(0) fails the test with an exception if nothing was stored; user_id 1 ties the post
        // to the signed-in account, the same id the follow tests use for that account.
        assertEquals(1, postsWith("今天收到一张冠号很好的纸币").get(0).getIntValue("user_id"));
    }

    @Test
    public void publishAnArticle() throws Exception {
        CommunityAddActivity chooser = open(CommunityAddActivity.class);
        click(chooser, R.id.community_add_iv_article);
        CommunityAddArticleActivity add = follow(chooser, CommunityAddArticleActivity.class);
        type(add, R.id.community_add_article_et_content, "先看水印，再看纸张。");
        click(add, R.id.community_add_tv_post);
        // With content but no title, the article is refused, and the title check is what produces
        // the toast.
        assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.community_add_article_et_title, "辨别老纸币的三个要点");
        click(add, R.id.community_add_tv_post);
        // Storing happens off the click, so the test waits for the row before reading it; calling
        // get(0) at once could find an empty list.
        waitFor("article stored", () -> !postsWith("辨别老纸币的三个要点").isEmpty());
        JSONObject article = postsWith("辨别老纸币的三个要点").get(0);
        // post_type 2 marks an article; a poll is stored with 4 in the test below.
        assertEquals(2, article.getIntValue("post_type"));
        assertTrue(article.getString("description").contains("先看水印"));
    }

    @Test
    public void anArticleNamesThePeoplePickedWithAt() throws Exception {
        CommunityAddArticleActivity add = open(CommunityAddArticleActivity.class);
        type(add, R.id.community_add_article_et_title, "请行家掌眼");
        type(add, R.id.community_add_article_et_content, "这张纸币的水印对不对？");
        click(add, R.id.community_add_article_iv_at);
        // The "@" icon starts the people picker for a result, so the picker screen is opened from
        // that very intent.
        Intent toAt = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker gets a parcelled copy rather than the sender's Intent object, so it reads
        // only the extras that survive the trip through the system.
        CommunityMyFocusUserActivity at = open(CommunityMyFocusUserActivity.class, delivered(toAt));
        RecyclerView people = at.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("people I follow", () -> rows(people) >= 1);
        tap(rowWith(people, "钱币李四"));
        click(at, R.id.tv_right_text); // 确定
        assertTrue(at.isFinishing());
        // The picker's result intent is delivered to the article screen with the request code the
        // intent was started with and result code 11.
        shadowOf(add).receiveResult(toAt, 11, shadowOf(at).getResultIntent());

        click(add, R.id.community_add_tv_post);
        waitFor("article stored", () -> !postsWith("请行家掌眼").isEmpty());
        // The picked follower, id 2, is stored as a one-element JSON array of string ids.
        assertEquals("[\"2\"]", String.valueOf(postsWith("请行家掌眼").get(0).getJSONArray("user_ids")));
    }

    /** The intent as the system hands it to the screen it starts: through a parcel, its extras copies. */
    private static Intent delivered(Intent sent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The parcel must be rewound before it is read back; without this, createFromParcel would
        // start reading at the end of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycling hands the parcel back to its pool, and the copy made from it is returned
        // afterwards.
        parcel.recycle();
        return copy;
    }

    @Test
    public void publishAPoll() throws Exception {
        CommunityAddActivity chooser = open(CommunityAddActivity.class);
        click(chooser, R.id.community_add_ll_vote);
        CommunityAddVoteActivity add = follow(chooser, CommunityAddVoteActivity.class);
        type(add, R.id.community_add_vote_et_content, "大家更喜欢哪种材质？");
        click(add, R.id.community_add_tv_post);
        // A poll post with text but no vote attached is refused before anything is sent.
        assertEquals("请添加投票相关内容", ShadowToast.getTextOfLatestToast());

        click(add, R.id.community_add_vote_iv_add_vote);
        Intent toCreate = shadowOf(add).getNextStartedActivityForResult().intent;
        CommunityAddVoteCreateActivity create = open(CommunityAddVoteCreateActivity.class, toCreate);
        type(create, R.id.community_add_vote_create_et_title, "材质之争");
        click(create, R.id.community_add_vote_create_ll_type);
        // The vote-type dialog is confirmed with its preselected choice.
        clickText(latestDialog(), "确定");
        click(create, R.id.community_add_vote_create_ll_time);
        NumberPicker year = firstWheel(latestDialog().getWindow().getDecorView());
        // Adding one to the year wheel pushes the poll's closing date a year ahead, so it does not
        // end in the past.
        turn(year, year.getValue() + 1); // a year from now
        clickText(latestDialog(), "确定");
        RecyclerView options = create.findViewById(R.id.community_add_vote_create_recycler);
        ((EditText) row(options, 0).findViewById(R.id.community_add_vote_create_item_et_edit)).setText("金币");
        click(create, R.id.community_add_tv_post);
        // With only the first option filled, creation is refused; the second option is typed into
        // row 1 before the next attempt.
        assertEquals("投票选项至少为两项", ShadowToast.getTextOfLatestToast());
        ((EditText) row(options, 1).findViewById(R.id.community_add_vote_create_item_et_edit)).setText("银币");
        click(create, R.id.community_add_tv_post);
        assertTrue(create.isFinishing());
        shadowOf(add).receiveResult(toCreate, 11, shadowOf(create).getResultIntent());

        click(add, R.id.community_add_tv_post);
        waitFor("poll stored", () -> !postsWith("大家更喜欢哪种材质").isEmpty());
        JSONObject poll = postsWith("大家更喜欢哪种材质").get(0);
        assertEquals(4, poll.getIntValue("post_type"));
        // The post links to its vote through vote_id, and the vote's items link back through their
        // own vote_id, which must count exactly two.
        JSONObject vote = BackendStub.store().byId("votes", poll.get("vote_id"));
        assertEquals("材质之争", vote.getString("title"));
        assertEquals(2, BackendStub.store().count("vote_items", i -> i.getIntValue("vote_id") == vote.getIntValue("id")));
    }

    /** Turns a wheel as a swipe does: the value changes and the picker hears of it. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // NumberPicker's private setValueInternal with notifyChange true also calls the
        // value-change listener, which the public setValue does not, so the dialog sees the change
        // as it would after a swipe.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /**
     * Searches depth first, in child order, and returns the first NumberPicker found, or null if
     * there is none; the loop condition stops at once for views that are not ViewGroups.
     */
    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = firstWheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /**
     * Writes a zero-filled file of the given size into the app's cache directory, replacing any
     * file of that name; for example, 300 * 1024 gives a 307200-byte clip.
     */
    private File file(String name, int size) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void publishAVideo() throws Exception {
        File video = file("clip.mp4", 300 * 1024);
        File cover = file("cover.png", 2048);
        // the cropped clip comes from VideoCropActivity
        Intent intent = new Intent(app, CommunityAddVideoActivity.class);
        // The add-video screen reads the clip path from the crop_path extra, the same key the
        // draft test uses.
        intent.putExtra("crop_path", video.getPath());
        CommunityAddVideoActivity add = open(CommunityAddVideoActivity.class, intent);
        type(add, R.id.community_add_post_et_content, "我的第一个开箱视频");
        // the cover picked on VideoSelectCoverActivity
        click(add, R.id.community_add_post_iv_add);
        Intent toCover = shadowOf(add).getNextStartedActivityForResult().intent;
        // The cover comes back under the coverPath key with result code 11, as the cover-selection
        // screen would return it.
        shadowOf(add).receiveResult(toCover, 11, new Intent().putExtra("coverPath", cover.getPath()));
        click(add, R.id.community_add_tv_post);
        // The screen finishes after starting the upload, so its finishing is the signal to look
        // for the started service.
        waitFor("upload service started", add::isFinishing);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(VideoUploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric records services that are started but does not run them, so the upload
        // service is built and given its start command by hand.
        Robolectric.buildService(VideoUploadService.class, upload).create().startCommand(0, 1);
        waitFor("video post stored", () -> !postsWith("我的第一个开箱视频").isEmpty());
        JSONObject post = postsWith("我的第一个开箱视频").get(0);
        // resource_type 2 marks a video post, and its first resource must be a path under video/.
        assertEquals(2, post.getIntValue("resource_type"));
        assertTrue(post.getJSONArray("resources").getString(0).startsWith("video/"));
    }

    @Test
    public void resumeADraftFromMyProfile() throws Exception {
        CommunityAddPostActivity add = open(CommunityAddPostActivity.class);
        type(add, R.id.community_add_post_et_content, "还没写完的草稿");
        click(add, R.id.community_add_iv_close);
        // Closing an unfinished post asks whether to keep it, and the first button saves it as a
        // draft.
        clickInDialog(latestDialog(), R.id.dialog_one_button); // 保存至草稿箱
        assertTrue(add.isFinishing());

        CommunityUserInfoActivity me = open(CommunityUserInfoActivity.class);
        waitFor("own profile", () -> me.findViewById(R.id.community_user_info_ll_drafts).getVisibility() == View.VISIBLE);
        click(me, R.id.community_user_info_ll_drafts);
        // The drafts fragment is read from the profile screen's field, because its list lives in
        // the fragment's own view.
        Object drafts = field(me, "draftsFragment");
        RecyclerView list = ((androidx.fragment.app.Fragment) drafts).requireView().findViewById(R.id.community_user_info_publish_recycler);
        waitFor("draft listed", () -> rows(list) >= 1);
        tap(rowWith(list, "还没写完的草稿"));
        // Tapping the draft row starts the editor with the draft's data, and reopening it with
        // that intent must restore the typed text.
        Intent reopen = shadowOf(me).getNextStartedActivity();
        assertNotNull(reopen);
        CommunityAddPostActivity again = open(CommunityAddPostActivity.class, reopen);
        assertEquals("还没写完的草稿", ((EditText) again.findViewById(R.id.community_add_post_et_content)).getText().toString());
    }

    @Test
    public void deletingADraftKeepsTheOthersInOrder() throws Exception {
        // Three drafts are saved one after another, so the third is the newest.
        for (String text : new String[]{"第一份草稿", "第二份草稿", "第三份草稿"}) {
            CommunityAddPostActivity add = open(CommunityAddPostActivity.class);
            type(add, R.id.community_add_post_et_content, text);
            click(add, R.id.community_add_iv_close);
            clickInDialog(latestDialog(), R.id.dialog_one_button); // 保存至草稿箱
        }
        RecyclerView list = myDrafts();
        waitFor("drafts listed", () -> rows(list) == 3);
        tap(rowWith(list, "第二份草稿").findViewById(R.id.community_stage_item_tv_delete));
        // Deleting asks for confirmation; the dialog holding the confirm button is the one that is
        // clicked.
        clickInDialog(dialogWith(R.id.dialog_notice_confirm), R.id.dialog_notice_confirm);

        // newest first, as before the delete, when the drafts are shown again
        RecyclerView again = myDrafts();
        waitFor("drafts listed again", () -> rows(again) == 2);
        // The list is read from a newly opened profile, so the order comes from a fresh load, with
        // the newest draft at row 0.
        assertTrue(shows(row(again, 0), "第三份草稿"));
        assertTrue(shows(row(again, 1), "第一份草稿"));
    }

    @Test
    public void leavingAReopenedVideoDraftUnsavedKeepsIt() throws Exception {
        File video = file("draft.mp4", 300 * 1024);
        Intent intent = new Intent(app, CommunityAddVideoActivity.class);
        intent.putExtra("crop_path", video.getPath());
        CommunityAddVideoActivity add = open(CommunityAddVideoActivity.class, intent);
        type(add, R.id.community_add_post_et_content, "还没配好字的视频");
        click(add, R.id.community_add_iv_close);
        clickInDialog(latestDialog(), R.id.dialog_one_button); // 保存至草稿箱

        RecyclerView list = myDrafts();
        // The tap goes to the row's content text, the part that reopens the draft in the editor.
        tap(rowShown(list, "还没配好字的视频").findViewById(R.id.community_list_item_tv_post_content));
        CommunityAddVideoActivity again = open(CommunityAddVideoActivity.class, waitStarted(CommunityAddVideoActivity.class));
        click(again, R.id.community_add_iv_close);
        // The second button leaves without saving; the test checks that this does not also remove
        // the earlier saved draft.
        clickInDialog(latestDialog(), R.id.dialog_second_button); // 不保存
        assertTrue(again.isFinishing());

        // the draft is still there, with its video
        View row = rowShown(myDrafts(), "还没配好字的视频");
        // The post card is the part of the row that shows the draft's video; it must still be
        // visible after leaving without saving.
        assertEquals(View.VISIBLE, row.findViewById(R.id.community_list_item_post_card).getVisibility());
    }

    /** The drafts tab of my own profile. */
    private RecyclerView myDrafts() throws Exception {
        CommunityUserInfoActivity me = open(CommunityUserInfoActivity.class);
        waitFor("own profile", () -> me.findViewById(R.id.community_user_info_ll_drafts).getVisibility() == View.VISIBLE);
        click(me, R.id.community_user_info_ll_drafts);
        Object drafts = field(me, "draftsFragment");
        return ((androidx.fragment.app.Fragment) drafts).requireView().findViewById(R.id.community_user_info_publish_recycler);
    }
}
