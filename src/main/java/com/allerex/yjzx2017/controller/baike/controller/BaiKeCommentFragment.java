/*
 * Shows one coin's rating summary and a paged list of its comments, and lets the user like
 * comments or send a score. getInstance puts isLoad and coinId into the arguments, onCreate reads
 * them back, and initData sets up the refresh layout and adapter and loads page 1 only when isLoad
 * is set. The host passes a CoinBankDetail through setInfoData; it fills the rating views and
 * supplies the auction_id that postScore and postLike send. getData fetches pages and uses
 * canLoadData to block further pull gestures until the current request finishes. A like is applied
 * to the comment at once, then posted, and undone by revertLike if the server does not answer with
 * code 200.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeCommentListAdapter;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;
import com.allerex.yjzx2017.necer.bean.Comment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiKeCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.baiKe_coin_info_tv_score_num)
    TextView tvScoreNum;
    @BindView(R.id.baiKe_coin_info_rating_bar_all)
    BaseRatingBar allRatingBar;
    @BindView(R.id.baiKe_coin_info_progress_bar1)
    ProgressBar progressBar1;
    @BindView(R.id.baiKe_coin_info_progress_bar2)
    ProgressBar progressBar2;
    @BindView(R.id.baiKe_coin_info_progress_bar3)
    ProgressBar progressBar3;
    @BindView(R.id.baiKe_coin_info_progress_bar4)
    ProgressBar progressBar4;
    @BindView(R.id.baiKe_coin_info_progress_bar5)
    ProgressBar progressBar5;
    @BindView(R.id.baiKe_coin_info_tv_score_people_num)
    TextView tvScorePeopleNum;
    @BindView(R.id.baiKe_coin_info_rating_bar_my)
    BaseRatingBar myRatingScore;
    @BindView(R.id.baiKe_coin_info_rating_bar_my_text)
    TextView tvMyScore;
    @BindView(R.id.baike_comment_tv_score_empty)
    TextView tvScoreEmpty;
    @BindView(R.id.baike_comment_ll_score_content)
    LinearLayout llScoreContent;
    @BindView(R.id.iv_comment_go_score)
    ImageView ivGoScore;
    @BindView(R.id.ll_go_score)
    LinearLayout llGoScore;
    /**
     * Stays null until setInfoData runs; showView, postScore and postLike all read it, so
     * setInfoData has to come before any score or like request.
     */
    private CoinBankDetail detailBean;

    /**
     * Starts false, so refresh and load-more gestures do nothing until a getData call has
     * finished; it is false while a request is in flight and set true in each of its completion
     * paths.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page asked for, and last_page is the total reported by the server;
     * load-more stops once current_page reaches last_page.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<Comment>dataList=new ArrayList<>();
    private BaiKeCommentListAdapter commentAdapter;
    /**
     * Public so the host can see whether a load has started; refreshData sets it to true.
     */
    public boolean isLoad=false;
    private String coinId;
    private int score;
    /**
     * The comment tapped most recently; postLike reads its comment_id when it builds the request.
     */
    private Comment clickCommentBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baike_comment;
    }

    /**
     * Builds the fragment with its arguments in a Bundle, so onCreate can read them again after
     * the system recreates the fragment.
     */
    public static BaiKeCommentFragment getInstance(boolean isLoad,String id) {
        BaiKeCommentFragment fragment = new BaiKeCommentFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isLoad",isLoad);
        bundle.putString("coinId",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, isLoad stays false and coinId stays null.
        if(getArguments()!=null){
            isLoad=getArguments().getBoolean("isLoad",false);
            coinId=getArguments().getString("coinId");
        }
    }

    @Override
    protected void initListener() {
        // Both score entry points call goScore on the host activity; the cast assumes the host is
        // a BaiKeNewInfoActivity.
        llGoScore.setOnClickListener(new ClickProxy(v->{
            if(getLifecycleActivity()!=null){
                ((BaiKeNewInfoActivity)getLifecycleActivity()).goScore();
            }
        }));
        ivGoScore.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLifecycleActivity()!=null){
                    ((BaiKeNewInfoActivity)getLifecycleActivity()).goScore();
                }
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        //处理上啦下拉
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page with items arrives, when getData turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new BaiKeCommentListAdapter(mContext);
        // Without a stored user_token the tap only opens login. Otherwise isLike is flipped at
        // once and dignums moves with it; for example, an unliked comment with 5 likes becomes
        // liked with 6. The new state is then posted.
        commentAdapter.setOnItemClickListener((position, data) -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
            } else {
                clickCommentBean =data;
                if(clickCommentBean.isLike==0){
                    clickCommentBean.isLike=1;
                    clickCommentBean.dignums=clickCommentBean.dignums+1;
                    commentAdapter.notifyItemChanged(position);
                }else{
                    clickCommentBean.isLike=0;
                    clickCommentBean.dignums=clickCommentBean.dignums-1;
                    commentAdapter.notifyItemChanged(position);
                }
                postLike(clickCommentBean.isLike);
            }
        });
       // Loads here only if the fragment was created with isLoad; otherwise the host has to call
       // refreshData later.
       if(isLoad&&isAdded()){
            refreshData();
       }
    }
    /**
     * Public entry point for the first load. It shows loadingDialog, which every getData path
     * dismisses, and asks for page 1 with type 0.
     */
    public void refreshData(){
        if(isAdded()){
            isLoad=true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page,0);
        }
    }
    /**
     * Needs the bound views to exist, because showView writes to them right away.
     */
    public void setInfoData(CoinBankDetail detailBean){
        this.detailBean=detailBean;
        showView();
    }

    private void showView() {
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        tvScoreNum.setTypeface(typeface);
        if(detailBean.star_rating_score==10){
            tvScoreNum.setText("10");
        }else {
            tvScoreNum.setText(String.valueOf(detailBean.star_rating_score));
        }

        // A total score of 0 shows the empty text in place of the rating block.
        if(detailBean.star_rating_score==0){
            tvScoreEmpty.setVisibility(View.VISIBLE);
            llScoreContent.setVisibility(View.GONE);
        }else {
            tvScoreEmpty.setVisibility(View.GONE);
            llScoreContent.setVisibility(View.VISIBLE);
        }
        //总评分
        allRatingBar.setRating(detailBean.star_rating_score / 2);
        // No personal score shows the text "0分" and empty stars.
        if (detailBean.my_rating_score == 0) {
            tvMyScore.setText("0分");
            myRatingScore.setRating(0);
        } else {
            tvMyScore.setText(String.valueOf(detailBean.my_rating_score));
            myRatingScore.setRating(detailBean.my_rating_score / 2);
        }
        // Entry 0 goes to progressBar5 and entry 4 to progressBar1. A shorter list or an entry
        // that is not a number throws, and the catch keeps whatever bars were already set.
        if (detailBean.rating_acc.size() != 0) {
            try {
                progressBar5.setProgress(Integer.parseInt(detailBean.rating_acc.get(0)));
                progressBar4.setProgress(Integer.parseInt(detailBean.rating_acc.get(1)));
                progressBar3.setProgress(Integer.parseInt(detailBean.rating_acc.get(2)));
                progressBar2.setProgress(Integer.parseInt(detailBean.rating_acc.get(3)));
                progressBar1.setProgress(Integer.parseInt(detailBean.rating_acc.get(4)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvScorePeopleNum.setText(detailBean.star_rating_count + "人评分");
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more is ignored while a request is running. On the last page it shows a toast and
        // ends the footer animation.
        if (canLoadData) {
            if (current_page < last_page) {
                // The page is raised before the request; getData and loadFail lower it again if
                // the page is empty or the request fails.
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * @param type 0 刷新， 1上拉加载更多  2 下拉刷新
     */
    private void getData(final int page, final int type) {
        // type 0 is the first load, 1 appends the next page and 2 is a pull refresh. Each path
        // (success, error and offline) sets canLoadData back to true and stops both refresh
        // animations.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("coinbank_id", coinId);
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.example/api/coinbank/comment", map, new NetCallback() {
                @Override
                public void onSuccess(String success) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(success))) {
                        List<Comment> list = JsonUtils.stringToNormalListWithData(success, "list", Comment.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending adds to the current list. Types 0 and 2 replace the list,
                            // reset last_page from the response and attach the adapter again.
                            if(type==1){
                                dataList.addAll(list);
                            }else{
                                last_page = JsonUtils.parseListPageAmount(success);
                                dataList.clear();
                                // The fragment now holds the list object from the response, which
                                // is passed to the adapter, so later pages are added to that list.
                                dataList=list;
                                commentAdapter.setData(dataList);
                                recyclerView.setAdapter(commentAdapter);
                            }
                            commentAdapter.notifyDataSetChanged();
                        }else{
                            // An empty page on load-more moves the counter back. On a refresh it
                            // clears the list and shows the empty view.
                            if(type==1){
                                current_page--;
                            }else{
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }
                @Override
                public void onError(String error, int errorStatus) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Status 999 opens LoginActivity; any other error is shown as a toast.
                    if (errorStatus == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // With no network, the failure handling runs as in onError but without a toast.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Moves the counter back only for load-more; for example, if page 3 fails, current_page
     * returns to 2.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * The empty view appears only when no items are held, so a failed refresh keeps the items
     * already shown.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
    /**
     * measure(0, 0) measures the sheet with no size limit, and that height becomes the peek height
     * so the sheet opens fully. The field score stores twice the star rating, for example 3.5
     * stars gives 7, and a score of 0 blocks sending.
     */
    private void showScoreDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_baike_score, null);
        TextView tvPost = view.findViewById(R.id.baike_score_tv_post);
        BaseRatingBar ratingBar = view.findViewById(R.id.baiKe_info_score_rating_bar);
        dialog.setContentView(view);
        //完全展开
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        mBehavior.setPeekHeight(view.getMeasuredHeight());
        ratingBar.setOnRatingChangeListener((baseRatingBar, rating, fromUser) ->
                score = (int) (rating * 2)
        );

        tvPost.setOnClickListener(new ClickProxy(v -> {
            if (score != 0) {
                loadingDialog.show();
                postScore(String.valueOf(score));
            } else {
                ToastUtil.showToast("请选择分数");
            }
        }));
        dialog.show();
    }

    /**
     * Sends the score, then updates the summary views from the returned detail. Only
     * my_rating_score is copied back into detailBean.
     */
    private void postScore(String score) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("coinbank_id", coinId);
            map.put("product_id", detailBean.auction_id);
            map.put("score", score);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/coinbank/evaluationProduct", map, new NetCallback() {
                @Override
                public void onSuccess(String success) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(success));
                    if ("200".equals(JsonUtils.getReturnResultCode(success))) {
                        CoinBankDetail bean = JsonUtils.stringToBean(success, "data", CoinBankDetail.class);
                        detailBean.my_rating_score=bean.my_rating_score;
                        tvScoreNum.setText(bean.star_rating_score + "分");
                        allRatingBar.setRating(bean.star_rating_score / 2);

                        // The same index-to-bar order as in showView.
                        if (bean.rating_acc.size() != 0) {
                            try {
                                progressBar5.setProgress(Integer.parseInt(bean.rating_acc.get(0)));
                                progressBar4.setProgress(Integer.parseInt(bean.rating_acc.get(1)));
                                progressBar3.setProgress(Integer.parseInt(bean.rating_acc.get(2)));
                                progressBar2.setProgress(Integer.parseInt(bean.rating_acc.get(3)));
                                progressBar1.setProgress(Integer.parseInt(bean.rating_acc.get(4)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tvScorePeopleNum.setText(bean.star_rating_count + "人评分");
                    }
                }
                @Override
                public void onError(String error, int errorStatus) {
                    loadingDialog.dismiss();
                    // Status 999 starts login for a result using REQUESTCODE_LOGIN.
                    if (errorStatus == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
    /**
     * Flips the same fields the tap changed, which undoes that change. It refreshes the whole list
     * because the item's position is not kept.
     */
    private void revertLike(Comment bean) {
        if (bean.isLike == 0) {
            bean.isLike = 1;
            bean.dignums = bean.dignums + 1;
        } else {
            bean.isLike = 0;
            bean.dignums = bean.dignums - 1;
        }
        commentAdapter.notifyDataSetChanged();
    }
    /**
     * give_type is "1" when the new state is liked and "2" when it is unliked; comment_type is
     * always "0".
     */
    private void postLike(int isLike){
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("coinbank_id", coinId);
            map.put("comment_id", clickCommentBean.comment_id);
            // Taken before the request is sent, so a later tap on another comment cannot change
            // which comment a failure undoes.
            final Comment likedBean = clickCommentBean;
            map.put("product_id", detailBean.auction_id);
            //确认是否点赞或者取消点赞
            if (isLike==0){
                map.put("give_type","2");
            }else {
                map.put("give_type","1");
            }
            map.put("comment_type","0");
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/coinbank/createLike", map, new NetCallback() {
                @Override
                public void onSuccess(String success) {
                    loadingDialog.dismiss();
                    // Any code other than 200 undoes the local change.
                    if ("200".equals(JsonUtils.getReturnResultCode(success))) {
                    } else {
                        revertLike(likedBean);
                    }
                }
                @Override
                public void onError(String error, int errorStatus) {
                    revertLike(likedBean);
                    if (errorStatus == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        }
    }
}
