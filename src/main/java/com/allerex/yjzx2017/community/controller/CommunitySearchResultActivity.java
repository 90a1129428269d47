/*
 * Shows a four-tab search result screen where a ViewPager holds the post, topic, user and focus
 * fragments, each created with the keyword from the Intent. currIndex is shared by the tab header
 * clicks and MyOnPageChangeListener: clicks move the pager, and the listener restyles the headers.
 * Pressing Enter in the search box sends the trimmed text to every fragment through refreshData
 * and setKey. A non-empty keyword not already in searchList is put at the front of that list,
 * which is capped at four and saved as one comma-joined string. Cancel and Back both finish
 * through goBack, which returns the list with result code 11.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.util.ArrayList;

//帖子搜索结果页
public class CommunitySearchResultActivity extends BaseActivity {
    /**
     * The annotated view fields are assigned by CommunitySearchResultActivity_ViewBinding from the
     * ids given here.
     */
    @BindView(R.id.community_search_result_et_search)
    EditText etSearch;
    @BindView(R.id.community_search_result_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.community_search_result_ll_all)
    LinearLayout llAll;
    @BindView(R.id.community_search_result_tv_all)
    TextView tvAll;
    @BindView(R.id.community_search_result_tv_all_line)
    TextView tvAllLine;
    @BindView(R.id.community_search_result_ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.community_search_result_tv_topic)
    TextView tvTopic;
    @BindView(R.id.community_search_result_tv_topic_line)
    TextView tvTopicLine;
    @BindView(R.id.community_search_result_ll_user)
    LinearLayout llUser;
    @BindView(R.id.community_search_result_tv_user)
    TextView tvUser;
    @BindView(R.id.community_search_result_tv_user_line)
    TextView tvUserLine;
    @BindView(R.id.community_search_result_ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.community_search_result_tv_focus)
    TextView tvFocus;
    @BindView(R.id.community_search_result_tv_focus_line)
    TextView tvFocusLine;
    @BindView(R.id.community_search_result_viewpage)
    ViewPager mViewPager;

    private Context mContext;
    private int flag;  // 0：全部   1：话题  2：用户    3：关注
    /**
     * Keyword from the "searchKey" extra, used only to fill the edit box and build the fragments;
     * keywords typed later go to the fragments through refreshData and never change this field.
     */
    private String searchKey = "";
    private int currIndex;   //当前页卡编号

    /**
     * Page order in this list is the tab number used by currIndex and flag: 0 posts, 1 topics, 2
     * users, 3 focus.
     */
    private ArrayList<BaseFragment> fragments;
    private CommunitySearchPostFragment postFragment;  // 帖子搜索
    private CommunitySearchTopicFragment topicFragment;  // 话题搜索
    private CommunitySearchUserFragment userFragment;   // 用户搜索
    private CommunitySearchFocusFragment focusFragment;  // 关注搜索

    /**
     * Recent keywords, newest first; initData replaces it with the caller's "list" extra, and
     * goBack hands it back.
     */
    private ArrayList<String> searchList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        //设置状态栏字体显示黑色
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    //设置按钮点击事件监听
    @Override
    protected void initListener() {
        //取消按钮点击返回上级页面
        tvCancel.setOnClickListener(new ClickProxy(view -> {
            // goBack sets the result before finishing, so cancelling returns the keyword list just
            // as Back does.
            goBack();
        }));

        //全部按钮点击
        llAll.setOnClickListener(new ClickProxy(view -> {
            // The guard skips setCurrentItem when this tab is already shown; header colors change
            // in onPageSelected, not here.
            if (currIndex != 0){
                currIndex = 0;
                mViewPager.setCurrentItem(0);
            }
        }));

        //话题按钮点击
        llTopic.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1){
                currIndex = 1;
                mViewPager.setCurrentItem(1);
            }
        }));

        //用户按钮点击
        llUser.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2){
                currIndex = 2;
                mViewPager.setCurrentItem(2);
            }
        }));

        //关注按钮点击
        llFocus.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 3){
                currIndex = 3;
                mViewPager.setCurrentItem(3);
            }
        }));

        //键盘回车键按下时搜索数据并保存搜索词
        etSearch.setOnKeyListener((view1, i, keyEvent) -> {
            // Only the key-down of Enter acts; without the action check the matching key-up would
            // run the search a second time.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // This local holds the typed text; the searchKey field keeps the value from the
                // Intent.
                String searchKey = etSearch.getText().toString().trim();
                // refreshData runs before the empty check, so an empty box still passes an empty
                // key to all four fragments while the toast below is shown.
                refreshData();

                if (!TextUtils.isEmpty(searchKey)) {
                    // A keyword already in the list leaves both its order and the saved string
                    // unchanged.
                    if (!searchList.contains(searchKey)) {
                        searchList.add(0, searchKey);
                        // Example: [a, b, c, d] plus "e" gives [e, a, b, c, d], size 5, and
                        // removing index 4 drops d, leaving [e, a, b, c].
                        if (searchList.size() > 4) {
                            searchList.remove(4);
                        }
                        // Joins the list with commas and no separator after the last item, e.g.
                        // [e, a, b] becomes "e,a,b".
                        StringBuilder sb = new StringBuilder();
                        for (int index = 0; index < searchList.size(); index++) {
                            if (index == 0) {
                                sb.append(searchList.get(index));
                            } else {
                                sb.append(",");
                                sb.append(searchList.get(index));
                            }
                        }
                        // Written only when the list actually changed.
                        SharePrefUtil.putString("communitySearchKey", sb.toString());
                    }
                } else {
                    ToastUtil.showToast("请输入要查询的关键词");
                }
                SoftInputUtil.hideSoftInput(CommunitySearchResultActivity.this, view1);
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // normal handling.
            return false;
        });
    }

    @Override
    protected void initData() {
        // mContext must be set before the ContextCompat.getColor calls below and in
        // onPageSelected.
        mContext = this;
        //获取传递的搜索关键字并获取搜索信息
        searchKey = getIntent().getStringExtra("searchKey");

        //获取所有之前搜索词
        searchList = getIntent().getStringArrayListExtra("list");
        // A missing extra gives 0, opening the posts tab.
        flag = getIntent().getIntExtra("flag", 0);
        currIndex = flag;
        // Only flag 1 gets its tab highlight here. The page listener is added after the initial
        // setCurrentItem, so onPageSelected is called once by hand for the starting page.
        if (flag == 1){
            tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvTopic.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvAllLine.setVisibility(View.INVISIBLE);
            tvTopicLine.setVisibility(View.VISIBLE);
            tvUserLine.setVisibility(View.INVISIBLE);
            tvFocusLine.setVisibility(View.INVISIBLE);
        }
        etSearch.setText(searchKey);

        fragments = new ArrayList<>();

        //初始化所有Fragment页面
        if (postFragment == null) {
            postFragment = CommunitySearchPostFragment.getInstance(searchKey);
        }
        if (topicFragment == null){
            topicFragment = CommunitySearchTopicFragment.getInstance(searchKey);
        }
        if (userFragment == null){
            userFragment = CommunitySearchUserFragment.getInstance(searchKey);
        }
        if (focusFragment == null){
            focusFragment = CommunitySearchFocusFragment.getInstance(searchKey);
        }

        // The add order sets page indexes 0 to 3, matching the header tabs and the listener's
        // cases.
        fragments.add(postFragment);
        fragments.add(topicFragment);
        fragments.add(userFragment);
        fragments.add(focusFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With four pages and a limit of four, no page is dropped when swiping, so each fragment
        // keeps its loaded list.
        mViewPager.setOffscreenPageLimit(4);  //缓存全部4个页面
        adapter.notifyDataSetChanged();
        //跳转到传入的初始页面
        mViewPager.setCurrentItem(currIndex);
        // Added after the initial setCurrentItem, so it is called once here for the starting page.
        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(currIndex);
    }

    //返回上级页面并传递数据
    @Override
    public void onBackPressed() {
        // Routed through goBack so the caller receives the keyword list instead of a plain finish.
        goBack();
    }

    //返回上级页面并传递数据
    private void goBack() {
        // The list sent back is the one received in initData, plus any keywords added by the Enter
        // handler.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", searchList);
        setResult(11, intent);
        finish();
    }

    //viewpage监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Stores the page in currIndex so later header clicks compare against it, then colors the
         * selected header with colorText and the rest with colorSMSLight, showing only its
         * underline. A value outside 0 to 3 updates currIndex but changes no views.
         */
        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            if (currIndex == 0) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvTopic.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvAllLine.setVisibility(View.VISIBLE);
                tvTopicLine.setVisibility(View.INVISIBLE);
                tvUserLine.setVisibility(View.INVISIBLE);
                tvFocusLine.setVisibility(View.INVISIBLE);
            } else if (currIndex == 1) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvTopic.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvAllLine.setVisibility(View.INVISIBLE);
                tvTopicLine.setVisibility(View.VISIBLE);
                tvUserLine.setVisibility(View.INVISIBLE);
                tvFocusLine.setVisibility(View.INVISIBLE);
            } else if (currIndex == 2) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvTopic.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvAllLine.setVisibility(View.INVISIBLE);
                tvTopicLine.setVisibility(View.INVISIBLE);
                tvUserLine.setVisibility(View.VISIBLE);
                tvFocusLine.setVisibility(View.INVISIBLE);
            } else if (currIndex == 3) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvTopic.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAllLine.setVisibility(View.INVISIBLE);
                tvTopicLine.setVisibility(View.INVISIBLE);
                tvUserLine.setVisibility(View.INVISIBLE);
                tvFocusLine.setVisibility(View.VISIBLE);
            }
        }
    }


    //重新加载传递的数据
    private void refreshData() {
        //重新搜索数据
        if (postFragment != null){
            // Each fragment gets the trimmed box text, read again per call; the null checks skip
            // fragments not yet built.
            postFragment.setKey(etSearch.getText().toString().trim());
        }
        if (topicFragment != null){
            topicFragment.setKey(etSearch.getText().toString().trim());
        }
        if (userFragment != null){
            userFragment.setKey(etSearch.getText().toString().trim());
        }
        if (focusFragment != null){
            focusFragment.setKey(etSearch.getText().toString().trim());
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must hold every id bound in the ViewBinding class, or binding fails.
        return R.layout.activity_community_search_result;
    }
}
