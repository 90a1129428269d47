/*
 * Shows a paged list of community posts in a RecyclerView inside a SmartRefreshLayout, with an
 * optional banner or notice header row and an empty-state view. refreshData, pull-to-refresh and
 * load-more all go through getData, which tells the three cases apart by operateType and then
 * fetches the banner and notice that feed the adapter's header. Row actions update the row
 * locally, start a detail, video or user screen, or post a follow, praise or favorite request, and
 * onActivityResult writes returned state back using clickBean and clickPos. EventBus events from
 * other screens patch single rows or reload the list, but only once isLoad is true.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.CommunityListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityBannerListBean;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.video.controller.VideoScanActivity;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityNewsFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_focus_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_focus_ll_empty)
    LinearLayout llEmpty;
    /**
     * Guards against overlapping list requests. It is false while a getData request is in flight
     * and true after any outcome, and it starts false, so pull-to-refresh and load-more do nothing
     * until the first getData call has finished.
     */
    private boolean canLoadData = false;
    /**
     * One-based page index of the newest page shown. Load-more raises it before sending and lowers
     * it again if that page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Page count taken from the last successful non-empty refresh. Load-more stops once
     * current_page reaches it.
     */
    private int last_page = 1;
    private CommunityListAdapter listAdapter;
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * Row the user last acted on, kept so async callbacks and onActivityResult can update it.
     * clickPos is an adapter position for praise, favorite, share, user and follow actions, but a
     * dataList index after a detail-screen click.
     */
    private CommunityListBean clickBean;
    private int clickPos;
    /**
     * Request codes for startActivityForResult; only RESULT_LOAD_INFO and RESULT_LOAD_USER are
     * handled in onActivityResult.
     */
    private final int RESULT_LOGIN = 101;
    private final int RESULT_LOAD_INFO = 1010;
    private final int RESULT_LOAD_USER = 1011;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Data loading and all event handling stay off until this is true, either from the "isLoad"
     * argument or from a refreshData call.
     */
    public boolean isLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the flag stored by getInstance; a fragment created without arguments starts with
        // loading off.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Factory that passes isLoad through the arguments Bundle, so the flag can be read back in
     * onCreate.
     */
    public static CommunityNewsFragment getInstance(boolean isLoad) {
        CommunityNewsFragment fragment = new CommunityNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean userEvent) {
        // A login-state event with isLogin 1 or 2 reloads the whole list, because per-row follow
        // and praise flags depend on the user.
        if ((userEvent.getIsLogin() == 2 || userEvent.getIsLogin() == 1) && isLoad) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean bean) {
        if (isLoad) {
            // With no rows loaded there is nothing to patch, so the event is dropped, including a
            // refreshType 4 reload request.
            if (dataList.size() == 0) {
                return;
            }
            // refreshType picks which fields are copied: 0 favorite, 1 praise, 2 author follow, 3
            // comments, and 4 reloads everything.
            if (bean.refreshType == 4) {
                refreshData();
                return;
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    // Only the first row whose id matches is patched; the method returns right
                    // after it.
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
                        // When the adapter shows a header row, data index i sits at adapter
                        // position i + 1, e.g. the third post (i = 2) is redrawn at position 3.
                        if (listAdapter.isHasHeader()) {
                            listAdapter.notifyItemChanged(i + 1);
                        } else {
                            listAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_focus;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Registers for the two messageEventBus handlers. initData should run once per instance
        // before onDestroy, since EventBus refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        MyRefreshHeader refreshHeader=new MyRefreshHeader( mContext );
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        MyRefreshFooter refreshFooter=new MyRefreshFooter( mContext );
        smartRefreshLayout.setRefreshFooter(refreshFooter);
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(120f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Util.setRecyclerViewSplash(recyclerView);
        // Pauses Glide image requests while the list is being dragged or is settling, and resumes
        // them once it stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当屏幕停止滚动，加载图片
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Requests are resumed only if this listener had paused them, so idle
                        // events without prior scrolling do nothing to Glide.
                        if (sIsScrolling) {
                            Glide.with(mContext).resumeRequests();
                        }
                        sIsScrolling=false;
                        break;
                    // 屏幕滚动中，停止加载图片
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        sIsScrolling=true;
                        Glide.with(mContext).pauseRequests();
                        break;
                }
            }
        });
        listAdapter = new CommunityListAdapter(mContext,0);
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void operate(CommunityListBean bean, int position, int type) {
                // The adapter reports an adapter position, so the notifyItemChanged calls below
                // use it as is.
                clickBean = bean;
                clickPos = position;
                // The praise and favorite toggles update the local flag and count before the
                // request is sent. A rejected or failed call, or no network, puts the row back.
                if (type == 0) {
                    if (bean.praise == 0) {
                        clickBean.praise = 1;
                        clickBean.praise_num++;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 1);
                    } else {
                        clickBean.praise = 0;
                        clickBean.praise_num--;
                        listAdapter.notifyItemChanged(clickPos);
                        assitData(bean.id, 0);
                    }
                } else if (type == 1) {
                    if (bean.favorite == 0) {
                        clickBean.favorite = 1;
                        clickBean.favorite_num++;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 1);
                    } else {
                        clickBean.favorite = 0;
                        clickBean.favorite_num--;
                        listAdapter.notifyItemChanged(clickPos);
                        saveData(bean.id, 0);
                    }
                } else if (type == 2) {
                    // Converts clickPos to a dataList index by removing the header offset, because
                    // onActivityResult uses it to replace the row in dataList.
                    if (listAdapter.isHasHeader()) {
                        clickPos = clickPos - 1;
                    }
                    if (bean.resource_type == 2) {
                        Intent intent = new Intent(mContext, VideoScanActivity.class);
                        intent.putExtra("id", clickBean.id);
                        intent.putExtra("flag", 1);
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
            public void share(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                Util.showShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }

            @Override
            public void lookInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                // Same header-offset conversion as in operate type 2, for the same write-back in
                // onActivityResult.
                if (listAdapter.isHasHeader()) {
                    clickPos = position - 1;
                } else {
                    clickPos = position;
                }
                // Video posts open without a result, so nothing is written back when the video
                // screen closes; other posts return the edited bean through RESULT_LOAD_INFO.
                if (bean.resource_type == 2) {
                    Intent intent = new Intent(mContext, VideoScanActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                    intent.putExtra("bean", clickBean);
                    startActivityForResult(intent, RESULT_LOAD_INFO);
                }

            }

            @Override
            public void lookUserInfo(CommunityListBean bean, int position) {
                // clickPos is kept unadjusted here; the RESULT_LOAD_USER branch matches rows by
                // user id rather than by position.
                clickBean = bean;
                clickPos = position;
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, RESULT_LOAD_USER);
            }

            @Override
            public void focus(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                focusData(bean.user.id);
            }
            @Override
            public void goVoteShare(CommunityListBean bean, int parentPos) {
                Util.showVoteShareDialog(bean, mContext, getChildFragmentManager(), Util.getPlatActionListener());
            }
        });
        // Fragments created with isLoad false stay blank until refreshData or firstRefresh is
        // called.
        if (isLoad) {
            refreshData();
        }
    }

    /**
     * Tracks whether the scroll listener has paused Glide, so it only resumes requests it paused
     * itself.
     */
    private boolean sIsScrolling = false;

    public void refreshData() {
        // Calls made before the fragment is attached are ignored, and isLoad is left unchanged in
        // that case.
        if (isAdded()) {
            isLoad = true;
            current_page = 1;
            // Shows placeholder rows using a skeleton layout in place of listAdapter until getData
            // hides it.
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(listAdapter)
                    .shimmer(false)
                    .angle(20)
                    .color(R.color.community_line_color)
                    .load(R.layout.activity_community_sketch_layout)
                    .show();
            dataList.clear();
            // Drops the header flag so the header row only comes back if the banner or notice
            // request that follows the reload finds content.
            listAdapter.setHasHeader(false);
            getData(current_page, 0);
        }
    }
    /**
     * Same as refreshData; the isLoad assignment here is repeated inside refreshData.
     */
    public void firstRefresh(){
        if (isAdded()) {
            isLoad = true;
            refreshData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored while a request is running or before the first load has finished.
        if (canLoadData) {
            // For example, with current_page 2 and last_page 3 this requests page 3. With both at
            // 3, it shows the end-of-list toast and closes the footer.
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 as operateType 2, which keeps old rows on screen if the
        // request fails.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked; any returned Intent is applied.
        if (requestCode == RESULT_LOAD_INFO && data != null) {
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            // A deleted post is handled by reloading the list rather than removing one row.
            if (isDelete) {
                refreshData();
            } else {
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                if (clickBean != null) {
                    // clickPos here is the dataList index set in operate type 2 or lookInfo.
                    if (clickPos < dataList.size()) {
                        // Copies the returned author object onto every row by the same author, so
                        // a follow change made in the detail screen shows on all of their posts.
                        for (int j = 0; j < dataList.size(); j++) {
                            if (dataList.get(j).user.id.equals(clickBean.user.id)) {
                                dataList.get(j).user = clickBean.user;
                            }
                        }
                        // Keeps only the first two comments, the same count getData asks for with
                        // comment_num, so the row renders like the others.
                        if (clickBean.comment_list.size() > 2) {
                            List<CommunityCommentListBean> list = new ArrayList<>();
                            list.add(clickBean.comment_list.get(0));
                            list.add(clickBean.comment_list.get(1));
                            clickBean.comment_list = list;
                        }
                        try {
                            // Replaces the row with the returned bean and redraws the whole list.
                            dataList.set(clickPos, clickBean);
                            listAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } else if (requestCode == RESULT_LOAD_USER && data != null) {
            // Defaults to 0 when the user screen returns no "focus" extra, and that value is then
            // spread to every row by that user.
            int focus = data.getIntExtra("focus", 0);
            clickBean.user.follow = focus;
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).user.id.equals(clickBean.user.id)) {
                    dataList.get(j).user = clickBean.user;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
        // The base class runs after the list has been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void focusData(final String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // The dialog is dismissed in both callbacks.
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.app.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    // Only a "200" result code changes local state; other results leave rows
                    // untouched and show nothing.
                    if ("200".equals(resultCode)) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        // Follow state 2 is what this code sets after a successful follow. The
                        // clicked row is redrawn at its adapter position.
                        clickBean.user.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).user.id.equals(id)){
                                dataList.get(i).user.follow = 2;
                                // Every other post by the same author gets the same follow state,
                                // using the header offset to reach its adapter position.
                                listAdapter.notifyItemChanged(listAdapter.isHasHeader() ? i + 1 : i);
                            }
                        }
                        // This fragment is a subscriber too, so the event also reaches
                        // messageEventBus(CommunityUserEventBean) here and reloads the list when
                        // isLoad is true.
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String s, int errorCode) {
                    loadingDialog.dismiss();
                    // Error code 999 sends the user to the login screen; any other error shows the
                    // message text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    }else{
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
    private void getNoticeData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            // Fetches both the banner data under "affiche" and the notice under "notice". Failures
            // are ignored and the list is left as it is.
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.app.example/api/affiche", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(resultCode)) {
                        CommunityBannerListBean bannerList = JsonUtils.stringToBeanWithData(s, "affiche", CommunityBannerListBean.class);
                        CommunityBannerListBean mNoticeBean = JsonUtils.stringToBeanWithData(s, "notice", CommunityBannerListBean.class);
                        if (bannerList!=null){
                            // Banner data is not used here; it is posted on EventBus for other
                            // subscribers.
                            EventBus.getDefault().post(bannerList);
                        }
                        if (mNoticeBean != null) {
                            // A notice turns on the adapter's header row, shifting every data row
                            // down by one position.
                            listAdapter.setHasHeader(true);
                            listAdapter.setNoticeBean(mNoticeBean);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String s, int errorCode) {
                }
            });
        }
    }
    /**
     * type 1 praises and type 0 removes the praise. Without network nothing is sent and the row
     * is put back.
     */
    private void assitData(String id, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.app.example/api/praise", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    // The request did reach the server, but any code other than "200" undoes the
                    // local toggle.
                    if (!"200".equals(resultCode)) {
                        revertOperate(id, true, type);
                    }
                }

                @Override
                public void onError(String s, int errorCode) {
                    revertOperate(id, true, type);
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    }else{
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            revertOperate(id, true, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void saveData(String id, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.app.example/api/favorite", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    if (!"200".equals(resultCode)) {
                        revertOperate(id, false, type);
                    }
                }

                @Override
                public void onError(String s, int errorCode) {
                    revertOperate(id, false, type);
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, RESULT_LOGIN);
                    }else{
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            revertOperate(id, false, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * The adapter finds the row by post id and restores it; isPraise picks praise or favorite, and
     * type is the value that was sent.
     */
    private void revertOperate(String id, boolean isPraise, int type) {
        listAdapter.revertOperate(id, isPraise, type);
    }

    /**
     * operateType 0 is a full reload from refreshData, 1 is load-more, and 2 is pull-to-refresh.
     * It controls whether rows are appended or replaced, whether the page counter is rolled back,
     * and whether the header is fetched again.
     */
    private void getData(final int page, final int operateType) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before sending so further pull or load-more gestures are ignored until a
            // callback sets it back.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("comment_num", "2");
            map.put("sort_type", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.app.example/api/post/list", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    // Every success path re-enables gestures and closes the refresh header and
                    // footer before the response is examined.
                    canLoadData = true;
                    onLoad();
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    // A rejected load-more rolls the page back, e.g. from 3 to 2, so the next
                    // attempt asks for page 3 again.
                    if (!"200".equals(resultCode) && operateType == 1) {
                        current_page--;
                    }
                    if ("200".equals(resultCode)) {
                        List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(s, "list", CommunityListBean.class);
                        if (list.size() != 0) {
                            // The header is fetched again only on reloads; load-more keeps the
                            // existing header.
                            if (operateType!=1){
                                getBannerList(0);
                                getNoticeData();
                            }
                            if (skeletonScreen != null) {
                                skeletonScreen.hide();
                            }
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (operateType == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                                // Scrolls to position dataList.size() - list.size(); for 10
                                // existing rows and 10 new ones that is position 10.
                                recyclerView.scrollToPosition(dataList.size()-list.size());
                            } else {
                                // last_page is refreshed only by reloads with data, so load-more
                                // relies on the count from the last reload.
                                last_page = JsonUtils.parseListPageAmount(s);
                                dataList.clear();
                                // Swaps in the new list object and hands it to the adapter, which
                                // keeps the adapter and dataList pointing at the same rows.
                                dataList = list;
                                listAdapter.setData(dataList);
                                // Puts listAdapter back on the RecyclerView in place of any
                                // skeleton placeholder before redrawing.
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page rolls back the counter. An empty reload
                            // passes type 1 to getBannerList, which decides between an empty view
                            // and a header-only list.
                            if (operateType == 1) {
                                current_page--;
                            } else {
                                getBannerList(1);
                                getNoticeData();
                            }
                        }
                    } else if (operateType != 1) {
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                        }
                        setEmptyAdapter();
                    }
                }

                @Override
                public void onError(String s, int errorCode) {
                    // On error the page rollback and empty-state check from loadFail run before
                    // gestures are re-enabled.
                    loadingDialog.dismiss();
                    loadFail(operateType);
                    canLoadData = true;
                    onLoad();
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                }
            });
        } else {
            loadFail(operateType);
            canLoadData = true;
            onLoad();
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        }
    }

    /**
     * Used for errors and missing network: undoes the load-more page increment and shows the empty
     * view if no rows exist.
     */
    private void loadFail(int operateType) {
        if (operateType == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only switches to the empty view. It never switches back; getData does that when rows arrive.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the load-more footer and the refresh header, whichever one is active.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * type 0 is called after rows were loaded and only adds the banner header. type 1 is called
     * when a reload returned no rows, and the banner alone decides between a header-only list and
     * the empty view.
     */
    private void getBannerList( final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("advert_type", "6");
            YJZXHttpUtils.getData(this, "https://appapi.app.example/api2020/advert/list", map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    if ("200".equals(resultCode)) {
                        List<HomeNewDataBean.BannerList> bannerList = JsonUtils.stringToNormalList(s, "data", HomeNewDataBean.BannerList.class);
                        if (bannerList.size() !=0) {
                            // With no posts, the adapter is re-attached so the banner header shows
                            // in place of the skeleton.
                            if (type == 1) {
                                listAdapter.setHasHeader( true);
                                listAdapter.setBannerList(bannerList);
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                listAdapter.setHasHeader(true);
                                listAdapter.setBannerList(bannerList);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // No banners and no posts: the list is cleared and the empty view is
                            // shown.
                            if (type == 1) {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String s, int errorCode) {
                    // A failed banner request after an empty reload also ends in the empty view;
                    // with rows present the error is ignored.
                    if (type==1){
                        dataList.clear();
                        setEmptyAdapter();
                    }
                }
            });
        }
    }
}
