/*
 * Shows the reply thread of one feedback item, whose id comes from the launching Intent. getData
 * loads page 1 on start and on the auth event, reverses it and scrolls to the last row after one
 * second through mHandler. Pulling down fetches the next page and inserts it, reversed, above the
 * rows already shown. A scroll listener shows a jump-to-top button when the first row is off
 * screen. The reply button opens the add screen with the same id, once rows exist.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.notice.adapter.NoticeFeedbackInfoAdapter;
import com.allerex.yjzx2017.controller.notice.bean.NoticeFeedBackBean;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFeedbackInfoActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private String id;
    /**
     * Highest page loaded; onRefresh advances it, and an empty or failed page rolls it back.
     */
    private int current_page = 1;
    /**
     * Set only by replace loads that return rows.
     */
    private int last_page = 1;
    private List<NoticeFeedBackBean> dataList=new ArrayList<>();
    @BindView(R.id.feedback_info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.feedback_info_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.feedback_info_iv_more)
    ImageView ivMore;
    @BindView(R.id.feedback_info_reply)
    LinearLayout llReply;
    private NoticeFeedbackInfoAdapter infoAdapter;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AuthStatusBean event) {
        // Auth status 1 resets to page 1 and reloads the whole thread.
        if (event.getAuthStatus() == 1) {
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_feedback_info;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Jumps to the first row and hides itself; the scroll listener shows it again after
        // scrolling.
        ivMore.setOnClickListener(new ClickProxy(view -> {
            recyclerView.scrollToPosition(0);
            ivMore.setVisibility(View.GONE);
        }));
        llReply.setOnClickListener(new ClickProxy(view -> {
            // Reply does nothing until at least one message is loaded.
            if (dataList.size() != 0) {
                Intent intent = new Intent(mContext, NoticeFeedbackAddActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    protected void initData() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // Must be read before the first getData, which sends it as the "id" parameter.
        id=getIntent().getStringExtra("id");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Pull-up is off and onLoadMore is empty; older pages are loaded by pulling down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        infoAdapter = new NoticeFeedbackInfoAdapter(mContext);
        infoAdapter.setOnItemClickListener(new NoticeFeedbackInfoAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, NoticeFeedBackBean bean) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the adapter position of the first attached child: 0, or -1 when the view
                // has no adapter position, hides ivMore, and anything higher shows it. Exceptions
                // are swallowed.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        int position = ((RecyclerView.LayoutParams)recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                        if (position <= 0) {
                            ivMore.setVisibility(View.GONE);
                        } else {
                            ivMore.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                    }
                }
            }
        });
        loadingDialog.show();
        getData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("详情");
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed scroll so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Message 0 is the delayed scroll after a replace load; it also dismisses the loading dialog
     * that the replace branch left open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    //滚动到底部
                    if(dataList.size()!=0){
                        recyclerView.scrollToPosition(dataList.size()-1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param page  请求哪一页的信息
     * @param listViewFlag 标记listView将要刷新的区域
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Shown for every request, including pages fetched by pull-down.
            loadingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", id);
            hashMap.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://api.example/api2020/feedback/reply/index", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    // The pull-down indicator is closed on every successful response.
                    refreshLayout.finishRefresh();
                    String status_code = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(status_code)) {
                        List<NoticeFeedBackBean> list = JsonUtils.stringToNormalListWithData(response, "list",NoticeFeedBackBean.class);
                        if (list.size() != 0) {
                            if (listViewFlag == 1) {
                                loadingDialog.dismiss();
                                // Example: with rows [c, d] shown and a page [a, b] fetched, the
                                // rows become [b, a, c, d].
                                Collections.reverse(list);
                                dataList.addAll(0, list);
                                infoAdapter.notifyDataSetChanged();
                            } else {
                                // Replace load: last_page is updated, the list is reversed and
                                // re-attached, and the dialog stays open until message 0 is
                                // handled 1000 ms later.
                                last_page = JsonUtils.parseListPageAmount(response);
                                dataList.clear();
                                dataList = list;
                                Collections.reverse(dataList);
                                infoAdapter.setDataList(dataList);;
                                recyclerView.setAdapter(infoAdapter);
                                infoAdapter.notifyDataSetChanged();
                                //延迟滚动到底部
                                mHandler.sendEmptyMessageDelayed(0,1000);
                            }
                        } else {
                            loadingDialog.dismiss();
                            if (listViewFlag == 1) {
                                // An empty pulled page rolls current_page back so the same page is
                                // asked for next time.
                                current_page--;
                            }
                        }
                    }else{
                        loadingDialog.dismiss();
                        // A non-200 code goes to the same rollback as a network error.
                        loadFail(listViewFlag);
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            ToastUtil.showToast(mContext.getString(com.allerex.yjzx2017.R.string.net_no_work));
        }
    }

    /**
     * Only mode 1 is affected: it rolls the page back and closes the pull-down indicator; replace
     * failures change nothing here.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            //回退页码
            current_page--;
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: with current_page 1 and last_page 3, page 2 is requested in mode 1; at 3 of 3
        // the indicator closes and a toast is shown.
        if(current_page<last_page){
            current_page++;
            getData(current_page, 1);
        }else{
            refreshLayout.finishRefresh();
            ToastUtil.showToast("没有更多消息~");
        }

    }
}
