/*
 * Fetches grouped notes from a remote endpoint, flattens each group's entries into one list in
 * which every row carries its group title, and shows the rows' subtitles in a vertical list with
 * section headers drawn by an item decoration. initData starts the request. The success callback
 * parses the JSON with Gson, builds the NotesBean rows, and only then creates the layout manager,
 * adapter and decoration. The adapter, the decoration callback and the row click handler all read
 * the same dataList by position. Tapping a row opens NotesDetailActivity with that row's group
 * title and the whole flattened list.
 */
package com.allerex.yjzx2017.controller.rule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sobot.chat.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotesActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.allerex.yjzx2017.R.id.iv_scan)
    ImageView ivScan;
    @BindView(com.allerex.yjzx2017.R.id.tv_setting)
    TextView tvSetting;
    @BindView(com.allerex.yjzx2017.R.id.view_line)
    View viewLine;
    @BindView(com.allerex.yjzx2017.R.id.recycler_view_notes)
    RecyclerView mRecyclerView;

    /**
     * Rows are kept in server order, groups first and their entries after, so consecutive rows of
     * one group sit together for the section decoration.
     */
    private List<NotesBean> dataList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getRuleDataFromNet();
    }

    private void getRuleDataFromNet() {
        // The dialog is dismissed in both callbacks, so each request path closes it.
        loadingDialog.show();
        // The request is posted with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.postData(this, "https://api.notes.example/api/home/getnewpersonread", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // A null result skips parsing, but the dialog is still dismissed below.
                if (result != null) {
                    processNotesData(result);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMessage, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * For example, groups A with entries x and y and B with entry z become rows (x, A), (y, A),
     * (z, B), where each row is built from name, group title and desc.
     */
    private void processNotesData(String result) {
        RuleBean ruleBean = new Gson().fromJson(result, RuleBean.class);
        List<RuleBean.DataBean> resultData = ruleBean.getData();

        for (int i = 0; i < resultData.size(); i++) {
            List<RuleBean.DataBean.ContentBean> content = resultData.get(i).getContent();
            String title = resultData.get(i).getTitle();

            for (int j = 0; j < content.size(); j++) {
                String subtitle = content.get(j).getName();
                String description = content.get(j).getDesc();
                NotesBean notesBean = new NotesBean(subtitle, title, description);
                dataList.add(notesBean);
            }
        }

        // The list views are wired here, after the rows exist, rather than in initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(com.allerex.yjzx2017.R.layout.item_recycler_view, parent, false);
                return new Holder(item);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                Holder mHolder = (Holder) holder;
                // Only the subtitle is bound here; the group title is shown by the section
                // decoration instead.
                mHolder.mTextView.setText(dataList.get(position).getSubtitle());

                mHolder.mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is passed; the detail screen keeps only the rows whose
                        // title matches.
                        NotesDetailActivity.actionStart(NotesActivity.this, dataList.get(position).getTitle(), dataList);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        };

        // The decoration gets the same list, and the callback below decides grouping by each row's
        // title.
        mRecyclerView.addItemDecoration(new SectionDecoration(dataList, this, new SectionDecoration.DecorationCallback() {
            @Override
            public String getGroupId(int position) {
                // Rows with a null title fall into group "-1", so consecutive untitled rows share
                // one section.
                String mGroupId = "-1";
                if (dataList.get(position).getTitle() != null) {
                    mGroupId = dataList.get(position).getTitle();
                }
                return mGroupId;
            }

            @Override
            public String getGroupFirstLine(int position) {
                // A null title gives an empty header line rather than null text.
                String lineOne = "";
                if (dataList.get(position).getTitle() != null) {
                    lineOne = dataList.get(position).getTitle();
                }
                return lineOne;
            }
        }));

        mRecyclerView.setAdapter(mAdapter);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            // Looks up the subtitle view of the inflated item_recycler_view row.
            mTextView = itemView.findViewById(com.allerex.yjzx2017.R.id.tv_rule_subtitle);
        }
    }

    @Override
    protected void initTitle() {
        // The back arrow is hidden by default in the shared title bar, so this screen shows it.
        tvTitle.setText("示例必读");
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the screen with no extras, since its data comes from the network.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NotesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_notes;
    }
}
