/*
 * Describes one payment method with title, image, rate and jump type, and nests a Config holding a
 * Bank with account name, bank name and number.
 */
package com.allerex.yjzx2017.controller.finance.bean;

public class PayWayBean {

    public String title;
    public String image;
    public String description;
    public double recharge_rate;
    public String recharge_rate_amount;
    public int jump_type;
    public Config config= new Config();
    public String alert_info;
    public int type;

    /**
     * Both setters swap null for a new empty object, so config.bank can be read after them without
     * null checks.
     */
    public void setConfig(Config config) {
        if(config == null)
            this.config = new Config();
        else
            this.config = config;
    }

    public static class Config {
        public Bank bank = new Bank();

        public void setBank(Bank bank) {
            if(bank == null)
                this.bank = new Bank();
            else
                this.bank = bank;
        }
    }

    public static class Bank {
        public String bank_username;
        public String bank_name;
        public String bank_number;
    }


}
