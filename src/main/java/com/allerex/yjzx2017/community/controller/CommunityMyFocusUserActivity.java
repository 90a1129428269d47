/*
 * Shows a paged list of followed users, fetched from the follow-list endpoint, in one of three
 * modes taken from the "flag" extra. Mode 0 lets rows be ticked and returns the ticked users to
 * the caller, mode 1 is a plain list, and mode 2 lists another user's follows by sending their
 * userId. getListData feeds commentList to the adapter for the first load, pull-to-refresh and
 * load-more. It tracks current_page against last_page and steps the page back when a load-more
 * fails or comes back empty. A follow request redraws the tapped row and posts a
 * CommunityUserEventBean, and events of refresh type 1 or 2 reload page one.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityMyFocusUserAdapter;
import com.allerex.yjzx2017.community.bean.CommunityFocusUserBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注的人列表页面
 */
public class CommunityMyFocusUserActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView focusOnRecycler;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_center)
    TextView tvTitle;

    @BindView(R.id.tv_right_text)
    TextView tvConfirm;

    private Context mContext;
    /**
     * Stays false until the first list request succeeds or fails, so refresh and load-more
     * gestures are ignored while the first load is running.
     */
    private boolean canLoadData = false;
    /**
     * The 1-based page last requested. Load-more raises it before sending, and every failed or
     * empty load-more lowers it again.
     */
    private int current_page = 1;
    /**
     * Page count from the server. Only a non-empty response for a type 0 or type 2 request sets
     * it.
     */
    private int last_page = 1;
    private CommunityMyFocusUserAdapter listAdapter;
    /**
     * Rows shown by the adapter: a type 0 or type 2 load replaces it with the parsed list, and a
     * load-more appends to it.
     */
    private List<CommunityFocusUserBean> commentList = new ArrayList<>();
    /**
     * Users ticked in mode 0, kept in step with selectIdsList; on confirm it goes back to the
     * caller as the "list" extra.
     */
    private ArrayList<CommunityFocusUserBean> selectUserList = new ArrayList<>();
    /**
     * Ids of the ticked users; the adapter receives this list, and the tap handler checks it to
     * decide between tick and untick.
     */
    private List<String> selectIdsList = new ArrayList<>();
    private int flag;
    /**
     * The row and position of the last focusOn tap, read by the follow and unfollow callbacks to
     * update that row.
     */
    private CommunityFocusUserBean clickBean;
    private int clickPos;
    /**
     * Set only in mode 2 and sent as user_id, so the list shows that user's follows.
     */
    private String userId;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Runs on the main thread, which the dialog and list calls need. Refresh types 1 and 2 both
     * reload page one with type 0, replacing the whole list; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event) {
        if (event.getRefreshType() == 1) {
            //刷新数据
            loadingDialog.show();
            current_page = 1;
            getListData(current_page, 0);
        } else if (event.getRefreshType() == 2) {
            //刷新数据
            loadingDialog.show();
            current_page = 1;
            getListData(current_page, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = this;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Closes with result code 11. The extra is selectUserList, which also holds users passed
        // in through the intent even if no loaded page contains them.
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            //确定
            Intent intent = new Intent();
            intent.putExtra("list", selectUserList);
            setResult(11, intent);
            finish();
        }));
    }

    /**
     * Depends on flag having been read in initTitle, since no other method sets it. In modes 0 and
     * 1, the users passed as "list" become the starting selection and their ids seed
     * selectIdsList. Next it sets up the refresh layout and adapter and starts the first load with
     * type 0.
     */
    @Override
    protected void initData() {
        mContext = this;
        EventBus.getDefault().register(this);

        switch (flag) {
            case 0:
            case 1:
                tvTitle.setText(R.string.focus_user_title);
                ArrayList<CommunityFocusUserBean> passedList = (ArrayList<CommunityFocusUserBean>)getIntent().getSerializableExtra("list");
                if (passedList != null) {
                    selectUserList = passedList;
                    for (int i = 0; i < selectUserList.size(); i++) {
                        selectIdsList.add(selectUserList.get(i).user.id);
                    }
                }
                break;
            case 2:
                userId = getIntent().getStringExtra("userId");
                tvTitle.setText(R.string.other_focus);
                break;
        }

        //刷新, 加载更多
        swipeRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response brings a non-empty page, so an empty list cannot
        // start paging.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);

        focusOnRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommunityMyFocusUserAdapter(mContext, flag);
        listAdapter.setIdsList(selectIdsList);
        listAdapter.setOnItemClickListener(new CommunityMyFocusUserAdapter.OnItemClickListener() {

            @Override
            public void onClickContent(int position, CommunityFocusUserBean data) {
                // In mode 0 a tap toggles the selection and changes both lists together. Removal
                // from selectUserList matches on user id and stops at the first match. In other
                // modes the tap opens the user's detail page.
                if (flag == 0) {
                    //选中处理
                    if (selectIdsList.contains(data.user.id)) {
                        selectIdsList.remove(data.user.id);
                        for (int i = 0; i < selectUserList.size(); i++) {
                            if (selectUserList.get(i).user.id.equals(data.user.id)) {
                                selectUserList.remove(i);
                                break;
                            }
                        }
                    } else {
                        selectIdsList.add(data.user.id);
                        selectUserList.add(data);
                    }
                    listAdapter.notifyItemChanged(position);
                } else {
                    //进入用户详情
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("userId", data.user.id);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void focusOn(int position, CommunityFocusUserBean data) {
                clickBean = data;
                clickPos = position;
                focusUserData(data.user.id);
            }

            @Override
            public void focusCancel(int position, CommunityFocusUserBean data) {
                //进入用户详情
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("userId", data.user.id);
                mContext.startActivity(intent);
            }

        });

        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        // Must run before initData, which switches on flag. The confirm button appears only in
        // mode 0.
        flag = getIntent().getIntExtra("flag", 0);

        //类型：0，可选中角标
        //1，普通不需要选中
        //2.他人的关注
        tvTitle.setText(R.string.focus_user_title);
        if (flag == 0) {
            tvConfirm.setText(R.string.confirm);
            tvConfirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With pages left, it raises current_page and sends a type 1 request so that results are
     * appended. Example: with current_page 2 and last_page 3 it requests page 3; at page 3 of 3 it
     * shows a toast and closes the footer.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        //上拉加载更多
        if (canLoadData) {
            if (current_page < last_page) {
                //说明还有数据
                current_page++;
                getListData(current_page, 1);
            } else {
                //证明已经最底部了
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Goes back to page one and sends a type 2 request, which, like type 0, replaces the list and
     * reads last_page again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新
        if (canLoadData) {
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for confirmation first; only the positive button sends the unfollow request for the id.
     */
    private void showCancelFocusUserDialog(final String id) {
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("确定不再关注此人？")
                .positiveText("确认")
                .onPositive((dialog1, action) -> {
                    unFocusUserData(id);
                })
                .negativeText("取消")
                .show();
    }

    /**
     * With no network it only shows a toast. A 200 code marks clickBean as followed (follow = 2),
     * redraws that row and posts an event. Error 999 opens login for a result, and any other error
     * shows its message; a non-200 result only closes the dialog.
     */
    private void focusUserData(String id) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            //加载失败
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        loadingDialog.show();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", id);
        YJZXHttpUtils.postData(this, "https://community.example/api/follow", paramMap,
                new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        loadingDialog.dismiss();
                        if (("200").equals(JsonUtils.getReturnResultCode(result))) {
                            ToastUtil.showToast(mContext.getString(R.string.focus_success));
                            clickBean.user.follow = 2;
                            listAdapter.notifyItemChanged(clickPos);
                            EventBus.getDefault().post(new CommunityUserEventBean(0, 1));
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int err) {
                        loadingDialog.dismiss();
                        if (err == 999) {
                            //未登录
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * Works like focusUserData against the unfollow endpoint but sets follow to 1. It assumes
     * clickBean and clickPos already refer to the row whose id is passed.
     */
    private void unFocusUserData(String id) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            //加载失败
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        loadingDialog.show();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", id);
        YJZXHttpUtils.postData(this, "https://community.example/api/unfollow", paramMap,
                new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        loadingDialog.dismiss();
                        if (("200").equals(JsonUtils.getReturnResultCode(result))) {
                            ToastUtil.showToast(mContext.getString(R.string.un_focus_success));
                            clickBean.user.follow = 1;
                            listAdapter.notifyItemChanged(clickPos);
                            EventBus.getDefault().post(new CommunityUserEventBean(0, 1));
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int err) {
                        loadingDialog.dismiss();
                        if (err == 999) {
                            //未登录
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * Type 0 is the first load or an event reload, type 1 is load-more, and type 2 is
     * pull-to-refresh. Every outcome closes the dialog, sets canLoadData and ends the refresh
     * animations.
     */
    private void getListData(final int page, final int type) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            //加载失败
            loadingDialog.dismiss();
            // For a load-more this undoes the page increment; the empty text shows only when there
            // are no rows yet.
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        } else {
            HashMap<String, String> paramMap = new HashMap<>();
            if (flag == 2) {
                paramMap.put("user_id", userId);
            }
            // Asks for 20 users per page; the page number is the requested one, not always
            // current_page.
            paramMap.put("limit", "20");
            paramMap.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.example/api/follow/list", paramMap,
                    new NetCallback() {

                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            canLoadData = true;
                            onLoad();
                            // The code treats both 200 and 201 as success.
                            if (("200").equals(JsonUtils.getReturnResultCode(result)) ||
                                    ("201").equals(JsonUtils.getReturnResultCode(result))) {
                                //加载成功
                                final List<CommunityFocusUserBean> list = JsonUtils.stringToNormalListWithData(result, "list", CommunityFocusUserBean.class);
                                if (list.size() != 0) {
                                    tvEmpty.setVisibility(View.GONE);
                                    tvNoMore.setVisibility(View.GONE);
                                    focusOnRecycler.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setEnableLoadMore(true);
                                    // A load-more appends rows and keeps last_page. Other types
                                    // read last_page from this response, make the new list the
                                    // adapter's data and set the adapter on the RecyclerView
                                    // again.
                                    if (type == 1) {
                                        commentList.addAll(list);
                                        listAdapter.notifyDataSetChanged();
                                    } else {
                                        last_page = JsonUtils.parseListPageAmount(result);
                                        // Empties the old list before commentList is pointed at
                                        // the parsed one.
                                        commentList.clear();
                                        commentList = list;
                                        listAdapter.setData(commentList);
                                        focusOnRecycler.setAdapter(listAdapter);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    //不是正常页面的话，就把页面数恢复回来哈
                                    if (type == 1) {
                                        // Undoes the increment so the next pull asks for the same
                                        // page again. Example: if page 3 comes back empty,
                                        // current_page goes back to 2.
                                        current_page--;
                                    } else {
                                        //请求了第一页(正常成功无数据)
                                        commentList.clear();
                                        // An empty first page clears the rows and shows the empty
                                        // text; load-more keeps its earlier setting.
                                        setEmptyAdapter();
                                    }
                                }
                            } else if (type == 1) {
                                // A non-success code on load-more also undoes the increment; for
                                // other types the screen is left as it was.
                                current_page--;
                            }
                        }

                        @Override
                        public void onError(String errorMsg, int err) {
                            loadingDialog.dismiss();
                            loadFail(type);
                            canLoadData = true;
                            onLoad();
                            if (err == 999) {
                                //未登录
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            } else {
                                ToastUtil.showToast(errorMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Shared failure handling for getListData's offline and error paths.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            //说明是上拉加载更多
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Swaps the list for the empty text only when there are no rows, so a failed refresh or
     * load-more keeps rows already shown.
     */
    private void setEmptyAdapter() {
        if (commentList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            focusOnRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both the refresh and load-more animations, since responses to either gesture come here.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }
}
