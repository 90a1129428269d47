/*
 * Holds a push message's scenario and scenario_info as raw strings; nothing here parses or checks
 * them.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;

//推送消息模块
public class JPushMainBean implements Serializable {

    /**
     * Only String fields, so default Java serialization covers the whole object.
     */
    private String scenario;
    private String scenario_info;


    public String getScenario_info() {
        return scenario_info;
    }

    public void setScenario_info(String scenario_info) {
        this.scenario_info = scenario_info;
    }


    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

}
