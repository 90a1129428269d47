/*
 * Two-method callback: onSuccess receives a result string, and onError receives a result string
 * plus an int code.
 */
package com.allerex.yjzx2017.utils;

public interface NetCallback {
    void onSuccess(String result);
    void onError(String result,int code);
}
