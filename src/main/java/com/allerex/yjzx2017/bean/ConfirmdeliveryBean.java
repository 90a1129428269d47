/*
 * Read-only nested holder for delivery data, going data, then info, then one address plus a list
 * of pick-up points. Any level can be null, so reading an address means null-checking getData(),
 * then getInfo(), then getAddress(). No setters exist, so values arrive only by reflective
 * filling.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * Order "confirm delivery" screen: the address and the pick-up points.
 */
public class ConfirmdeliveryBean {
    /**
     * Null when never filled; check it before calling getInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Info info;

        public Info getInfo() {
            return info;
        }

        public static class Info {
            /**
             * May be null as well as carrying id 0, so callers test both before showing an
             * address.
             */
            private AddressBean address;
            /**
             * May be null or empty; callers check both before listing pick-up points.
             */
            private List<ConsignorBean> consignor;

            public AddressBean getAddress() {
                return address;
            }

            public List<ConsignorBean> getConsignor() {
                return consignor;
            }

            /**
             * The delivery address; id 0 means none is set.
             */
            public static class AddressBean {
                /**
                 * An int left unfilled defaults to 0, so a missing id reads the same as the id 0
                 * that marks no address.
                 */
                private int id;
                private int type;
                private String name;
                private String phone;
                /**
                 * Kept as a String, so leading zeros and letters are preserved.
                 */
                private String id_card;
                private String address;

                public int getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public String getId_card() {
                    return id_card;
                }

                public String getAddress() {
                    return address;
                }
            }

            /**
             * A pick-up point.
             */
            public static class ConsignorBean {
                private int id;
                private String title;
                private String address;
                private String contact;
                /**
                 * Kept as a raw String; no date parsing happens here.
                 */
                private String consignor_date;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getAddress() {
                    return address;
                }

                public String getContact() {
                    return contact;
                }

                public String getConsignor_date() {
                    return consignor_date;
                }
            }
        }
    }
}
