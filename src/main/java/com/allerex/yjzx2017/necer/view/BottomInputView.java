/*
 * Inflates a layout with an editable comment field and a plain text view. setInputEnable shows one
 * of the two and hides the other. getInput and getEditText expose the editable field to callers
 * such as BottomCommentDialog.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

/**
 * Describe:底部输入或者不能输入的view
 */
public class BottomInputView extends FrameLayout {

    private EditText et_comment;
    private TextView tv_comment;

    public BottomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_input, this);
        et_comment = findViewById(R.id.et_comment);
        tv_comment = findViewById(R.id.tv_comment);
    }
    public EditText getEditText() {
        return et_comment;
    }


    /**
     * Reads the current contents of the editable field, even while setInputEnable(false) has
     * hidden it.
     */
    public String getInput(){
       return et_comment.getText().toString();
    }

    private BottomCommentDialog.OnClickPushListener onClickPushListener;

    /**
     * true shows the edit field and takes the text view out of layout (GONE). false does the
     * reverse.
     */
    public void setInputEnable(boolean inputEnable){
        et_comment.setVisibility(inputEnable?VISIBLE:GONE);
        tv_comment.setVisibility(inputEnable?GONE:VISIBLE);
    }

}
