/*
 * Shows two feedback pages in a ViewPager under a tab row, keeping currIndex, the tab colours and
 * underlines, and the pager in step. Views are found in initListener; initData then reads the
 * unread count, builds both fragments and wires page changes. A fragment is refreshed when its
 * page is selected if it has not loaded yet. The badge count lives only in doneNum and is redrawn
 * by showDoneNum whenever it changes.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

/**
 * "My feedback": page 0 the feedback still being handled (NoticeFeedbackFragment flag 0, server
 * status 1), page 1 the handled ones (flag 1, status 2). Extra "number" is the count of unread
 * replies, shown on the handled tab and lowered by setDoneNum as they are read. The right title
 * button writes new feedback.
 */
public class NoticeFeedBackActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvAdd;
    private RelativeLayout relIng;
    private TextView tvIng;
    private TextView tvIngLine;
    private RelativeLayout relDone;
    private TextView tvDone;
    private TextView tvDoneLine;
    private TextView tvDoneNum;
    private ViewPager viewPager;

    /**
     * Index of the page shown, 0 or 1; both the tab clicks and onPageSelected set it.
     */
    public int currIndex = 0;
    /**
     * Unread-reply count for the badge; it never drops below 0.
     */
    private int doneNum;
    private NoticeFeedbackFragment ingFragment, doneFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_feedback;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * tvTitle is assigned only in initListener, so this needs initListener to have run first.
     */
    @Override
    protected void initTitle() {
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void initListener() {
        ivBack = findViewById(R.id.notice_feedback_iv_back);
        tvTitle = findViewById(R.id.notice_feedback_tv_title);
        tvAdd = findViewById(R.id.notice_feedback_tv_add);
        relIng = findViewById(R.id.notice_feedback_rel_ing);
        tvIng = findViewById(R.id.notice_feedback_tv_ing);
        tvIngLine = findViewById(R.id.notice_feedback_tv_ing_line);
        relDone = findViewById(R.id.notice_feedback_rel_done);
        tvDone = findViewById(R.id.notice_feedback_tv_done);
        tvDoneLine = findViewById(R.id.notice_feedback_tv_done_line);
        tvDoneNum = findViewById(R.id.notice_feedback_tv_done_num);
        viewPager = findViewById(R.id.notice_feedback_viewpager);

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvAdd.setOnClickListener(new ClickProxy(v -> startActivity(new Intent(mContext, NoticeFeedbackAddActivity.class))));
        // The guard ignores a tap on the tab already shown. Otherwise setCurrentItem moves the
        // pager, and its onPageSelected then recolours the tabs and loads the page if needed.
        relIng.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        relDone.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which hides the badge.
        doneNum = getIntent().getIntExtra("number", 0);
        showDoneNum();

        ingFragment = NoticeFeedbackFragment.getInstance(0, true);
        doneFragment = NoticeFeedbackFragment.getInstance(1, false);
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ingFragment);
        fragmentList.add(doneFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps both pages attached while the other is shown, so swiping does not rebuild either
        // page.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();
        // currIndex is still 0 here, so the pager starts on the in-progress page and showTabs
        // highlights it. The listener is added afterwards, so this first page does not pass
        // through onPageSelected.
        viewPager.setCurrentItem(currIndex);
        showTabs();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                showTabs();
                NoticeFeedbackFragment fragment = position == 0 ? ingFragment : doneFragment;
                // Only a page whose fragment has not loaded yet is refreshed, so switching back
                // and forth does not fetch again each time.
                if (!fragment.isLoad) {
                    fragment.refreshData();
                }
            }
        });
    }

    /**
     * Colours the selected tab's label and shows only its underline; INVISIBLE keeps the other
     * underline's space, so the labels do not shift.
     */
    private void showTabs() {
        tvIng.setTextColor(ContextCompat.getColor(mContext, currIndex == 0 ? R.color.home_auction_week_color : R.color.colorText));
        tvDone.setTextColor(ContextCompat.getColor(mContext, currIndex == 1 ? R.color.home_auction_week_color : R.color.colorText));
        tvIngLine.setVisibility(currIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        tvDoneLine.setVisibility(currIndex == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void showDoneNum() {
        // For example, 5 shows "5", 150 shows "99+", and 0 hides the badge with GONE.
        if (doneNum > 0) {
            tvDoneNum.setVisibility(View.VISIBLE);
            tvDoneNum.setText(doneNum > 99 ? "99+" : String.valueOf(doneNum));
        } else {
            tvDoneNum.setVisibility(View.GONE);
        }
    }

    /**
     * One unread reply has been opened.
     */
    public void setDoneNum() {
        // Stops at 0, so extra calls cannot push the count negative; from 1, the call drops it to
        // 0 and the badge disappears.
        if (doneNum > 0) {
            doneNum--;
        }
        showDoneNum();
    }
}
