/*
 * Shows one column as a header (cover image, episode count, title, description) above a list of
 * its video items, both fetched from the column endpoint using the "id" extra. initData sets up
 * the refresh layout and adapter and then makes the first request. The response callback in
 * getListData fills the header through showView and either appends to or replaces dataList,
 * depending on the isAdd mode. The paging counters and the canLoadData gate are shared between the
 * refresh and load-more callbacks and that response handler. Tapping an item opens
 * VideoGroupScanActivity, but only once the header bean has arrived.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityVideoGroupAdapter;
import com.allerex.yjzx2017.community.bean.CommunityVideoGroupBean;
import com.allerex.yjzx2017.community.bean.CommunityVideoGroupTopBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoGroupScanActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityGroupActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(com.sobot.chat.R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.community_group_tv_num)
    TextView tvNum;
    @BindView(R.id.community_group_iv_top)
    ImageView ivTop;
    @BindView(R.id.community_group_tv_title)
    MediumTextView tvTitle;
    @BindView(R.id.community_group_tv_desc)
    TextView tvDesc;
    @BindView(R.id.community_group_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.community_group_recycler)
    RecyclerView groupRecycler;
    @BindView(R.id.community_group_empty)
    TextView tvEmpty;

    /**
     * Created in initData, but attached to the RecyclerView only when the first load or a refresh
     * returns a non-empty list.
     */
    private CommunityVideoGroupAdapter listAdapter;

    private String id;
    /**
     * Header from the latest successful response; it stays null until then, so item clicks are
     * ignored and showView is not reached.
     */
    private CommunityVideoGroupTopBean topBean;
    /**
     * Stays false until the first request ends (success, error or no network), so the pull
     * callbacks cannot start a request while the initial one is still running.
     */
    private boolean canLoadData = false;
    /**
     * 当前页数
     */
    private int current_page = 1;
    /**
     * 总页数
     */
    private int last_page = 1;

    /**
     * Backing list for the adapter; a replacing response swaps in the parsed list object itself,
     * and later appends go into that object.
     */
    private List<CommunityVideoGroupBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_group_list;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        // Read once and sent as column_id in every request.
        id = getIntent().getStringExtra("id");
        // Both pull gestures start disabled, and the success handler sets load-more to disabled
        // again.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);//刷新监听
        swipeRefreshLayout.setFooterHeight(60);
        groupRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommunityVideoGroupAdapter(mContext);
        // Clicks before the header arrives do nothing, because the next screen needs the group id
        // and name taken from topBean.
        listAdapter.setOnItemClickListener((pos, item) -> {
            if (topBean == null) {
                return;
            }

            Intent intent = new Intent(mContext, VideoGroupScanActivity.class);
            intent.putExtra("groupId", topBean.id);
            intent.putExtra("groupName", topBean.title);
            intent.putExtra("id", item.id);
            mContext.startActivity(intent);
        });
        // Page 0 with mode 0: any mode other than 1 takes the replace branch in the response
        // handler.
        getListData(0, 0);
    }

    /**
     * Callers must set topBean to a non-null value first; for example, post_num 12 shows 更新至第12集.
     */
    private void showView() {
        GlideUtils.loadImage(mContext, topBean.image, ivTop);
        tvNum.setText("更新至第" + topBean.post_num + "集");
        tvTitle.setText(topBean.title);
        tvDesc.setText(topBean.description);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored until the first request has finished. With current_page 1 and last_page 1, 1 < 1
        // is false, so the toast shows and the footer is stopped here, because no request will
        // call onLoad.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Mode 2 is handled like the initial load, so a refresh replaces the list instead of
        // appending.
        if (canLoadData) {
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    /**
     * 获取数据
     *
     * @param page  页数
     * @param isAdd 是否是加载更多
     */
    private void getListData(final int page, final int isAdd) {
        // The request carries only column_id; page and isAdd only decide how the response is
        // merged and how a failure rolls back current_page.
        if (NetWork.isNetworkAvailable(mContext)) {

            HashMap<String, String> map = new HashMap<>();
            map.put("column_id", id);

            YJZXHttpUtils.getData(this, "https://community.example/api/column", map, new NetCallback() {

                @Override
                public void onSuccess(String responseString) {
                    // The dialog is dismissed, the gate opened and the pull animations stopped
                    // before the body is parsed.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String resultCode = JsonUtils.getReturnResultCode(responseString);
                    // Both 200 and 201 count as success; any other code leaves the header and list
                    // unchanged and shows no message.
                    if ("200".equals(resultCode) || "201".equals(resultCode)) {
                        CommunityVideoGroupTopBean column = JsonUtils.stringToBeanWithData(responseString, "column", CommunityVideoGroupTopBean.class);
                        List<CommunityVideoGroupBean> beanList = JsonUtils.stringToNormalListWithData(responseString, "list", CommunityVideoGroupBean.class);

                        if (column != null) {
                            topBean = column;
                            showView();
                        }

                        if (beanList.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(false);
                            // Mode 1 appends to the current list; modes 0 and 2 replace it, set
                            // the adapter again and reset last_page.
                            if (isAdd == 1) {
                                dataList.addAll(beanList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = 1;
                                dataList.clear();
                                // After this, dataList is the parsed list itself, so the clear()
                                // above only empties the old list object.
                                dataList = beanList;
                                listAdapter.setData(dataList);
                                groupRecycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty append page undoes the page increment; an empty replace
                            // clears the data and shows the empty label.
                            if (isAdd == 1) {
                                current_page = current_page - 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    // loadFail runs first, so a failed append rolls back current_page and an empty
                    // list shows the empty label.
                    loadFail(isAdd);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity for a result; any other error shows its
                    // message as a toast.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        CommunityGroupActivity.this.
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // Without a network the same cleanup runs as in onError, minus the login check.
            loadingDialog.dismiss();
            loadFail(isAdd);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoes the page increment made by onLoadMore when isLoadMore is 1, then shows the empty
     * label only if nothing has loaded.
     */
    private void loadFail(int isLoadMore) {
        if (isLoadMore == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Rows already loaded stay visible after a failure; the list is replaced by the label only
        // when dataList is empty.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every completion path, so neither animation is left running.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

}
