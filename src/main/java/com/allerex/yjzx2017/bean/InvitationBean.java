/*
 * Holder of the invitation page: a DataBean with a list of prize tiers and a list of invited
 * users. There are no setters, so fields stay null or 0 unless filled reflectively. data and both
 * lists may therefore be null.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * Invite-friends page: prizes by level and the invited users.
 */
public class InvitationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LevelPrizeBean> levelPrize;
        /**
         * Either list may be null rather than empty; callers check before iterating.
         */
        private List<UserListBean> userList;

        public List<LevelPrizeBean> getLevelPrize() {
            return levelPrize;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class LevelPrizeBean {
            private String title;
            private String prizeName;
            private String img;
            /**
             * An int code that nothing in this class interprets.
             */
            private int status;

            public String getTitle() {
                return title;
            }

            public String getPrizeName() {
                return prizeName;
            }

            public String getImg() {
                return img;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class UserListBean {
            private String name;
            /**
             * entPrice and aucPrice are Strings, so callers parse them before totalling or
             * comparing.
             */
            private String entPrice;
            private String aucPrice;

            public String getName() {
                return name;
            }

            public String getEntPrice() {
                return entPrice;
            }

            public String getAucPrice() {
                return aucPrice;
            }
        }
    }
}
