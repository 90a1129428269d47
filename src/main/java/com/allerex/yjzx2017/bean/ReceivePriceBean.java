/*
 * Holds a bid result in two nested parts. cjdata carries the product's price fields, remaining
 * time, server time and error fields. cjlist carries one bid's user, price, add time and city.
 * Both parts start null and their setters store any value given, null included, so callers must
 * check each before reading it. Prices and sums are text and times use three number types, so any
 * comparison or arithmetic needs parsing or conversion by the caller.
 */
package com.allerex.yjzx2017.bean;

public class ReceivePriceBean {
    private CjdataBean cjdata;
    private CjlistBean cjlist;

    public CjlistBean getCjlist() {
        return cjlist;
    }

    public void setCjlist(CjlistBean cjlist) {
        this.cjlist = cjlist;
    }

    public CjdataBean getCjdata() {
        return cjdata;
    }

    public void setCjdata(CjdataBean cjdata) {
        this.cjdata = cjdata;
    }

    /**
     * Static nested, so an instance can be created without an outer ReceivePriceBean, which tools
     * that build objects by reflection require.
     */
    public static class CjlistBean {
        private String agency;
        /**
         * sum is kept as text, like the bid price, and no count is computed from the other fields
         * here.
         */
        private String sum;
        private String V_BidMemBusername;
        /**
         * The price is text, so compare only after parsing: as strings "900" sorts after "1200",
         * while as numbers 900 is smaller.
         */
        private String V_BidMemAprice;
        /**
         * This is a double while CjdataBean.serverTime is a long; mixing them converts the long to
         * double, which is exact only up to 2^53.
         */
        private double V_BidMemAaddtime;
        private String V_BidMemAuserid;
        private String cityname;
        private String V_BidMemApid;
        private String V_BidMemBid;
        private String bidlogname;
        /**
         * bidUserName is separate from V_BidMemBusername; nothing here copies one to the other or
         * prefers either.
         */
        private String bidUserName;

        public String getBidUserName() {
            return bidUserName;
        }

        public void setBidUserName(String bidUserName) {
            this.bidUserName = bidUserName;
        }

        public double getV_BidMemAaddtime() {
            return V_BidMemAaddtime;
        }

        public void setV_BidMemAaddtime(double V_BidMemAaddtime) {
            this.V_BidMemAaddtime = V_BidMemAaddtime;
        }

        public String getV_BidMemApid() {
            return V_BidMemApid;
        }

        public void setV_BidMemApid(String V_BidMemApid) {
            this.V_BidMemApid = V_BidMemApid;
        }

        public String getV_BidMemAprice() {
            return V_BidMemAprice;
        }

        public void setV_BidMemAprice(String V_BidMemAprice) {
            this.V_BidMemAprice = V_BidMemAprice;
        }

        public String getV_BidMemBusername() {
            return V_BidMemBusername;
        }

        public void setV_BidMemBusername(String V_BidMemBusername) {
            this.V_BidMemBusername = V_BidMemBusername;
        }

        public String getBidlogname() {
            return bidlogname;
        }

        public void setBidlogname(String bidlogname) {
            this.bidlogname = bidlogname;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getV_BidMemBid() {
            return V_BidMemBid;
        }

        public void setV_BidMemBid(String V_BidMemBid) {
            this.V_BidMemBid = V_BidMemBid;
        }

        public String getAgency() {
            return agency;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public String getV_BidMemAuserid() {
            return V_BidMemAuserid;
        }

        public void setV_BidMemAuserid(String V_BidMemAuserid) {
            this.V_BidMemAuserid = V_BidMemAuserid;
        }
    }

    /**
     * Also static nested, for the same reason as CjlistBean; its fields mix text prices with
     * numeric time values.
     */
    public static class CjdataBean {
        private String input_price;
        /**
         * Agency here and agency in CjlistBean both expose getAgency, but they are separate fields
         * in separate classes.
         */
        private String Agency;
        private String Uid;
        /**
         * ErrorCode and ErrorMsg are plain text; no code here inspects them, so callers decide
         * success by reading them.
         */
        private String ErrorCode;
        private String ErrorMsg;
        private long serverTime;
        /**
         * lefttime is an int and serverTime a long; this class does no conversion or countdown and
         * only stores both.
         */
        private int lefttime;
        /**
         * edu is an int that defaults to 0 when unset.
         */
        private int edu;
        private String bcnum;
        private String Pid;
        private String dq_price;

        public String getInput_price() {
            return input_price;
        }

        public void setInput_price(String input_price) {
            this.input_price = input_price;
        }

        public String getDq_price() {
            return dq_price;
        }

        public void setDq_price(String dq_price) {
            this.dq_price = dq_price;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String Pid) {
            this.Pid = Pid;
        }

        public String getBcnum() {
            return bcnum;
        }

        public void setBcnum(String bcnum) {
            this.bcnum = bcnum;
        }

        public int getEdu() {
            return edu;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public String getAgency() {
            return Agency;
        }

        public void setAgency(String Agency) {
            this.Agency = Agency;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String ErrorMsg) {
            this.ErrorMsg = ErrorMsg;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public int getLefttime() {
            return lefttime;
        }

        public void setLefttime(int lefttime) {
            this.lefttime = lefttime;
        }
    }
}
