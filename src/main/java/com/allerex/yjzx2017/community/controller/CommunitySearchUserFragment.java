/*
 * Shows a paged list of users who match a search key and lets the user follow them or open their
 * profile. initListener sets up the refresh layout and adapter and then loads page 1. setKey,
 * EventBus messages and pull gestures all call getData. The type argument decides how the reply is
 * used: 1 appends to dataList and any other value replaces it. current_page, last_page,
 * canLoadData and keyVersion are shared between the gesture handlers and the network callbacks.
 * Follow requests depend on clickBean and clickPos being set just before the call, so the callback
 * updates the right row.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunitySearchUserAdapter;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.UTFUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunitySearchUserFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * These three views are filled in by CommunitySearchUserFragment_ViewBinding from the ids in
     * the activity_community_search_post layout, and they become null again after unbind.
     */
    @BindView(R.id.community_search_post_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_search_post_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.community_search_post_empty)
    TextView tvEmpty;

    /**
     * Blocks pull gestures while a search is running. getData clears it when it sends a request,
     * and every reply, error or offline path sets it again, so a refresh or load-more started in
     * between does nothing.
     */
    private boolean canLoadData = false;
    /**
     * setKey increments this value. Each request records the value it was sent with, and its
     * callbacks return early if the value has changed. Example: a request is sent with version 0,
     * setKey raises it to 1, and the old reply is then dropped, so it cannot overwrite the new
     * key's results.
     */
    private int keyVersion = 0;
    /**
     * Holds the page most recently requested. A failed or empty append moves it back by one.
     */
    private int current_page = 1;
    /**
     * Holds the total page count from the latest replace load. It starts at 1, so load-more stops
     * until a first page has been parsed.
     */
    private int last_page = 1;
    private CommunitySearchUserAdapter listAdapter;
    /**
     * The list object is replaced on every non-append load that returns rows, so code should not
     * keep a reference to it across loads.
     */
    private List<CommonUserBean> dataList = new ArrayList<>();

    private String key;

    /**
     * Records the row that a follow request is for, so the success callback can change its follow
     * flag and redraw that position.
     */
    private CommonUserBean clickBean;
    private int clickPos;

    /**
     * Stores the key in the fragment arguments. Android restores arguments when it re-creates a
     * fragment, and onCreate reads the key back from them.
     */
    public static CommunitySearchUserFragment getInstance(String key) {
        CommunitySearchUserFragment fragment = new CommunitySearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_search_post;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were given, key stays null until setKey is called.
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroy, so the subscriber stays active for the
        // fragment's whole life.
        EventBus.getDefault().register(this);

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until getData receives a page with rows and turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new CommunitySearchUserAdapter(mContext);
        listAdapter.setOnItemClickListener(new CommunitySearchUserAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int position, CommonUserBean bean) {
                // Opens the profile screen with the row's id as userId and with flag set to 1.
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", bean.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void focusOn(int position, CommonUserBean bean) {
                // The target must be recorded before the request is sent, because the success
                // callback reads these fields.
                clickBean = bean;
                clickPos = position;
                focusUserData(bean.id);
            }
        });

        loadingDialog.show();
        // The first load uses type 0, which replaces the list and reads last_page from the reply.
        getData(current_page, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Changing keyVersion makes any request still in flight ignore its reply. Page 1 is then
     * fetched with type 0, so the new results replace the old ones instead of being appended.
     */
    public void setKey(String key) {
        this.key = key;
        keyVersion++;
        current_page = 1;
        getData(1, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event) {
        // Reloads page 1 only for refresh types 1 and 2 and ignores every other type.
        if (event.getRefreshType() == 1 || event.getRefreshType() == 2) {
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is requested and appended. On
            // the next pull, 3 < 3 is false, so the end-of-list toast is shown and only the footer
            // animation is stopped.
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // A pull refresh uses type 2. It replaces the list like type 0, but it does not show
            // the loading dialog.
            current_page = 1;
            getData(1, 2);
        }
    }

    // 取消关注对话框
    private void showCancelFocusUserDialog(final String id) {
        new MaterialDialog.Builder(mContext)
                .title("提示信息").content("确定不再关注此人？")
                .positiveText("确认").onPositive((dialog, action) -> unFocusUserData(id))
                .negativeText("取消").show();
    }

    // 关注用户
    private void focusUserData(String id) {
        // Posts user_id to the follow endpoint. Result code 200 sets follow to 2 on clickBean,
        // redraws clickPos and posts CommunityUserEventBean(1). Any other code only closes the
        // dialog. Error code 999 opens LoginActivity for a result, and other errors show their
        // message.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        clickBean.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    // 取消关注用户
    private void unFocusUserData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/unfollow", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        ToastUtil.showToast(mContext.getString(R.string.un_focus_success));
                        // Unfollowing sets follow back to 1 and posts CommunityUserEventBean(0,
                        // 1). Otherwise it follows the same flow as focusUserData.
                        clickBean.follow = 1;
                        listAdapter.notifyItemChanged(clickPos);
                        EventBus.getDefault().post(new CommunityUserEventBean(0, 1));
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Requests one page of search results: 20 rows per page, query type 3, and key encoded through
     * UTFUtils. The reply is dropped if keyVersion has changed since this call.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            final int requestVersion = keyVersion;
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("limit", "20");
            map.put("type", "3");
            // Converts key with UTFUtils.stringToUtf8 before it is sent as the name field.
            map.put("name", UTFUtils.INSTANCE.stringToUtf8(key));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.app.example/api/search", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    if (requestVersion != keyVersion) {
                        return;
                    }
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Stops the header and footer animations before the reply is processed, so a
                    // result code other than 200 still ends the gesture.
                    onLoad();
                    // Any result code other than "200" leaves the list unchanged, and a failed
                    // append steps the page counter back.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List list = JsonUtils.stringToNormalListWithData(message, "list", CommonUserBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Load-more is turned on only once a page with rows has arrived.
                            refreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is updated only by replace loads, so appends keep
                                // using the page count read with page 1.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // The old list is emptied and dataList now refers to the parsed
                                // list. That list is given to the adapter, and the adapter is
                                // attached to the RecyclerView again.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty append page moves current_page back, so the next pull asks
                            // for the same page again. An empty replace page clears the rows and
                            // shows the empty text.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    if (requestVersion != keyVersion) {
                        return;
                    }
                    loadingDialog.dismiss();
                    // On error, loadFail undoes an append's page step before canLoadData allows
                    // gestures again.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            // The offline path sends no request, so later pull gestures are allowed again.
            loadingDialog.dismiss();
            canLoadData = true;
            loadFail(type);
            onLoad();
        }
    }

    /**
     * Example: a load-more of page 4 fails and current_page goes back from 4 to 3. Rows already
     * shown stay visible, because setEmptyAdapter changes views only when the list is empty.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only ever switches to the empty text. The success branch of getData is what makes the list
     * visible again.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops both animations whichever gesture started the load, so callers do not need to track
     * which one is running.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
