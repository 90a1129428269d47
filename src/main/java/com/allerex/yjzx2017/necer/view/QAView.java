/*
 * Collapsible question-and-answer row with an optional download link. The constructor fills in
 * both texts and decides whether the answer starts open and whether the download link shows. After
 * that, a tap anywhere on the view toggles the answer and turns the arrow through AnimationUtils.
 * The download link shows a toast and then starts DownLoadService with a fixed file name and
 * address.
 */
package com.allerex.yjzx2017.necer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.service.DownLoadService;
import com.allerex.yjzx2017.necer.utils.AnimationUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ToastUtil;

public class QAView extends FrameLayout {
    private TextView tv_question;
    private TextView tv_answer;
    private ImageView iv_jiantou;
    private LinearLayout ll_question;
    private LinearLayout ll_answer;
    private TextView tvDownload;
    public QAView(Context context, boolean isShowAnswer, boolean showDownload,String question, String answer) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_qa_view, this);

        tv_question = findViewById(R.id.tv_question);
        tv_answer = findViewById(R.id.tv_answer);
        iv_jiantou = findViewById(R.id.iv_jiantou);
        ll_question = findViewById(R.id.ll_question);
        ll_answer = findViewById(R.id.ll_answer);
        tvDownload = findViewById(R.id.qa_download);

        tv_question.setText(question);
        tv_answer.setText(answer);
        if(showDownload){
            tvDownload.setVisibility(View.VISIBLE);
        }else{
            tvDownload.setVisibility(View.GONE);
        }

        // Starting open also runs up2down on the arrow, so the arrow matches the open state that
        // the first tap's down2up expects.
        if (isShowAnswer) {
            ll_answer.setVisibility(View.VISIBLE);
            AnimationUtils.up2down(iv_jiantou);
        } else {
            ll_answer.setVisibility(View.GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer's visibility is the only open or closed state. GONE means closed, so
                // a tap opens it and runs up2down; any other visibility closes it and runs
                // down2up.
                if (ll_answer.getVisibility() == View.GONE) {
                    ll_answer.setVisibility(View.VISIBLE);
                    AnimationUtils.up2down(iv_jiantou);
                } else {
                    ll_answer.setVisibility(View.GONE);
                    AnimationUtils.down2up(iv_jiantou);
                }
            }
        });

        // ClickProxy wraps the handler. The intent passes flag 0, the target file name and its
        // address to DownLoadService as extras, and the service is started with the context given
        // to the constructor.
        tvDownload.setOnClickListener(new ClickProxy(((v) ->{
            ToastUtil.showToast("文件下载中，请稍后");

            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("flag", 0);
            intent.putExtra("name", "entrust-form.doc");
            intent.putExtra("url", "https://www.auction-house.example/entrust-form.doc");
            context.startService(intent);

        })));

    }

    /**
     * Animates the view's height from start to end pixels over 300 ms by writing each animated int
     * into its layout params. The cast requires the view's params to be FrameLayout params,
     * otherwise it throws ClassCastException.
     */
    private void animation( int start, int end, View view) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
