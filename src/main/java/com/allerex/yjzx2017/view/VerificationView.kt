/*
 * Builds a PIN entry of LENGTH boxes over a hidden EditText: the EditText takes the keystrokes
 * with transparent text, and a row of TextViews shows one character each. Every text change runs
 * showValue, which fills the boxes as dots or digits according to passType, and reaching LENGTH
 * characters calls the callback given to setFinish. Tapping the row calls focus to bring up the
 * keyboard.
 */
package com.allerex.yjzx2017.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 6 位数字密码框：一排方格，输入由一个透明的数字输入框接收。
 * 密码类型 0 显示圆点，1 显示数字；输满 6 位时回调 setFinish 传入的函数。
 */
open class VerificationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the value; it is added first, so the row of boxes is drawn over it.
     */
    private val input = EditText(context)
    private val boxes = ArrayList<TextView>()
    private var finish: ((String) -> Unit)? = null
    private var passType = 0

    init {
        val dp = resources.displayMetrics.density
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // The filter caps the text at LENGTH, so extra keystrokes are dropped and the value never
        // outgrows the boxes.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(LENGTH))
        input.isCursorVisible = false
        input.setTextColor(Color.TRANSPARENT)
        input.background = null
        input.isLongClickable = false
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        for (i in 0 until LENGTH) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            box.setTextColor(Color.BLACK)
            val frame = GradientDrawable()
            // Stroke is one dp in pixels but never below 1; e.g. density 0.75 truncates to 0 and
            // becomes 1.
            frame.setStroke(Math.max(1, dp.toInt()), Color.LTGRAY)
            frame.cornerRadius = 4 * dp
            box.background = frame
            // Zero width with weight 1 makes the boxes share the row width equally.
            val lp = LinearLayout.LayoutParams(0, (46 * dp).toInt(), 1f)
            lp.setMargins((4 * dp).toInt(), 0, (4 * dp).toInt(), 0)
            row.addView(box, lp)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The row covers the EditText, so its click is routed to focus.
        row.setOnClickListener { focus() }

        input.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                showValue()
                val value = s?.toString() ?: ""
                // Fires each time the length reaches LENGTH, including after clear and retyping; a
                // shorter value only updates the boxes.
                if (value.length == LENGTH) {
                    finish?.invoke(value)
                }
            }
        })
    }

    private fun showValue() {
        val value = input.text.toString()
        for (i in 0 until LENGTH) {
            boxes[i].text = when {
                // Boxes past the typed length are blank; any passType other than 1 shows a dot.
                i >= value.length -> ""
                passType == 1 -> value[i].toString()
                else -> "●"
            }
        }
    }

    /** Called with the whole value once all boxes are filled. */
    fun setFinish(finish: (String) -> Unit) {
        this.finish = finish
    }

    /** Puts the focus on the boxes and opens the number keyboard. */
    fun focus() {
        input.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Empties every box. */
    fun clear() {
        // Emptying the text runs the watcher, which blanks every box without calling the finish
        // callback.
        input.setText("")
    }

    /** True when all boxes are filled. */
    fun returnValue(): Boolean = input.text.length == LENGTH

    /** 0: digits shown as dots; 1: digits shown. */
    open fun changePassType(type: Int) {
        passType = type
        showValue()
    }

    companion object {
        const val LENGTH = 6
    }
}
