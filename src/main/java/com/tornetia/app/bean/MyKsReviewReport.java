package com.tornetia.app.bean;

/**
 * Review counts of the sight-singing (shichang) and imitation-singing (mochange) categories.
 */
public class MyKsReviewReport {

    private int ret;
    private String msg;
    private ShichangBean shichang;
    private MochangeBean mochange;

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

    public ShichangBean getShichang() {
        return shichang;
    }

    public void setShichang(ShichangBean shichang) {
        this.shichang = shichang;
    }

    public MochangeBean getMochange() {
        return mochange;
    }

    public void setMochange(MochangeBean mochange) {
        this.mochange = mochange;
    }

    public static class ShichangBean {

        private int today;
        private int yesterday;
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

    public static class MochangeBean {

        private int today;
        private int yesterday;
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
