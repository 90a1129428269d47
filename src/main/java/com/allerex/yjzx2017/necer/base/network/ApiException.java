/*
 * An unchecked exception for an error the server reports. It holds the server's code and message;
 * getApiMessage returns the same text as getMessage.
 */
package com.allerex.yjzx2017.necer.base.network;

/**
 * 接口返回的业务错误（非网络错误），RxObserver 显示其中的提示文字。
 */
public class ApiException extends RuntimeException {

    private final String code;
    private final String apiMessage;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
        this.apiMessage = message;
    }

    public String getCode() {
        return code;
    }

    public String getApiMessage() {
        return apiMessage;
    }
}
