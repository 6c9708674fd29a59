/*
 * Holds the review report reply: ret and msg, plus one CountBean for each of the two categories.
 * Both categories use the same count class, so code that reads one can read the other. Getters and
 * setters only.
 */
package com.tornetia.app.bean;

/**
 * Review counts of the sight-singing (shichang) and imitation-singing (mochange) categories.
 */
public class MyKsReviewReport {

    private int ret;
    private String msg;
    /**
     * shichang and mochange stay null until set, even when ret is filled in.
     */
    private CountBean shichang;
    private CountBean mochange;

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

    public CountBean getShichang() {
        return shichang;
    }

    public void setShichang(CountBean shichang) {
        this.shichang = shichang;
    }

    public CountBean getMochange() {
        return mochange;
    }

    public void setMochange(CountBean mochange) {
        this.mochange = mochange;
    }

    /** Counts of one category: today, yesterday and in all. */
    public static class CountBean {

        private int today;
        private int yesterday;
        /**
         * all is kept separate from today and yesterday; nothing here works it out from them or
         * checks it against them.
         */
        private int all;

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getYesterday() {
            return yesterday;
        }

        public void setYesterday(int yesterday) {
            this.yesterday = yesterday;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }
    }
}
