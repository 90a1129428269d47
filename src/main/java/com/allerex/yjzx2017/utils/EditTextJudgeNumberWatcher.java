/*
 * TextWatcher that limits an EditText to at most 8 digits before the decimal point and 2 after it,
 * then calls an optional callback after each change. afterTextChanged calls judgeNumber, which
 * removes the character just before the cursor when a limit is exceeded. Because that deletion
 * edits the text again, afterTextChanged runs once more and the check repeats.
 */
package com.allerex.yjzx2017.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextJudgeNumberWatcher implements TextWatcher {

    private EditText editText;
    private TextDoneAfter textDoneAfter;

    public EditTextJudgeNumberWatcher(EditText editText, TextDoneAfter textDoneAfte) {
        this.editText = editText;
        this.textDoneAfter = textDoneAfte;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        judgeNumber(editable, editText);
        if (textDoneAfter != null) {
            textDoneAfter.done();
        }
    }

    /*最多保留8位整数、2位小数*/
    public void judgeNumber(Editable edt, EditText editText) {
        String temp = edt.toString();
        int posDot = temp.indexOf(".");
        int selectionStart = editText.getSelectionStart();
        // A cursor at 0, or a selection of -1, targets the last character instead, so the delete
        // range stays valid.
        if (selectionStart < 1) {
            selectionStart = edt.length();
        }
        // With no dot, "123456789" has 9 digits, so one character is removed.
        if (posDot < 0) {
            if (temp.length() <= 8) {
                return;
            } else {
                edt.delete(selectionStart - 1, selectionStart);
                return;
            }
        }
        if (posDot > 8) {
            edt.delete(selectionStart - 1, selectionStart);
            return;
        }
        // In "12.345" the dot is at index 2, so 6-2-1 = 3 decimals, which is over 2, and the
        // character before the cursor is removed.
        if (temp.length() - posDot - 1 > 2) {
            edt.delete(selectionStart - 1, selectionStart);
            return;
        }
    }

    public interface TextDoneAfter {
        void done();
    }
}
