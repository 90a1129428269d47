/*
 * Shows one user's community posts in a paged list, with showType choosing which list is fetched
 * and how the adapter draws rows. The host creates it through getInstance, whose arguments
 * onCreate reads back; initData then sets up the pull-to-refresh layout and builds the adapter,
 * and setUserId plus refreshData start the first request. getListData fetches ten rows per page
 * and either replaces or appends to dataList, keeping current_page and last_page in step. Row taps
 * record clickBean and clickPos, which the follow request and onActivityResult later read to
 * update that row in place, while praise and favorite changes are shown at once and put back by
 * post id if the request fails.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityUserInfoPublishFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_user_info_publish_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.community_user_info_publish_nested)
    NestedScrollView nestedScrollView;
    @BindView(R.id.community_user_info_publish_rv)
    RecyclerView recyclerView;
    @BindView(R.id.community_user_info_publish_no_data)
    TextView tvNoData;

    /**
     * False until the first list request answers (success or error); until then refresh and
     * load-more gestures do nothing. A no-network attempt sets it too.
     */
    private boolean canLoadData = false;

    /**
     * Set from the "type" argument; 0, 1 and 2 pick adapter modes 2, 3 and 4 in initData and one
     * of three list endpoints in getListData.
     */
    private int showType;
    /**
     * current_page is the last page requested: load-more raises it before the request and every
     * failed or empty load-more lowers it back, so it matches the pages actually shown. last_page
     * is read only from the response of a replacing load.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Rows shown by listAdapter; a replacing load swaps in the parsed list object, so the adapter
     * is handed the new list through setData each time.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * clickBean and clickPos remember the row last tapped; focusData's success and
     * onActivityResult read them later, so a new tap before a response arrives moves that update
     * to the newer row.
     */
    private CommunityListBean clickBean;
    private CommunityListAdapter listAdapter;
    private int clickPos;
    private String userId;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: the post
     * detail screen and another user's profile.
     */
    private final int RESULT_LOAD_INFO = 1010;
    private final int RESULT_LOAD_USER = 10101;

    /**
     * Becomes true in refreshData; until then refreshVideoEvent ignores every outside update.
     */
    public boolean isLoad = false;

    /**
     * Keeps userId and showType in the fragment arguments so they outlive fragment re-creation;
     * onCreate reads them back.
     */
    public static CommunityUserInfoPublishFragment getInstance(int showType, String userId) {
        CommunityUserInfoPublishFragment fragment = new CommunityUserInfoPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", showType);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_user_info_publish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            showType = getArguments().getInt("type");
        }
    }

    /**
     * Applies a change made elsewhere to the matching row: refreshType 0 copies the favorite
     * state, 1 the praise state, 2 the author's follow state, 3 the comment count and list, and 4
     * reloads from page 1. Only the first row with the same id is changed and redrawn; with no
     * match the list is left as it is.
     */
    public void refreshVideoEvent(CommunityListBean bean) {
        if (!isLoad || dataList.size() == 0)
            return;
        if (bean.refreshType != 4) {
            for (int i = 0; i < dataList.size(); i++) {
                if (bean.id.equals(dataList.get(i).id)) {
                    switch (bean.refreshType) {
                        case 0:
                            dataList.get(i).favorite = bean.favorite;
                            dataList.get(i).favorite_num = bean.favorite_num;
                            break;
                        case 1:
                            dataList.get(i).praise = bean.praise;
                            dataList.get(i).praise_num = bean.praise_num;
                            break;
                        case 2:
                            dataList.get(i).user.follow = bean.user.follow;
                            break;
                        case 3:
                            dataList.get(i).comment_num = bean.comment_num;
                            dataList.get(i).comment_list = bean.comment_list;
                            break;
                    }
                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until getListData receives a page that has rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setFooterHeight(60);
        refreshLayout.setHeaderHeight(60);
        // Pauses Glide image loads while the list is dragged or settling and resumes them once it
        // stops, so images are not fetched for rows that only fly past.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Scrolling has stopped
                        if (sIsScrolling) {
                            Glide.with(mContext).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                }
            }
        });
        if (showType == 0) {
            listAdapter = new CommunityListAdapter(mContext, 2);
        } else if (showType == 1) {
            listAdapter = new CommunityListAdapter(mContext, 3);
        } else if (showType == 2) {
            listAdapter = new CommunityListAdapter(mContext, 4);
        }
        // Every row callback first records clickBean and clickPos, so later responses know which
        // row to update.
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {

            @Override
            public void focus(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                focusData(bean.user.id);
            }

            @Override
            public void operate(CommunityListBean bean, int pos, int flag) {

                clickBean = bean;
                clickPos = pos;
                // Praise and favorite change the row at once and then send the request; a failure
                // puts the row back through the adapter. Example: praise 0 with praise_num 5
                // becomes praise 1 with praise_num 6, and type 1 is sent.
                if (flag == 0) {
                    if (bean.praise == 0) {
                        clickBean.praise = 1;
                        clickBean.praise_num = clickBean.praise_num + 1;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 1);
                    } else {
                        clickBean.praise = 0;
                        clickBean.praise_num = clickBean.praise_num - 1;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 0);
                    }

                } else if (flag == 1) {
                    if (bean.favorite == 0) {
                        clickBean.favorite = 1;
                        clickBean.favorite_num = clickBean.favorite_num + 1;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 1);
                    } else {
                        clickBean.favorite = 0;
                        clickBean.favorite_num = clickBean.favorite_num - 1;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 0);
                    }

                } else if (flag == 2) {
                    // resource_type 2 rows open the video screen without waiting for a result;
                    // other rows open the detail screen, which returns through onActivityResult
                    // with RESULT_LOAD_INFO.
                    if (bean.resource_type == 2) {
                        Intent intent = new Intent(mContext, VideoScanActivity.class);
                        intent.putExtra("id", clickBean.id);
                        intent.putExtra("flag", 1);
                        intent.putExtra("userFlag", 1);
                        intent.putExtra("userId", userId);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                        intent.putExtra("bean", clickBean);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, RESULT_LOAD_INFO);
                    }

                }
            }

            @Override
            public void share(CommunityListBean bean, int pos) {

                clickBean = bean;
                clickPos = pos;
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void goVoteShare(CommunityListBean bean, int pos) {


            }

            @Override
            public void lookInfo(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                if (bean.resource_type == 2) {
                    Intent intent = new Intent(mContext, VideoScanActivity.class);
                    intent.putExtra("id", clickBean.id);
                    intent.putExtra("userFlag", 1);
                    intent.putExtra("userId", userId);
                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                    intent.putExtra("bean", clickBean);
                    startActivityForResult(intent, RESULT_LOAD_INFO);
                }
            }

            @Override
            public void lookUserInfo(CommunityListBean bean, int pos) {
                clickBean = bean;
                clickPos = pos;
                // A tap on a post by the user this profile shows does nothing; any other author
                // opens their profile, whose follow state returns as RESULT_LOAD_USER.
                if (!clickBean.user.id.equals(userId)) {
                    Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                    intent.putExtra("userId", clickBean.user.id);
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, RESULT_LOAD_USER);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (canLoadData) {
            // Example: with last_page 3, pages 2 and 3 load; at current_page 3 a toast is shown
            // and the footer closes without a request. Before the first answer, canLoadData is
            // false and the gesture is ignored.
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshlayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Flag 2 marks a pull refresh: it restarts at page 1 and replaces the list. Before the
        // first answer it only closes the header.
        if (canLoadData) {
            current_page = 1;
            getListData(current_page, 2);
        } else {
            refreshlayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a non-null data intent alone triggers the update.
        if (requestCode == RESULT_LOAD_INFO && data != null) {
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                refreshData();
            } else {
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                // Rows show at most two comments, so a returned list of five keeps only entries 0
                // and 1 before the bean replaces the row at clickPos.
                if (clickBean.comment_list.size() > 2) {
                    List<CommunityCommentListBean> list = new ArrayList<>();
                    list.add(clickBean.comment_list.get(0));
                    list.add(clickBean.comment_list.get(1));
                    clickBean.comment_list = list;
                }
                if (dataList.size() != 0) {
                    dataList.set(clickPos, clickBean);
                    listAdapter.notifyItemChanged(clickPos);
                }
            }

        } else if (requestCode == RESULT_LOAD_USER && data != null) {
            // The returned follow state goes to every row by the same author so all of that
            // author's rows agree; a missing extra counts as 0.
            int focus = data.getIntExtra("focus", 0);
            clickBean.user.follow = focus;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).user.id.equals(clickBean.user.id)) {
                    dataList.get(i).user = clickBean.user;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads from page 1 behind the loading dialog with flag 0. It does nothing while the
     * fragment is not attached, and it also turns on refreshVideoEvent.
     */
    public void refreshData() {
        if (this.isAdded()) {
            isLoad = true;
            current_page = 1;
            loadingDialog.show();
            getListData(current_page, 0);
        }
    }

    /**
     * The layout manager is set only here, so the host needs to call this after the views are
     * bound and before rows are shown; if the recycler is not bound yet, only userId is stored.
     */
    public void setUserId(String userId) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        this.userId = userId;

    }

    /**
     * True while the list is dragging or settling, so the idle case resumes Glide only after a
     * pause.
     */
    private boolean sIsScrolling = false;


    /**
     * The parameter userId is the followed author's id and hides the field. On code 200, follow
     * becomes 2 on the tapped row and on every row by that author, and a CommunityUserEventBean(1)
     * is posted on EventBus; any other code only closes the dialog.
     */
    private void focusData(final String userId) {
        // 接口请求数据
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/follow", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String returnFlag = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(returnFlag)) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        clickBean.user.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).user.id.equals(userId)) {
                                dataList.get(i).user.follow = 2;
                                listAdapter.notifyItemChanged(i);
                            }
                        }
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    // Error code 999 opens the login screen instead of showing a toast; the praise
                    // and favorite requests follow the same rule.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }

    /**
     * type 1 adds a praise, 0 removes it. Without network nothing is sent and the local change
     * is put back. On code 200 the host must be a CommunityUserInfoActivity, or the cast fails.
     */
    private void assitData(String postId, int type) {
        // 接口请求数据
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", postId);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/praise", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    String returnFlag = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(returnFlag)) {
                        if (mContext != null)
                            ((CommunityUserInfoActivity) mContext).refreshAssistData();
                    } else {
                        revertOperate(postId, true, type);
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    revertOperate(postId, true, type);
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            revertOperate(postId, true, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }


    /**
     * Same flow as assitData for favorites: type 1 adds and 0 removes, a failure or no network
     * puts the favorite fields back through the adapter, and code 200 calls the host's
     * refreshSaveData, which again needs a CommunityUserInfoActivity host.
     */
    private void saveData(String postId, int type) {
        // 接口请求数据
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", postId);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.app.example/api/favorite", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    String returnFlag = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(returnFlag)) {
                        if (mContext != null)
                            ((CommunityUserInfoActivity) mContext).refreshSaveData();
                    } else {
                        revertOperate(postId, false, type);
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    revertOperate(postId, false, type);
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            revertOperate(postId, false, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * isPraise selects which state the adapter puts back: true for praise, false for favorite.
     */
    private void revertOperate(String id, boolean isPraise, int type) {
        listAdapter.revertOperate(id, isPraise, type);
    }


    /**
     * Flag 1 appends the page for load-more; flags 0 (refreshData) and 2 (pull refresh) replace
     * the whole list and reread last_page. Every outcome, no network included, sets canLoadData
     * and closes the refresh animations.
     */
    private void getListData(final int page, final int flag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            // An empty userId sends no user_id parameter.
            if (!TextUtils.isEmpty(userId))
                map.put("user_id", userId);
            String url = "";
            if (showType == 0) {
                url = "https://community.app.example/api/post/userlist";
            } else if (showType == 1) {
                url = "https://community.app.example/api/user/fav/post";
            } else if (showType == 2) {
                url = "https://community.app.example/api/user/praise/post";
            }

            // Ten rows per page.
            map.put("limit", "10");
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String returnFlag = JsonUtils.getReturnResultCode(json);
                    // Only codes 200, 201 and 199 are read as list data. Any other code leaves the
                    // list as it was and steps a load-more page back.
                    if ("200".equals(returnFlag) || "201".equals(returnFlag) || "199".equals
                            (returnFlag)) {
                        List<CommunityListBean> listBeanList = JsonUtils.stringToNormalListWithData(json, "list", CommunityListBean.class);
                        if (listBeanList.size() != 0) {
                            tvNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                            if (flag == 1) {
                                dataList.addAll(listBeanList);
                                // New rows start right after the old ones: 10 rows plus a page of
                                // 10 gives size 20, so 10 rows are inserted from position 10.
                                listAdapter.notifyItemRangeInserted(dataList.size() - listBeanList.size(), listBeanList.size());
                            } else {
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                // The parsed list becomes dataList and the adapter is set on the
                                // recycler again, so the replaced list is drawn from position 0.
                                dataList = listBeanList;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyItemRangeInserted(0, dataList.size());
                            }
                        } else {
                            // An empty page counts as a failed load-more and steps the page back;
                            // on a replacing load it clears the rows and shows the no-data text.
                            if (flag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (flag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(flag);
                    canLoadData = true;
                    onLoad();
                    // The no-network text is shown for any request error.
                    ToastUtil.showToast(mContext.getString(R.string.net_no_work));

                }
            });
        } else {
            loadingDialog.dismiss();
            canLoadData = true;
            loadFail(flag);
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }


    /**
     * A failed load-more steps the page back; the no-data text appears only when no rows are held,
     * so rows loaded earlier stay on screen.
     */
    private void loadFail(int flag) {
        if (flag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only shows the empty state; it is hidden again in getListData when a page with rows arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both header and footer, because any request may have come from either gesture.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


}
