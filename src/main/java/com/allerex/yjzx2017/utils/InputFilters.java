/*
 * Installs an input filter that blocks any insertion containing '#' or '@'.
 */
package com.allerex.yjzx2017.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入限制(特殊字符)
 */

public class InputFilters {

    /**
     * setFilters replaces the field's existing filters, so any length limit set earlier on the
     * field is dropped.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {

        //设置过滤器
         editText.setFilters(new InputFilter[]{
            new InputFilter() {
                       @Override
                                  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                  String speChat="[#@]";
                                  Pattern pattern = Pattern.compile(speChat);//正则表达式处理字符串
                                  Matcher matcher = pattern.matcher(source.toString());
                                  // Returning "" drops the whole inserted chunk, so pasting "ab#c"
                                  // inserts nothing; returning null keeps the input as typed.
                                  if (matcher.find()) return "";
                                  else
                              return null;
                        }
                    }
             });
    }

}
