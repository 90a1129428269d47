/*
 * Builds a vote post from free text, up to three topic names and one vote, then sends it as a form
 * to the post-create endpoint. The vote itself is edited in CommunityAddVoteCreateActivity, which
 * is started for a result. The returned CommunityVoteItemBean is kept in itemBean, shown in a
 * list, and can be reopened for editing or dropped. Topic names come back from
 * CommunityTopicListActivity and are drawn as removable tags. Pressing post runs checkValue and,
 * only if it passes, postData, which turns this state into request parameters and on success opens
 * CommunityUserInfoActivity and closes this screen.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityAddVoteItemAdapter;
import com.allerex.yjzx2017.community.bean.CommunityFocusUserBean;
import com.allerex.yjzx2017.community.bean.CommunityVoteItemBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityAddVoteActivity extends BaseActivity {

    @BindView(R.id.community_add_iv_close)
    ImageView ivClose;
    @BindView(R.id.community_add_tv_title)
    TextView tvTitle;
    @BindView(R.id.community_add_tv_post)
    TextView tvPost;
    @BindView(R.id.community_add_vote_et_content)
    EditText etContent;
    @BindView(R.id.community_add_vote_recycler)
    RecyclerView voteRecycler;
    @BindView(R.id.community_add_vote_ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.community_add_vote_tv_topic)
    TextView tvTopic;
    @BindView(R.id.community_add_vote_iv_add_vote)
    ImageView ivAdd;
    @BindView(R.id.community_add_vote_ll_content)
    LinearLayout llVoteContent;
    @BindView(R.id.community_add_vote_tv_title)
    TextView tvVoteTitle;
    @BindView(R.id.community_add_vote_iv_delete)
    ImageView ivDelete;
    @BindView(R.id.community_add_vote_tv_flow)
    TagFlowLayout flowLayout;

    @BindView(R.id.community_add_vote_ll_group)
    LinearLayout llGroup;
    @BindView(R.id.community_add_vote_tv_group)
    TextView tvGroup;

    /**
     * Holds topic names, not ids, as returned under the "name" extra. onActivityResult skips a
     * name already present, and the topic click stops opening the picker once the list holds
     * three.
     */
    private List<String> selectTopicIds = new ArrayList<>();
    private List<CommunityFocusUserBean> selectUserList = new ArrayList<>();
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screens apart
     * by these values.
     */
    private final int RESULT_LOAD_TOPIC = 11,RESULT_LOAD_USER = 12,RESULT_LOAD_VOTE = 13,RESULT_LOAD_GROUP = 14;

    /**
     * The vote built on the editor screen. Null means no vote yet, which checkValue rejects, and
     * the delete button sets it back to null.
     */
    private CommunityVoteItemBean itemBean;



    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add_vote;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // Close and back press both end in goBack, which only finishes the screen.
        ivClose.setOnClickListener(new ClickProxy(v->goBack()));
        tvPost.setOnClickListener(new ClickProxy(v->{
            // postData reads itemBean without a null check, so it must only run after checkValue
            // has passed.
            if (checkValue()){
                postData();
            }
        }));
        llGroup.setOnClickListener(new ClickProxy(v->{
            Intent intent = new Intent(mContext,CommunitySelectGroupActivity.class);
            startActivityForResult(intent,RESULT_LOAD_GROUP);
        }));
        ivAdd.setOnClickListener(new ClickProxy(v->{
            Intent intent = new Intent(mContext,CommunityAddVoteCreateActivity.class);
            // Passing the current bean lets the editor prefill its fields in its initData. With no
            // bean it starts blank with two empty options.
            if (itemBean!=null){
                intent.putExtra("bean",itemBean);
            }
            startActivityForResult(intent,RESULT_LOAD_VOTE);
        }));
        llTopic.setOnClickListener(new ClickProxy(v->{
            // Three topics is the cap; a fourth tap shows a toast instead of opening the topic
            // list.
            if (selectTopicIds.size()!=3){
                Intent intent = new Intent(mContext,CommunityTopicListActivity.class);
                startActivityForResult(intent,RESULT_LOAD_TOPIC);
            }else {
                ToastUtil.showToast(mContext.getString(R.string.select_topic_max));
            }

        }));
        // Dropping the vote only hides its card and shows the add button again. The next post
        // attempt then fails checkValue until a new vote is added.
        ivDelete.setOnClickListener(new ClickProxy(v->{
            itemBean = null;
            llVoteContent.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        }));
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack(){
        finish();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.vote_title);
    }

    private boolean checkValue(){
        // Content is trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())){
            ToastUtil.showToast(mContext.getString(R.string.please_input_content));
            return false;
        }
        if (itemBean==null){
            ToastUtil.showToast("请添加投票相关内容");
            return false;
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Focus is cleared and the soft keyboard hidden whenever this screen pauses, such as when
        // one of the picker screens is started over it.
        etContent.clearFocus();
        CommonUtils.hideSoftInput(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the request code and a non-null data intent are checked here; results from the
        // topic and vote screens are told apart by request code alone.
        if (requestCode == RESULT_LOAD_TOPIC && data!=null) {
            String name = data.getStringExtra("name");

            // A duplicate name is ignored without redrawing, so picking the same topic twice
            // leaves the tags unchanged.
            if (!selectTopicIds.contains(name)){
                selectTopicIds.add(name);
                drawTopic();
            }
        } else if (requestCode == RESULT_LOAD_VOTE && data!=null){
            // The returned bean replaces any earlier vote. A missing extra sets itemBean to null
            // and leaves the views as they were.
            itemBean = (CommunityVoteItemBean) data.getSerializableExtra("bean");
            if (itemBean!=null){
                ivAdd.setVisibility(View.GONE);
                llVoteContent.setVisibility(View.VISIBLE);
                tvVoteTitle.setText(itemBean.title);

                // A new layout manager and adapter are set on every return, so the list always
                // shows the latest bean's itemList rather than patching the old adapter.
                voteRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                CommunityAddVoteItemAdapter voteItemAdapter = new CommunityAddVoteItemAdapter(mContext);
                voteItemAdapter.setData(itemBean.itemList);
                voteRecycler.setAdapter(voteItemAdapter);
                voteItemAdapter.notifyDataSetChanged();

                // Tapping any option reopens the editor with the whole current bean; its result
                // comes back through this same branch and rebuilds the list. The parameter is
                // named data1 because data is already taken by the method's parameter.
                voteItemAdapter.setOnItemClickListener(data1 -> {
                    Intent intent = new Intent(mContext,CommunityAddVoteCreateActivity.class);
                    if (itemBean!=null){
                        intent.putExtra("bean",itemBean);
                    }
                    startActivityForResult(intent,RESULT_LOAD_VOTE);
                });
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call sets a new TagAdapter over the same selectTopicIds list, so the flow layout shows
     * every chosen name, each with its own delete icon.
     */
    private void drawTopic() {
        flowLayout.setAdapter(new TagAdapter<String>(selectTopicIds) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_add_post_topic_item, null);
                TextView textView = view.findViewById(R.id.add_post_topic_item_text);
                ImageView imageView = view.findViewById(R.id.add_post_topic_item_delete);
                textView.setText(data);
                imageView.setOnClickListener(new ClickProxy(view1 -> {
                    // position is the tag's index at draw time. After removal, onChanged redraws
                    // from the shortened list, so the remaining tags get fresh positions: removing
                    // the first of ["a","b","c"] leaves ["b","c"] drawn at 0 and 1.
                    selectTopicIds.remove(position);
                    flowLayout.onChanged();
                }));
                return view;
            }
        });
    }

    private void postData(){
        // With no network only a toast is shown and nothing is sent.
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            // All values go out as strings in one form map. The topic list and the vote are nested
            // JSON serialised into single string fields.
            params.put("post_type","4");

            // topic_names is left out when no topic is chosen; otherwise it is a JSON array string
            // such as ["a","b"].
            if (selectTopicIds.size() != 0) {
                JsonArray array = new JsonArray();
                for (int i = 0; i < selectTopicIds.size(); i++) {
                    array.add(selectTopicIds.get(i));
                }
                params.put("topic_names", array.toString());
            }

            params.put("content",etContent.getText().toString().trim());

            // The vote becomes one JSON object with title, vote_type, ended_at and items. Each
            // option gets a sort number counted from 1 in list order, so ["Yes","No"] becomes
            // [{"title":"Yes","sort":1},{"title":"No","sort":2}].
            JSONObject voteObject = new JSONObject();
            try {
                voteObject.put("title",itemBean.title);
                voteObject.put("vote_type",itemBean.vote_type);
                voteObject.put("ended_at",itemBean.ended_at);
                JSONArray jsonArray = new JSONArray();
                for (int i=0;i<itemBean.itemList.size();i++){
                    JSONObject object = new JSONObject();
                    object.put("title",itemBean.itemList.get(i));
                    object.put("sort",i+1);
                    jsonArray.put(object);
                }
                voteObject.put("items",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("vote",voteObject.toString());

            YJZXHttpUtils.postData(this, "https://community.votes.example/api/post/create", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(s);
                    // Success is judged from the result code that JsonUtils reads out of the
                    // response body, not from the HTTP status. Any other code shows the server's
                    // message and keeps the screen open, so the post can be sent again.
                    if ("200".equals(resultCode)) {
                        ToastUtil.showToast("投票创建成功");
                        Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                    }
                }

                @Override
                public void onError(String error, int status) {
                    loadingDialog.dismiss();
                    // An error status of 999 opens LoginActivity for a result with
                    // Constant.REQUESTCODE_LOGIN; any other error is shown as a toast.
                    if (status == 999) {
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
}
