/* Stand-in for Aliyun face verification's com.aliyun.aliyunface.api.ZIMCallback (not served): receives the verify result. */
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
