/*
 * Stand-in for the Sobot SDK's com.sobot.chat.api.model.Information (not served): the settings a chat is
 * opened with.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;

public class Information implements Serializable {
    private String app_key;
    private String visit_title;
    private boolean useVoice = true;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getVisit_title() {
        return visit_title;
    }

    public void setVisit_title(String visit_title) {
        this.visit_title = visit_title;
    }

    public boolean isUseVoice() {
        return useVoice;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }
}
