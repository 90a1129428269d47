/*
 * Toolbar that inflates its own layout into itself and offers setters for a custom title, a
 * right-side text action with an optional icon, a back button listener and a divider line. Every
 * constructor ends in initView, which looks up the child views, so each setter relies on the
 * inflated layout containing those ids.
 */
package com.allerex.yjzx2017.view.toobar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.allerex.yjzx2017.R;

public class CommonToolbar extends Toolbar {
    private LayoutInflater mInflater;
    private View mView;
    private Context mContext;
    private TextView mTitle;
    private TextView mSetting;
    private ImageView mBack;
    private View mLine;

    public CommonToolbar(Context context) {
        this(context,null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView() ;
    }
    
    /**
     * Inflating with this toolbar as the root makes the children its own, so findViewById can
     * resolve them. The null check keeps a repeated call from inflating the layout a second time.
     */
    private void initView() {
        if (mView == null){
            mInflater = LayoutInflater.from(getContext());
            mView = mInflater.inflate(R.layout.common_toolar,this) ;

        }
        mTitle = findViewById(R.id.tv_title_white);
        mSetting = findViewById(R.id.tv_setting_white);
        mBack = findViewById(R.id.iv_back_white);
        mLine = findViewById(R.id.view_line_white);
    }

    public void setLine(boolean b) {
        if (b) {
            mLine.setVisibility(View.VISIBLE);
        } else {
            mLine.setVisibility(View.GONE);
        }
    }

    public void setMainTitle(String title) {
        // Setting the built-in title to a single space blanks it, so only the custom title view
        // shows text.
        this.setTitle(" ");
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
    }

    public void setMainTitleColor(int color) {
        mTitle.setTextColor(color);

    }

    public void setLeftTitleClickListener(OnClickListener onClickListener) {
        mBack.setOnClickListener(onClickListener) ;
    }

    public void setRightTitleText(String text) {
        mSetting.setVisibility(View.VISIBLE) ;
        mSetting.setText(text);
    }

    public void setRightTitleColor(int color) {
        mSetting.setTextColor(color);
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
     * minimum width and height and placed to the right of the text.
     */
    public void setRightTitleDrawable(int resId) {
        Drawable icon = ContextCompat.getDrawable(this.getContext(), resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mSetting.setCompoundDrawables(null,null,icon,null);
    }

    public void setRightTitleClickListener(OnClickListener onClickListener) {
        mSetting.setOnClickListener(onClickListener) ;
    }
}
