/*
 * Shows the post results of a community search for one keyword as a paged list, shown through
 * CommunityListAdapter, with the nested scroll view as the empty state when there are no rows. The
 * keyword comes from the fragment arguments or from setKey, and initListener registers for
 * EventBus, sets up the refresh layout and row callbacks, and sends the first request. Pulls,
 * load-more, login and detail-screen results and EventBus events all go back into getData, with
 * page 1 or the next page and a type of 0 (initial load or reload), 1 (append) or 2 (pull
 * refresh). Row callbacks record clickBean and clickPos, which the follow callback and
 * onActivityResult later write back into. keyVersion tags each request so that responses for an
 * older keyword are dropped.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.allerex.yjzx2017.utils.UTFUtils;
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

/**
 * 社区搜索模块-动态
 */
public class CommunitySearchPostFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_search_post_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_search_post_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.community_search_post_empty)
    TextView tvEmpty;
    @BindView(R.id.community_search_post_nested)
    NestedScrollView nestedScrollView;

    /**
     * canLoadData is cleared only when a request is actually sent and set again in that request's
     * callbacks, so pulls made while a search is in flight are ignored. Without a network it is
     * set, so later pulls try again.
     */
    private boolean canLoadData = false;
    /**
     * Incremented by setKey. Each getData request captures it, and its callbacks return early if
     * it has changed since, so a slow response for an old keyword cannot replace the list or close
     * the loading state.
     */
    private int keyVersion = 0;
    /**
     * current_page is the page last requested. A failed or empty append steps it back, so the next
     * load-more asks for the same page again.
     */
    private int current_page = 1;
    /**
     * Read from the response only on non-append loads; onLoadMore stops once current_page reaches
     * it.
     */
    private int last_page = 1;
    private String key;
    /**
     * Row and position from the last row callback. The follow callback and onActivityResult write
     * into this row and position as they stood when tapped.
     */
    private CommunityListBean clickBean;
    private int clickPos;
    private List<CommunityListBean> dataList = new ArrayList<>();
    private CommunityListAdapter listAdapter;
    /**
     * Request codes for startActivityForResult: login returns to a full reload, and the detail
     * screen returns an updated or deleted post.
     */
    private final int RESULT_LOGIN = 101;
    private final int RESULT_LOAD_INFO = 1010;
    /**
     * True while the list is dragging or settling, so Glide requests are resumed only after a
     * scroll has actually paused them.
     */
    private boolean sIsScrolling = false;

    /**
     * The key travels in the arguments Bundle, which Android keeps across fragment recreation;
     * onCreate reads it back.
     */
    public static CommunitySearchPostFragment getInstance(String key){
        CommunitySearchPostFragment fragment = new CommunitySearchPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            key = getArguments().getString("key");
        }
    }

    /**
     * 收到用户事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus( CommunityUserEventBean event) {
        // Types 1 and 2 reload from page 1 and other types are ignored. focusData posts
        // CommunityUserEventBean(1), and this fragment is itself registered, so a successful
        // follow here also ends in this reload.
        if (event.getRefreshType() == 1 || event.getRefreshType() == 2) {
            loadingDialog.show();
            current_page = 1;
            getData(current_page,0);
        }
    }

    /**
     * 动态收藏、点赞、关注、评论、删除后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityListBean event) {
        // Nothing to patch when the list is empty; this also skips the reload for a deletion.
        if(dataList.size()==0){
            return;
        }

        // A deletion reloads page 1 without the loading dialog. Other types patch the matching row
        // in place.
        if (event.refreshType == 4){
            //删除
            current_page = 1;
            getData(current_page, 0);
        } else {
            // Only the first row with the same id is patched and redrawn. An event for a post not
            // in this list changes nothing.
            for (int i = 0; i < dataList.size(); i++) {
                if (event.id.equals(dataList.get(i).id)) {
                    switch (event.refreshType) {
                        case 0://收藏
                            dataList.get(i).favorite = event.favorite;
                            dataList.get(i).favorite_num = event.favorite_num;
                            break;
                        case 1://点赞
                            dataList.get(i).praise = event.praise;
                            dataList.get(i).praise_num = event.praise_num;
                            break;
                        case 2://关注
                            dataList.get(i).user.follow = event.user.follow;
                            break;
                        case 3://评论
                            dataList.get(i).comment_num = event.comment_num;
                            dataList.get(i).comment_list = event.comment_list;
                            break;
                    }
                    listAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until getData receives a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Util.setRecyclerViewSplash(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 用户正在拖动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        // Image loads are paused for the whole Glide context while the list moves
                        // and resumed when it comes to rest.
                        Glide.with(mContext).pauseRequests(); // 停止加载图片
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (sIsScrolling) {
                            Glide.with(mContext).resumeRequests(); // 恢复加载图片
                        }
                        sIsScrolling = false;
                        break;
                }
            }
        });

        // The adapter is attached to the RecyclerView only when getData receives a non-empty first
        // page.
        listAdapter = new CommunityListAdapter(mContext, 5);
        listAdapter.setOnItemClickListener(new CommunityListAdapter.OnItemClickListener() {
            @Override
            public void focus(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                focusData(bean.user.id);
            }

            @Override
            public void operate(CommunityListBean bean, int position, int type) {
                clickBean = bean;
                clickPos = position;
                // The flag and count change and the row is redrawn before the request is sent.
                // A rejected or failed request puts the row back, and so does a missing network,
                // with a message.
                if (type == 0) {//点赞
                    // For example, praise 0 with praise_num 7 becomes praise 1 and 8 on screen at
                    // once, and assistData is sent with type 1.
                    if (bean.praise == 0) {
                        clickBean.praise = 1;
                        clickBean.praise_num++;
                        listAdapter.notifyItemChanged(clickPos);
                        assistData(bean.id, 1);
                    } else {
                        clickBean.praise = 0;
                        clickBean.praise_num--;
                        listAdapter.notifyItemChanged(clickPos);
                        assistData(bean.id, 0);
                    }
                } else if (type == 1) {//收藏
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
                } else if (type == 2) {//查看评论
                    // Video posts open VideoScanActivity with a plain startActivity, so no result
                    // comes back for that row. Other posts open the detail screen for a result.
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
                Util.showShareDialog(bean, mContext, getChildFragmentManager(),Util.getPlatActionListener());

            }

            @Override
            public void lookInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;
                if(bean.resource_type == 2){
                    Intent intent = new Intent(mContext, VideoScanActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                    intent.putExtra("bean", clickBean);
                    startActivityForResult(intent, RESULT_LOAD_INFO);
                }
            }

            @Override
            public void lookUserInfo(CommunityListBean bean, int position) {
                clickBean = bean;
                clickPos = position;

                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void goVoteShare(CommunityListBean bean, int parentPos) {
                //投票分享
                Util.showVoteShareDialog(bean,mContext,getChildFragmentManager(),Util.getPlatActionListener());
            }
        });

        // getData dismisses the dialog when its request completes or when there is no network.
        loadingDialog.show();
        getData(current_page, 0);
    }

    /**
     * Increments keyVersion before fetching, so any response still pending for the previous
     * keyword is ignored. The request is sent even while another is in flight, unlike pulls, which
     * canLoadData gates. No loading dialog is shown.
     */
    public void setKey(String key){
        this.key = key;
        keyVersion++;
        current_page = 1;
        getData(current_page, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            // For example, with current_page 2 and last_page 3, page 3 is requested as an append.
            // At 3 of 3 a toast is shown and the footer is closed instead.
            if (current_page < last_page) {
                current_page += 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Type 2 replaces the list just as type 0 does, but without the loading dialog.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the request code and a non-null Intent are checked, not resultCode.
        if(requestCode == RESULT_LOGIN && data !=null){
            loadingDialog.show();
            current_page = 1;
            getData(current_page,0);
        }else if(requestCode == RESULT_LOAD_INFO && data!=null){
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if(isDelete){
                loadingDialog.show();
                current_page = 1;
                getData(current_page,0);
            }else{
                clickBean = (CommunityListBean) data.getSerializableExtra("bean");
                // The list row shows at most two comments. For example, five returned comments are
                // cut to the first two before the row is replaced.
                if(clickBean.comment_list.size()>2){
                    List<CommunityCommentListBean> list = new ArrayList<>();
                    list.add(clickBean.comment_list.get(0));
                    list.add(clickBean.comment_list.get(1));
                    clickBean.comment_list = list;
                }
                // The detail screen gets a serialized copy of the bean, so its changes reach the
                // list only by replacing the row at clickPos with the returned copy.
                dataList.set(clickPos, clickBean);
                listAdapter.notifyItemChanged(clickPos);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关注
     */
    private void focusData(String id){
        // Unlike praise and favorite, a follow changes nothing on screen until the server answers
        // with 200, and it shows the loading dialog while waiting.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", id);
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/follow", map,
                    new NetCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(jsonStr);
                    if("200".equals(code)){
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        // Sets follow to 2 on the tapped row and then on every row whose author
                        // has this id, so all posts by that user redraw together.
                        clickBean.user.follow = 2;
                        listAdapter.notifyItemChanged(clickPos);

                        for(int i=0;i<dataList.size();i++){
                            if(dataList.get(i).user.id.equals(id)){
                                dataList.get(i).user.follow = 2;
                                listAdapter.notifyItemChanged(i);
                            }
                        }

                        // Other subscribers are told of the follow. This fragment receives the
                        // event too, and it reloads page 1.
                        EventBus.getDefault().post(new CommunityUserEventBean(1));
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    // Error code 999 opens LoginActivity for a result; coming back with data
                    // reloads the list through onActivityResult.
                    if(errorCode == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent,RESULT_LOGIN);
                    }else{
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 点赞
     * @param id 动态id
     * @param type 1是点赞 0是取消
     */
    private void assistData(String id,int type){
        // No loading dialog is shown here, because operate has already updated the row.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/praise", map,
                    new NetCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    // A result code other than 200 puts the row back as it was.
                    if(!"200".equals(JsonUtils.getReturnResultCode(jsonStr))){
                        revertOperate(id, true, type);
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    // The row is restored before the login screen or the error toast.
                    revertOperate(id, true, type);
                    if(errorCode==999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent,RESULT_LOGIN);
                    }else{
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Without a network nothing is sent, and the optimistic change is undone at once.
            revertOperate(id, true, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 收藏
     * @param id 动态id
     * @param type 1是收藏 0是取消
     */
    private void saveData(String id,int type){
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("post_id", id);
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(getLifecycleActivity(), "https://community.example/api/favorite", map,
                    new NetCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    // Same handling as assistData, but revertOperate is told this was a favorite.
                    if(!"200".equals(JsonUtils.getReturnResultCode(jsonStr))){
                        revertOperate(id, false, type);
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    revertOperate(id, false, type);
                    if(errorCode==999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent,RESULT_LOGIN);
                    }else{
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            revertOperate(id, false, type);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Passes the post id, whether the change was a praise (true) or a favorite (false), and the
     * type that was sent, rather than the row position.
     */
    private void revertOperate(String id, boolean isPraise, int type) {
        listAdapter.revertOperate(id, isPraise, type);
    }

    /**
     * 加载数据
     */
    private void getData(int page,int type){
        // The type argument decides how the page is merged: 1 appends it, and 0 or 2 replace the
        // list and reread last_page. Pages hold 20 rows, and the keyword is passed through
        // UTFUtils.
        if(NetWork.isNetworkAvailable(mContext)){
            final int requestVersion = keyVersion;
            canLoadData = false;
            HashMap<String,String> map = new HashMap<>();
            map.put("page",String.valueOf(page));
            map.put("limit","20");
            map.put("type","1");
            map.put("name",UTFUtils.INSTANCE.stringToUtf8(key));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.example/api/search",map,
                    new NetCallback() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            // A stale response returns before touching the dialog, canLoadData or
                            // the refresh header, since the newer request will settle them.
                            if(requestVersion != keyVersion){
                                return;
                            }
                            loadingDialog.dismiss();
                            canLoadData = true;
                            // Both header and footer are finished, whichever one started the load.
                            onLoad();
                            String code = JsonUtils.getReturnResultCode(jsonStr);
                            if("200".equals(code)){
                                List<CommunityListBean> list = JsonUtils.stringToNormalListWithData(jsonStr,"list",CommunityListBean.class);
                                if(list.size()!=0){
                                    nestedScrollView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    refreshLayout.setEnableLoadMore(true);
                                    if(type == 1){
                                        dataList.addAll(list);
                                        listAdapter.notifyDataSetChanged();
                                    }else{
                                        // last_page comes only from the first page of a load, so
                                        // appends keep the value read then.
                                        last_page = JsonUtils.parseListPageAmount(jsonStr);
                                        dataList.clear();
                                        // dataList now refers to the parsed list, which is handed
                                        // to the adapter and reattached to the RecyclerView.
                                        dataList = list;
                                        listAdapter.setData(dataList);
                                        recyclerView.setAdapter(listAdapter);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // An empty append steps the page back. For example, an empty
                                    // page 3 leaves current_page at 2, so the next load-more asks
                                    // for 3 again. An empty first page clears the list and shows
                                    // the empty view.
                                    if(type == 1){
                                        current_page = current_page -1;
                                    }else{
                                        dataList.clear();
                                        setEmptyAdapter();
                                    }
                                }
                            }else if(type == 1){
                                current_page = current_page -1;
                            }
                        }

                        @Override
                        public void onError(String error, int errorCode) {
                            if(requestVersion != keyVersion){
                                return;
                            }
                            loadingDialog.dismiss();
                            loadFail(type);
                            canLoadData = true;
                            onLoad();
                        }
                    });
        }else{
            // Without a network no request is sent, but the pull state is still finished and
            // canLoadData is set, so the user can pull again.
            loadingDialog.dismiss();
            canLoadData = true;
            loadFail(type);
            onLoad();
        }
    }

    /**
     * A failed append steps the page back, so the same page is retried. The empty view appears
     * only if no rows are loaded, so a failed refresh keeps the existing rows.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Does nothing when rows exist. Going back from the empty view to the list happens only in
     * getData, when a non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            return;
        }
    }

    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_search_post;
    }
}
