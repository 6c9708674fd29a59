/*
 * Holds one reply of comments: status code, message, and rows where each RowsBean gives the
 * commenter's name and avatar, the comment text and its creation time. Unlike NoReviewList it has
 * no total, so the size of rows is the only count a caller gets.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * Comments on one item. createtime is in epoch milliseconds.
 */
public class TalkList {

    private int ret;
    private String msg;
    private List<RowsBean> rows;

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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String username;
        private String contents;
        /**
         * A long since millisecond timestamps overflow an int; divide by 1000 for seconds, so
         * 1,500,000 ms is 1,500 s.
         */
        private long createtime;
        private String avatar;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
