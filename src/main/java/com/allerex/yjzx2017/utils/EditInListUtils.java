/*
 * Compound view that inflates a label plus an EditText for entering a whole-number quantity inside
 * a list row identified by a position. Every text change goes through onTextChanged into
 * onNumberInput. That method parses the field with getNumber and either passes an over-limit value
 * to the warn listener or stores it and tells the change listener along with the row position.
 * setCurrentNumber clamps a value into the min/max range and writes it into the field, which
 * re-enters the same text-change path. Set the bounds, position and listeners before setting a
 * number, because clamping and callbacks read them at call time.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

public class EditInListUtils extends LinearLayout implements View.OnClickListener, TextWatcher {
    private int mBuyMax = Integer.MAX_VALUE;
    /**
     * Last accepted value, set by setCurrentNumber after clamping and by onNumberInput only when
     * the typed value is within mBuyMax.
     */
    private int inputValue = 0;
    /**
     * Lower bound used only by setCurrentNumber; typed input below it is not clamped.
     */
    private int mBuyMin = 0;
    private TextView tvEntrustName;
    private EditText etInput;
    private int mPosition = 0;

    private OnWarnListener mOnWarnListener;
    private OnChangeValueListener mOnChangeValueListener;

    public EditInListUtils(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs,defStyleAttr);
    }

    public EditInListUtils(Context context) {
        this(context, null);
    }
    public EditInListUtils(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    // Attributes are only applied when they are supplied
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why findViewById on this view works next.
        LayoutInflater.from(context).inflate(R.layout.edit_in_list_layout, this);
        tvEntrustName = findViewById(R.id.tv_entrust_name);
        etInput = findViewById(R.id.et_entrust_price);
        // With the watcher registered here, every later setText, including the one from
        // setCurrentNumber, runs onNumberInput.
        etInput.addTextChangedListener(this);
        etInput.setOnClickListener(this);
        if (attrs!=null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EditInListUtils);
            int inputwidth = ta.getDimensionPixelSize(5, -1);
            int textSize = ta.getDimensionPixelSize(3, 30);
            int inputColor= ta.getColor(0,Color.BLACK);
            ta.recycle();
            etInput.setTextColor(inputColor);
            // The width defaults to -1, so the field keeps its layout width unless a positive
            // width is given; the height then fills this view.
            if (inputwidth>0){
                LayoutParams params=new LayoutParams(inputwidth,LayoutParams.MATCH_PARENT);
                etInput.setLayoutParams(params);
            }
            if (inputColor>0){
                etInput.setTextColor(inputColor);
            }
        }
    }
    /**
     * DigitsKeyListener limits typed characters to digits, and a null key listener stops keyboard
     * input altogether.
     */
    private void setEditable(boolean editable) {
        if (editable) {
            etInput.setFocusable(true);
            etInput.setKeyListener(new DigitsKeyListener());
        } else {
            etInput.setFocusable(false);
            etInput.setKeyListener(null);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_entrust_price:
                // Tapping the field moves the cursor to the end of its text, for example to
                // position 3 for "120", so typing appends.
                etInput.setSelection(etInput.getText().toString().length());
                break;
        }
    }

    private void warningForBuyMax() {
        if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    /**
     * Empty text parses to 0 and is ignored, so clearing the field neither stores 0 nor fires a
     * callback. With mBuyMax 10, typing "15" warns with 10 and leaves inputValue unchanged, while
     * "7" stores 7 and calls onChangeValue(7, mPosition).
     */
    private void onNumberInput() {
        int number = getNumber();
        if (number == 0) {
            return;
        }
        if (number > mBuyMax) {
            warningForBuyMax();
        } else {
            inputValue = number;
            if (mOnChangeValueListener != null) {
                mOnChangeValueListener.onChangeValue(number, mPosition);
            }
        }
    }

    /**
     * With min 1 and max 10, an input of 0 becomes 1, 15 becomes 10, and 5 stays 5. Writing the
     * text triggers onNumberInput, so the change listener hears about any nonzero result.
     */
    public EditInListUtils setCurrentNumber(int currentNumber) {
        if (currentNumber < mBuyMin) {
            inputValue = mBuyMin;
        } else {
            inputValue = Math.min(mBuyMax, currentNumber);
        }
        etInput.setText(inputValue + "");
        return this;
    }

    public int getBuyMax() {
        return mBuyMax;
    }


    public EditInListUtils setBuyMax(int buyMax) {
        this.mBuyMax = buyMax;
        return this;
    }

    public EditInListUtils setPosition(int position) {
        this.mPosition = position;
        return this;
    }

    public int getPosition() {
        return this.mPosition;
    }

    public EditInListUtils setBuyMin(int buyMin) {
        this.mBuyMin = buyMin;
        return this;
    }

    public EditInListUtils setOnWarnListener(OnWarnListener onEmptyListener) {
        this.mOnWarnListener = onEmptyListener;
        return this;
    }

    public EditInListUtils setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        this.mOnChangeValueListener = onChangeValueListener;
        return this;
    }

    /**
     * An empty field gives 0; any other text goes to Integer.parseInt, which throws
     * NumberFormatException for non-digit text or a value beyond the int range.
     */
    public int getNumber() {
        if (("").equals(etInput.getText().toString())){
            return 0;
        }else {
            return Integer.parseInt(etInput.getText().toString());
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.onNumberInput();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnWarnListener {

        /**
         * 买入达到最大值
         */
        void onWarningForBuyMax(int max);
    }

    public interface OnChangeValueListener {

        /**
         * 数值改变，可用来动态修改你的其它已经显示的数据
         */
        void onChangeValue(int number,int position);
    }
}
