/*
 * Holds one reply listing entries that wait for review: a status code and message, the total count
 * across every page, and the rows of the current page. Each RowsBean row carries two ids, the
 * poster's name and avatar, a title, a creation time and a notfix value.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * One page of review entries and the total over all pages. createtime is in epoch milliseconds.
 */
public class NoReviewList {

    private int ret;
    private String msg;
    /**
     * total counts entries over all pages, so it can exceed rows.size(); with 25 entries and 10
     * per page, for example, page 1 holds 10 rows while total is 25.
     */
    private int total;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here; it is null unless setRows
     * has been called.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int id;
        private int ksid;
        private String username;
        private String avatar;
        private String title;
        /**
         * A long because epoch milliseconds pass the int limit of 2,147,483,647 less than 25 days
         * after 1970.
         */
        private long createtime;
        private int notfix;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getKsid() {
            return ksid;
        }

        public void setKsid(int ksid) {
            this.ksid = ksid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getNotfix() {
            return notfix;
        }

        public void setNotfix(int notfix) {
            this.notfix = notfix;
        }
    }
}
