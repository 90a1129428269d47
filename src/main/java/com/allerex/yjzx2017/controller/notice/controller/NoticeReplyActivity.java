package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Community interaction notices in three pages of ReplaySaveFragment: 0 likes and favourites,
 * 1 comments and mentions, 2 new followers. Each tab shows its unread count until its page has
 * loaded (the page then calls clearXxxRed).
 */
public class NoticeReplyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.reply_rel_save)
    RelativeLayout relSave;
    @BindView(R.id.reply_tv_save)
    TextView tvSave;
    @BindView(R.id.reply_tv_save_line)
    CardView tvSaveLine;
    @BindView(R.id.reply_tv_save_num)
    TextView tvSaveNum;
    @BindView(R.id.reply_rel_comment)
    RelativeLayout relComment;
    @BindView(R.id.reply_tv_comment)
    TextView tvComment;
    @BindView(R.id.reply_tv_comment_line)
    CardView tvCommentLine;
    @BindView(R.id.reply_tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.reply_rel_focus)
    RelativeLayout relFocus;
    @BindView(R.id.reply_tv_focus)
    TextView tvFocus;
    @BindView(R.id.reply_tv_focus_line)
    CardView tvFocusLine;
    @BindView(R.id.reply_tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.reply_viewpager)
    ViewPager viewPager;

    public int currIndex = 0;
    private final ReplaySaveFragment[] fragments = new ReplaySaveFragment[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_reply;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("互动消息");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        relSave.setOnClickListener(new ClickProxy(v -> select(0)));
        relComment.setOnClickListener(new ClickProxy(v -> select(1)));
        relFocus.setOnClickListener(new ClickProxy(v -> select(2)));
    }

    private void select(int index) {
        if (currIndex != index) {
            currIndex = index;
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void initData() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < fragments.length; i++) {
            // Only the first page loads at once; the others load when first selected.
            fragments[i] = ReplaySaveFragment.getInstance(i, i == 0);
            fragmentList.add(fragments[i]);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currIndex);
        showTabs();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                showTabs();
                if (!fragments[position].isLoad) {
                    fragments[position].refreshData();
                }
            }
        });
        getRedNumber();
    }

    private void showTabs() {
        TextView[] tabs = {tvSave, tvComment, tvFocus};
        CardView[] lines = {tvSaveLine, tvCommentLine, tvFocusLine};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == currIndex;
            tabs[i].setTextColor(ContextCompat.getColor(mContext, selected ? R.color.home_auction_week_color : R.color.colorText));
            lines[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Unread counts per tab; the server counts each notice type, so a tab adds its types up.
     */
    private void getRedNumber() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        YJZXHttpUtils.getData(this, AppNetConfig.NOTICE_MAIN_REPLY_RED_NUMBER, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                    return;
                }
                // A page that has already loaded has cleared its dot; the count is for the others.
                if (!fragments[0].isLoad) {
                    showNum(tvSaveNum, JsonUtils.parseIntFromData(result, "praise") + JsonUtils.parseIntFromData(result, "favorite"));
                }
                if (!fragments[1].isLoad) {
                    showNum(tvCommentNum, JsonUtils.parseIntFromData(result, "comment") + JsonUtils.parseIntFromData(result, "at"));
                }
                if (!fragments[2].isLoad) {
                    showNum(tvFocusNum, JsonUtils.parseIntFromData(result, "follow"));
                }
            }

            @Override
            public void onError(String error, int code) {
            }
        });
    }

    private static void showNum(TextView tvNum, int num) {
        if (num > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    public void clearSaveRed() {
        tvSaveNum.setVisibility(View.GONE);
    }

    public void clearCommentRed() {
        tvCommentNum.setVisibility(View.GONE);
    }

    public void clearFocusRed() {
        tvFocusNum.setVisibility(View.GONE);
    }
}
