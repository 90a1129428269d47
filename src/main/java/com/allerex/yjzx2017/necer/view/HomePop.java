/*
 * Partial-shadow popup with two options. Tapping either option calls the matching listener method
 * and then dismisses the popup, which also calls the listener's onDismiss. One tap therefore gives
 * two callbacks, the option first and onDismiss second, while closing without a choice gives only
 * onDismiss. A listener must be set before any option is tapped or the popup is dismissed, because
 * every handler calls it directly.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.allerex.yjzx2017.R;

public class HomePop extends PartShadowPopupView {
    public HomePop(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_idea = findViewById(R.id.tv_idea);
        TextView tv_article = findViewById(R.id.tv_article);
        tv_idea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // The choice is reported before dismiss(), so the caller handles it before its
               // onDismiss runs.
               onClickHomePopListener.onWriteIdea();
               dismiss();
            }
        });

        tv_article.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               onClickHomePopListener.onWriteArticle();
               dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        onClickHomePopListener.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_idea and tv_article, because onCreate looks up both to attach
        // click handlers.
        return R.layout.pop_home;
    }

    private OnClickHomePopListener onClickHomePopListener;

    public void setOnClickHomePopListener(OnClickHomePopListener onClickHomePopListener) {
        this.onClickHomePopListener = onClickHomePopListener;
    }

    public interface OnClickHomePopListener{
        void onWriteIdea();
        void onWriteArticle();
        void onDismiss();
    }

}
