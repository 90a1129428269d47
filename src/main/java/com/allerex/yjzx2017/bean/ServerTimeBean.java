package com.allerex.yjzx2017.bean;

/**
 * Server clock from the auction socket, in milliseconds.
 */
public class ServerTimeBean {
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}
