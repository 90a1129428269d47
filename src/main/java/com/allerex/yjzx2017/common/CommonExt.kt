/*
 * Extensions that shorten click listeners, hide views and link a button's enabled state to an edit
 * text.
 */
package com.allerex.yjzx2017.common

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.allerex.yjzx2017.view.DefaultTextWatcher

fun View.onClick(listener: View.OnClickListener){
    setOnClickListener(listener);
}

inline  fun View.onClick(crossinline method: () -> Unit) {
    setOnClickListener { method() }
}

inline fun Button.enable(et: EditText,crossinline method: () -> Boolean) {
    et.addTextChangedListener(object :DefaultTextWatcher(){
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Rechecked only on text changes, so the button's initial enabled state is left as it
            // was.
            isEnabled= method()
        }
    })
}

fun View.setVisible(visible:Boolean){
    // GONE frees the view's layout space.
    visibility= if(visible) View.VISIBLE else View.GONE
}
