/*
 * Shows the user's message list page by page with pull-to-refresh and pull-up loading. It lets the
 * user open a message, marking it read locally, or delete it after a confirm, and shows a banner
 * while app notifications are off. getNewsListFromNet posts the type and current page.
 * processNewsListData then either replaces the list and rebuilds the adapter or appends rows,
 * depending on isLoadMore. current_page, last_page and isLoadMore are shared by the swipe
 * callbacks and the reply handling. stopLoadingOnFailure steps back the page and stops the spinner
 * when a reply fails.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NewsDeleteBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.adapter.NewsListAdapter;
import com.allerex.yjzx2017.controller.finance.bean.NewsListBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.List;

public class NewsListActivity extends BaseActivity implements OnLoadMoreListener,OnRefreshListener{

    @BindView(R.id.tv_title_light)
    TextView  tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_setting_light)
    TextView  tvSettingLight;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @BindView(R.id.errorStateRelativeLayout)
    RelativeLayout errorStateRelativeLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_concern)
    TextView tvEmptyConcern;
    @BindView(R.id.ll_empty_concern)
    LinearLayout llEmptyConcern;
    @BindView(R.id.id_btn_retry)
    Button idBtnRetry;
    @BindView(R.id.top_notify_open_ll_content)
    LinearLayout llNotifyContent;
    @BindView(R.id.top_notify_open_tv_go)
    TextView tvNotifyGo;

    /**
     * This is the backing list handed to the adapter. A refresh replaces it with the response
     * list, and a load-more appends to it in place; after a replacement the adapter must be
     * rebuilt, which setAdapter does.
     */
    private List<NewsListBean.DataBean> newsListBeanData;
    private NewsListAdapter adapter;
    /**
     * Sent as the type parameter of every list request and never changed in this class.
     */
    private int type_news = 3;
    /**
     * The 1-based page to request. onRefresh resets it to 1, and onLoadMore advances it before
     * requesting.
     */
    private int current_page = 1;
    /**
     * Taken from each successful reply. Until the first one it is 0, so a load-more before any
     * success only shows the end-of-list toast, because 1 < 0 is false.
     */
    private int last_page;
    /**
     * Tells processNewsListData and stopLoadingOnFailure whether the pending reply is a load-more
     * (append, stop footer) or a first load or refresh (replace, stop header). It starts false.
     */
    private boolean isLoadMore;
    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retry asks for the current page again and changes neither current_page nor isLoadMore.
        idBtnRetry.setOnClickListener(view -> getNewsListFromNet());
        // The banner button opens the system notification settings for this app through JPush.
        tvNotifyGo.setOnClickListener(new ClickProxy(view ->  JPushInterface.goToAppNotificationSettings(mContext)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the banner updates after the user returns from the
        // settings screen. A result of 0 shows the banner, and anything else hides it.
        if(JPushInterface.isNotificationEnabled(this)==0){
            llNotifyContent.setVisibility(View.VISIBLE);
        }else{
            llNotifyContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The first load runs with page 1 and isLoadMore false, so its reply replaces the list.
        // The swipe listeners are attached only after this request starts.
        getNewsListFromNet();
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    private void getNewsListFromNet() {
        loadingDialog.show();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("type",type_news+"");
        hashMap.put("page",current_page+"");
        YJZXHttpUtils.postData(this, "https://appapi.app.example/api/user/getmessagelist", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String responseJson) {
                loadingDialog.dismiss();
                if(!TextUtils.isEmpty(responseJson)){
                    processNewsListData(responseJson);
                }
            }
            @Override
            public void onError(String errorMsg, int stateCode) {
                // A network error hides both the list and the empty view and shows the error view,
                // which holds the retry button.
                llEmptyConcern.setVisibility(View.GONE);
                errorStateRelativeLayout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        });
    }

    private void processNewsListData(String responseJson) {
        // A body that is not valid JSON only shows a message.
        NewsListBean newsListBean;
        try {
            newsListBean = new Gson().fromJson(responseJson,NewsListBean.class);
        } catch (JsonParseException e) {
            // A body that cannot be parsed also stops the active spinner and, for a load-more,
            // steps the page back.
            stopLoadingOnFailure();
            ToastUtil.showToast("数据解析失败");
            return;
        }
        int state_code = newsListBean.getState_code();
        switch (state_code){
            case 50001:
                // last_page is updated even when the page holds no items.
                last_page = newsListBean.getLast_page();
                if(newsListBean.getData()!=null && newsListBean.getData().size()>0){
                    llEmptyConcern.setVisibility(View.GONE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    if(isLoadMore){
                        List<NewsListBean.DataBean> data = newsListBean.getData();
                        newsListBeanData.addAll(data);
                        // The insert position is computed after appending. With 10 rows shown and
                        // 5 new ones, the size becomes 15, so the insert starts at 15 - 5 = 10 and
                        // covers 5 rows.
                        adapter.notifyItemRangeInserted(newsListBeanData.size()-data.size(),data.size());
                        swipeToLoadLayout.setLoadingMore(false);
                    }else {
                        // The response list itself becomes the backing list, and setAdapter wraps
                        // it in a new adapter.
                        newsListBeanData = newsListBean.getData();
                        setAdapter();
                        swipeToLoadLayout.setRefreshing(false);
                    }
                }else if(isLoadMore){
                    swipeToLoadLayout.setLoadingMore(false);
                }else {
                    // An empty first page or refresh shows the empty view in place of the list and
                    // the error view.
                    llEmptyConcern.setVisibility(View.VISIBLE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // The spinner is stopped before the dialog, so the swipe layout is not left in its
                // loading state.
                stopLoadingOnFailure();
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(newsListBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(NewsListActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                // Other codes also stop the spinner and only show the server message, and the
                // screen stays open.
                stopLoadingOnFailure();
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(newsListBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .show();
                break;
        }
    }

    /**
     * Runs when a reply cannot be parsed or is not a success. For a load-more it undoes the step
     * onLoadMore made: page 3 goes back to 2, so the next pull asks for page 3 again.
     */
    private void stopLoadingOnFailure() {
        if(isLoadMore){
            current_page--;
            swipeToLoadLayout.setLoadingMore(false);
        }else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Runs on every refresh reply, so a fresh adapter, item animator, layout manager and both
     * listeners are set each time.
     */
    private void setAdapter() {
        adapter = new NewsListAdapter(this,newsListBeanData);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setItemAnimator(new DefaultItemAnimator());
        swipeTarget.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter.setOnItemClickListener(new NewsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Opens the detail screen, then sets the row's status to 1 and redraws only that
                // row. Nothing is sent to the server here.
                NewsDetailActivity.actionStart(NewsListActivity.this,newsListBeanData.get(postion).getId());
                newsListBeanData.get(postion).setStatus(1);
                adapter.notifyItemChanged(postion);
            }
        });
        adapter.setOnItemLongClickListener(new NewsListAdapter.OnRecyclerItemLongListener() {
            @Override
            public void onItemLongClick(View view, int postion) {
                // Confirm starts the delete for the tapped row, and the position from the long
                // press is carried through to the removal.
                new MaterialDialog.Builder(NewsListActivity.this)
                        .title("提示信息")
                        .content("删除该消息")
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The id is read from the list when confirm is tapped, and the
                                // same position is passed on.
                                DeleteNewsItemFromNet(newsListBeanData.get(postion).getId(),postion);
                            }
                        })
                        .negativeText("取消")
                        .show();
            }
        });
    }

    /**
     * The position is not looked up again after the reply, so it must still point at the same row
     * when processNewsDeleteData removes it.
     */
    private void DeleteNewsItemFromNet(int id,int postion) {
        loadingDialog.show();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("id",id+"");
        // Only the loading dialog wraps this request. A network error shows its message and leaves
        // the row in place.
        YJZXHttpUtils.postData(this, "https://appapi.app.example/api/user/deletemessage", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String responseJson) {
                loadingDialog.dismiss();
                if(!TextUtils.isEmpty(responseJson)){
                   processNewsDeleteData(responseJson,postion);
                }
            }
            @Override
            public void onError(String errorMsg, int stateCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void processNewsDeleteData(String responseJson, int postion) {
        NewsDeleteBean newsDeleteBean;
        try {
            newsDeleteBean = new Gson().fromJson(responseJson,NewsDeleteBean.class);
        } catch (JsonParseException e) {
            ToastUtil.showToast("数据解析失败");
            return;
        }
        int state_code = newsDeleteBean.getState_code();
        switch (state_code){
            case 50001:
                // On success the server message is shown as a toast and the adapter removes the
                // row at the saved position.
                ToastUtil.showToast(newsDeleteBean.getMessage());
                adapter.removeItem(postion);
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // These codes get the same login-or-close dialog as the list request, and the row
                // stays.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(newsDeleteBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(NewsListActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(newsDeleteBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .show();
                break;
        }
    }

    /**
     * Needs no extras, because the list always starts from page 1 with the fixed type.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context,NewsListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initTitle() {
        tvTitleLight.setText("消息");
    }

    @Override
    public void onLoadMore() {
        // With page 2 of 3 the page becomes 3 and is requested. At page 3 of 3 the end-of-list
        // toast shows and the footer stops with no request.
        isLoadMore = true;
        if(current_page<last_page){
            current_page++;
            getNewsListFromNet();
        }else {
            ToastUtil.showToast("已经到底啦~");
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing isLoadMore makes the reply replace the whole list and
        // stop the refresh header rather than the footer.
        current_page = 1;
        getNewsListFromNet();
        isLoadMore = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }
}
