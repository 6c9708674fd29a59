/*
 * Wraps a reply's status code, message and training-point rows; each RowsBean has an id, title,
 * page image, test count, the lastname and lasttime pair, and a mode.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * Training points for the exercise tab. lasttime is in epoch milliseconds.
 */
public class TrainPoints {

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

    /**
     * Returns the stored list itself; it is null unless setRows ran, which differs from an empty
     * list of points.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int id;
        private String title;
        private String pageimage;
        /**
         * testcount and mode are ints, so they read 0 when not set.
         */
        private int testcount;
        /**
         * lastname and lasttime are set separately, so one can be filled while the other stays
         * null or 0.
         */
        private String lastname;
        /**
         * A long for epoch milliseconds; an int would wrap after 2,147,483,647 ms, about 24.9
         * days, and turn negative.
         */
        private long lasttime;
        private int mode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPageimage() {
            return pageimage;
        }

        public void setPageimage(String pageimage) {
            this.pageimage = pageimage;
        }

        public int getTestcount() {
            return testcount;
        }

        public void setTestcount(int testcount) {
            this.testcount = testcount;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public long getLasttime() {
            return lasttime;
        }

        public void setLasttime(long lasttime) {
            this.lasttime = lasttime;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
