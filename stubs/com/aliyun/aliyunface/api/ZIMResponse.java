/*
 * Stand-in for Aliyun face verification's com.aliyun.aliyunface.api.ZIMResponse (not served): the
 * outcome of ZIMFacade.verify. code 1000 means verified.
 */
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;

    public ZIMResponse(int code, String reason, String msg) {
        this.code = code;
        this.reason = reason;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ZIMResponse{code=" + code + ", reason=" + reason + ", msg=" + msg + "}";
    }
}
