/*
 * Wraps a reply's status code, message and a single DataBean profile holding the id, nickname,
 * mobile number, avatar URL, points and three more int fields.
 */
package com.tornetia.app.bean;

/**
 * The signed-in user's profile. groupid 1 marks a teacher.
 */
public class UserInfo {

    private int ret;
    private String msg;
    /**
     * data is one object, not a list; it stays null unless set, so reading it needs a null check.
     */
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * userId is an int, so ids above 2,147,483,647 cannot be held.
         */
        private int userId;
        private String nickname;
        private String mobile;
        private String avatarUrl;
        /**
         * points is an int and reads 0 for a profile built without it.
         */
        private int points;
        /**
         * bindwechat and hasreview are ints rather than booleans, so they read 0 when unset.
         */
        private int bindwechat;
        /**
         * Compared as an int: only the exact value 1 marks a teacher, so 0, 2 or any other value
         * does not.
         */
        private int groupid;
        private int hasreview;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getBindwechat() {
            return bindwechat;
        }

        public void setBindwechat(int bindwechat) {
            this.bindwechat = bindwechat;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public int getHasreview() {
            return hasreview;
        }

        public void setHasreview(int hasreview) {
            this.hasreview = hasreview;
        }
    }
}
