/*
 * Counter with minus and plus buttons around a number field, used to pick a quantity between
 * mBuyMin and the smaller of mBuyMax and inventory. A button click reads the field through
 * getNumber, moves the value by mStep without passing a bound, writes the result back and reports
 * it with mPosition to OnChangeValueListener; reaching a bound calls OnWarnListener instead. A
 * typed number is checked only when setEditTextFocus runs onNumberInput. The limit setters do not
 * re-clamp the shown number, so set the bounds before calling setCurrentNumber.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.allerex.yjzx2017.R;

public class NumAddSubView extends LinearLayout implements View.OnClickListener{
	private TextView btnSub;
	private TextView btnAdd;
	private EditText etCount;
	private LinearLayout llNumberAddBuy;

	private int mBuyMax = Integer.MAX_VALUE; //最大购买量
    /**
     * The last value written by this view; onClick reads the field again first, so typed text
     * takes priority over this.
     */
    private int inputValue = 1;//初始化购买值
    private int inventory = Integer.MAX_VALUE ; // 库存量最大值
    private int mBuyMin = 1;//最小购买量
	private OnWarnListener mOnWarnListener;//提示回调
    private OnChangeValueListener mOnChangeValueListener;//监听值变化

	private int mStep = 1;//每次添加或者减去的值，默认为1
	/**
	 * Passed back unchanged with every onChangeValue call, so the listener can tell which instance
	 * changed.
	 */
	private int mPosition = 0;//每个定制项的编号，只用于定制列表中

	public NumAddSubView(Context context) {
		this(context, null);
	}

	public NumAddSubView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumAddSubView(final Context context, AttributeSet attrs,
                         int defStyle) {
		super(context, attrs, defStyle);
		View view = View.inflate(context, R.layout.number_add_sub_layout,
				this);
		btnSub = (TextView) view
				.findViewById(R.id.btn_sub);
		btnAdd = (TextView) view
				.findViewById(R.id.btn_add);
		etCount = (EditText) view
				.findViewById(R.id.et_count);
		llNumberAddBuy = view.findViewById(R.id.ll_number_add_buy);
		btnSub.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		etCount.setOnClickListener(this);

		//从布局中获取值
		if (attrs != null) {
			// The boolean at index 0 (default true) decides whether the field accepts typing, and
			// the drawables at indexes 3 and 4 replace the plus and minus backgrounds only when
			// present. Without attrs, the field keeps the settings from the inflated layout.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberAddSubView);
			boolean canInputable = typedArray.getBoolean(0, true);
			typedArray.recycle();

			TintTypedArray tta = TintTypedArray.obtainStyledAttributes(context,attrs,R.styleable.NumberAddSubView);
			Drawable Add_Drawable = tta.getDrawable(3);
			if(Add_Drawable != null){
				btnAdd.setBackground(Add_Drawable);
			}
			Drawable Sub_Drawable = tta.getDrawable(4);
			if(Sub_Drawable != null){
				btnSub.setBackground(Sub_Drawable);
			}
			tta.recycle();
			setEditable(canInputable);
		}
	}


	private void setEditable(boolean canInputable) {
		if(canInputable){
			etCount.setFocusable(true);
			// DigitsKeyListener with no arguments accepts only the digits 0-9, so a minus sign or
			// a decimal point cannot be typed.
			etCount.setKeyListener(new DigitsKeyListener());
		}else{
			etCount.setFocusable(false);
			etCount.setKeyListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_add) {
			inputValue = getNumber();
			//限购
			if (inputValue < Math.min(mBuyMax , inventory)) {
				// The step is capped at the distance to the limit. Example: mBuyMax 10, inventory
				// 7, value 5, mStep 5 gives a limit of 7, so 5 + min(5, 2) = 7; the next click
				// fails the check and gives the inventory warning, since 7 < 10.
				inputValue += Math.min(mStep, Math.min(mBuyMax , inventory) - inputValue);
				etCount.setText(inputValue + "");
				if (mOnChangeValueListener != null) {
					mOnChangeValueListener.onChangeValue(inputValue, mPosition);
				}
			}else {
				// When inventory equals mBuyMax, the buy-max warning is the one given.
				if (inventory < mBuyMax) {
					warningForInventory();//提示库存不足
				} else {
					warningForBuyMax();//提示超过最大购买量
				}
			}
		} else if (id == R.id.btn_sub) {
			// A typed value above the limit is first pulled down to it. Example: 12 with a limit
			// of 7 becomes 7, then mStep 5 and mBuyMin 1 give 7 - min(5, 6) = 2.
			inputValue = Math.min(getNumber(), Math.min(mBuyMax , inventory));
			if (inputValue > mBuyMin) {
				inputValue -= Math.min(mStep, inputValue - mBuyMin);
				etCount.setText(inputValue + "");
				if (mOnChangeValueListener != null) {
					mOnChangeValueListener.onChangeValue(inputValue, mPosition);
				}
			}else{
				warningForBuyMin();//提示小于最小购买量
			}
		} else if (id == R.id.et_count) {
			// Tapping the field puts the cursor after the last digit.
			etCount.setSelection(etCount.getText().toString().length());
		}
	}


    /**
     提示小于最小购买量
     */
	private void warningForBuyMin() {
		if(mOnWarnListener != null){
            mOnWarnListener.onWarningForBuyMin(mBuyMin);
		}
	}


    /**
     提示超过最大购买量
     */
    private void warningForBuyMax() {
		if(mOnWarnListener != null){
			mOnWarnListener.onWarningForBuyMax(mBuyMax);
		}
	}


    /**
     提示库存不足
     */
    private void warningForInventory() {
		if (mOnWarnListener != null) {
			mOnWarnListener.onWarningForInventory(inventory);
		}
	}


    /**
     按输入框中的数量校验并更新购买数量
     */
	private void onNumberInput() {
		// A value below mBuyMin is raised without any warning, unlike a value above the upper
		// limit.
		int value = getNumber();
		if(value < mBuyMin){
			inputValue = mBuyMin;
			etCount.setText(inputValue + "");
			if (mOnChangeValueListener != null) {
				mOnChangeValueListener.onChangeValue(inputValue, mPosition);
			}
			return;
		}
		int maxValue = Math.min(mBuyMax,inventory);
		if (value > maxValue) {
			if (inventory < mBuyMax) {
				warningForInventory();
			} else {
				warningForBuyMax();
			}
			inputValue = maxValue;
			etCount.setText(inputValue + "");
			if (mOnChangeValueListener != null) {
				mOnChangeValueListener.onChangeValue(inputValue, mPosition);
			}
		} else {
			inputValue = value;
			if (mOnChangeValueListener != null) {
				mOnChangeValueListener.onChangeValue(value, mPosition);
			}
		}
	}

    /**
     * 获取购买数目
     */
	public int getNumber() {
		int value;
		try {
			// Empty, non-numeric or out-of-int-range text throws here; the field is then reset to
			// mBuyMin and that value is returned, so calling this can change the shown text.
			value = Integer.parseInt(etCount.getText().toString());
		} catch (NumberFormatException e) {
			etCount.setText(mBuyMin + "");
			value = mBuyMin;
		}
		return value;
	}
	
	public NumAddSubView setCurrentNumber(int number){
		// Clamps into the range from mBuyMin to min(mBuyMax, inventory), using the bounds set at
		// call time, and does not notify the change listener.
		inputValue = number < mBuyMin ? mBuyMin: Math.min(Math.min(mBuyMax, inventory), number);
		etCount.setText(inputValue + "");
		return this;
	}

	/**
	 * 库存量
	 */
	public int getInventory() {
		return inventory;
	}

	public NumAddSubView setInventory(int inventory) {
		// Only stored; the shown number is not re-clamped until the next click or onNumberInput.
		this.inventory = inventory;
		return this;
	}

	public int getBuyMax() {
		return mBuyMax;
	}

    /**
     * 设置最大购买量
     */
    public NumAddSubView setBuyMax(int buyMax) {
        // Only stored; a shown number above the new maximum remains until the next click or check.
        mBuyMax = buyMax;
        return this;
    }

	/**
	 * 设置position
	 */
    public NumAddSubView setPosition(int position) {
        mPosition = position;
		return this;
    }
    public int getPosition() {
        return mPosition;
    }

	/**
	 * 设置最小购买量
	 */

	public NumAddSubView setBuyMin(int buyMin) {
        // Only stored; the shown number is not raised to the new minimum until the next click or
        // check.
        mBuyMin = buyMin;
		return this;
	}

    /**
     * 设置提示回调
     */
	public NumAddSubView setOnWarnListener(OnWarnListener onWarnListener) {
		this.mOnWarnListener = onWarnListener;
		return this;
	}

    public interface OnWarnListener {
		void onWarningForBuyMax(int max);
		void onWarningForBuyMin(int min);
		void onWarningForInventory(int inventory);
	}

	/**
	 * 监听值变化
     */
	public NumAddSubView setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
		mOnChangeValueListener = onChangeValueListener;
		return this;
	}
	public interface OnChangeValueListener {
        void onChangeValue(int value, int position);
    }

    /**
     *     获取每次加减之间的步进值
     */
    public int getStep() {
        return mStep;
    }
    /**
     *     设置每次加减的步进值
     */
    public NumAddSubView setStep(int step) {
        // Both buttons use this step, but each click still stops at its bound, so the last step
        // may be shorter.
        mStep = step;
        return this;
    }

	/**
	 EditText失去焦点
	 */
	public void setEditTextFocus(boolean isFocus){
		// Clears the field's focus and makes the container focusable so that focus can settle
		// there, then checks the typed value through onNumberInput.
		etCount.clearFocus();
		llNumberAddBuy.setFocusable(true);
		llNumberAddBuy.setFocusableInTouchMode(true);
		onNumberInput();
	}
}
