/*
 * Screen that checks a grading certificate by number against one of several grading services
 * chosen in a grid. initData loads the service names from a string array, fills the grid, records
 * the tapped position in selection and shows the scan row or the score row that service needs. The
 * search button reads selection and either opens NGCSearchResultActivity or builds a lookup
 * address from the number (and for some services the score) and opens it in WebViewSearchActivity.
 * The scan row asks for photo permission before opening the scan screen.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.adapter.MgvGradeSearchAdapter;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.view.MyGridView;

/**
 * 钱币成色查询
 */
public class GradeSearchActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mgv_grade_search)
    MyGridView mgvGradeSearch;
    @BindView(R.id.et_grade_search)
    EditText etGradeSearch;
    @BindView(R.id.et_grade_score)
    EditText etGradeScore;
    @BindView(R.id.btn_grade_search)
    Button btnGradeSearch;
    @BindView(R.id.ll_grade_scan)
    LinearLayout llGradeScan;
    @BindView(R.id.ll_grade_score)
    LinearLayoutCompat llGradeScore;
    @BindView(R.id.grade_search_iv_hint_image)
    ImageView ivGradeHint;

    //评级url
    private String gradeUrl;
    /**
     * Grid position of the chosen service; it stays 0 until the grid is tapped, so a search before
     * any tap takes the NGCSearchResultActivity path.
     */
    private int     selection;
    /**
     * Service names from R.array.grade_search, used for the grid and for web page titles; the
     * search branches read indices 1 to 4, so the array must hold at least five entries when those
     * branches run.
     */
    private String[] gradeClassList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_search;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGradeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number and the score are both trimmed, so input of only spaces counts as
                // empty and stops the search with a toast.
                String gradeNumber = etGradeSearch.getText().toString().trim();
                if (TextUtils.isEmpty(gradeNumber)) {
                    ToastUtil.showToast("请输入您要查询的评级编号");
                    return;
                }

                if (selection == 0) {

                    NGCSearchResultActivity.actionStart(GradeSearchActivity.this, gradeNumber);

                } else if (selection == 1) {
                    // Positions 1 and 3 need a score as a second path segment after the number; a
                    // missing score stops here before any address is built.
                    if (TextUtils.isEmpty(etGradeScore.getText().toString().trim())) {
                        ToastUtil.showToast("请输入您要查询的评级分数");
                        return;
                    }
                    gradeUrl = "https://www.pmgnotes.cn/certlookup/" + gradeNumber + "/" + etGradeScore.getText().toString().trim();
                    WebViewSearchActivity.actionStart(GradeSearchActivity.this, gradeUrl, gradeClassList[1] + "查验");
                } else if (selection == 2) {

                    gradeUrl = "https://www.pcgs.com.cn/Cert/" + gradeNumber + "/";
                    WebViewSearchActivity.actionStart(GradeSearchActivity.this, gradeUrl, gradeClassList[2] + "查验");

                } else if (selection == 4) {

                    gradeUrl = "https://coa.auction-app.example/certificate/" + gradeNumber + ".html";
                    WebViewSearchActivity.actionStart(GradeSearchActivity.this, gradeUrl, gradeClassList[4] + "查验");

                } else {

                    // Any selection other than 0, 1, 2 and 4 lands in this branch, which in the
                    // grid means position 3; it needs a score like position 1 and titles the page
                    // with gradeClassList[3].
                    if (TextUtils.isEmpty(etGradeScore.getText().toString().trim())) {
                        ToastUtil.showToast("请输入您要查询的评级分数");
                        return;
                    }

                    gradeUrl = "https://www.asgstamps.cn/certlookup/" + gradeNumber + "/" + etGradeScore.getText().toString().trim();
                    WebViewSearchActivity.actionStart(GradeSearchActivity.this, gradeUrl, gradeClassList[3] + "查验");
                }
            }
        });

        llGradeScan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // openCamera is handed over as a callback instead of being called here, so
                        // the scan screen opens only when PermissionUtils runs that callback.
                        PermissionUtils.requestPhotoPer(GradeSearchActivity.this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，根据图片进行内容搜索"
                                , () -> openCamera()
                        );

                    }
                }
        );


    }

    private void openCamera() {
        Intent intent = new Intent(this, ScanCodeNGCActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        gradeClassList = getResources().getStringArray(R.array.grade_search);
        MgvGradeSearchAdapter mgvGradeSearchAdapter = new MgvGradeSearchAdapter(this, gradeClassList);
        mgvGradeSearch.setAdapter(mgvGradeSearchAdapter);
        mgvGradeSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the position to the adapter and stores it in selection for the search
                // button to read.
                mgvGradeSearchAdapter.setSelectionPosition(position);
                selection = position;
                // Both optional rows are hidden first and each case re-shows only the row its
                // service needs, so switching services never leaves the previous row showing;
                // position 4 shows neither row.
                llGradeScan.setVisibility(View.GONE);
                llGradeScore.setVisibility(View.GONE);
                switch (selection) {
                    case 0:
                        ivGradeHint.setImageResource(R.mipmap.iv_ngc_grade);
                        llGradeScan.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        llGradeScore.setVisibility(View.VISIBLE);
                        ivGradeHint.setImageResource(R.mipmap.icon_check_pmg);
                        break;
                    case 2:
                        llGradeScan.setVisibility(View.VISIBLE);
                        ivGradeHint.setImageResource(R.mipmap.icon_check_pcgs);
                        break;
                    case 3:
                        ivGradeHint.setImageResource(R.mipmap.icon_check_asg);
                        llGradeScore.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ivGradeHint.setImageResource(R.mipmap.icon_check_asg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("评级查验");
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GradeSearchActivity.class);
        context.startActivity(intent);
    }

}
