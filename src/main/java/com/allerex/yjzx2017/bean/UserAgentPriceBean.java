/*
 * Models an agent price response: an int state_code and a message string, plus a nested DataBean
 * with an int agentprice and an addtime string. Accessors only read and write fields and set no
 * defaults, so data stays null until setData is called.
 */
package com.allerex.yjzx2017.bean;

public class UserAgentPriceBean {

    private DataBean data;
    private int state_code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * Held as int, so a price with a fractional part cannot be stored in this field.
         */
        private int agentprice;
        private String addtime;

        public int getAgentprice() {
            return agentprice;
        }

        public void setAgentprice(int agentprice) {
            this.agentprice = agentprice;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
