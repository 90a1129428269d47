/*
 * Shows digits in the clear: init calls the parent's changePassType(1) directly, and the override
 * ignores every later call.
 */
package com.allerex.yjzx2017.view

import android.content.Context
import android.util.AttributeSet

/**
 * 6 位短信验证码框：与 VerificationView 相同，但数字始终明文显示。
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerificationView(context, attrs, defStyleAttr) {

    init {
        super.changePassType(1)
    }

    override fun changePassType(type: Int) {
        // A code is never hidden.
    }
}
