/*
 * Plain data holder for a response carrying a status code, a message and one DataBean of access
 * flags with matching end times. Each getter returns the last value set, with no checks or derived
 * results, so callers must interpret the flags and times themselves.
 */
package com.tornetia.app.bean;

public class UserPower {

    private int ret;
    private String msg;
    /**
     * Null until setData is called, so getData().isVip4() and similar calls need a null check
     * first.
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

    /**
     * Not Serializable, so it cannot be passed on through Java serialization as it stands.
     */
    public static class DataBean {

        /**
         * Every boolean flag starts false, so an object with nothing set reports no access at all.
         */
        private boolean gaojiVip;
        private boolean chujiVip;
        private boolean zhongjiVip;
        private boolean yikaoVip;
        private boolean vip4;
        private boolean vip5;
        private boolean vip6;
        /**
         * The long end times read 0 when unset, which no code here distinguishes from a real value
         * of 0.
         */
        private long chujiEndTime;
        private long zhongjiEndTime;
        /**
         * This and the next two fields are typed as Object, unlike the long end times, so they can
         * hold null or any type assigned to them; a caller must check and cast before using one as
         * a number.
         */
        private Object yikaoEndTime;
        private Object vip4EndTime;
        private Object vip5EndTime;
        private long vip6EndTime;

        public boolean isGaojiVip() {
            return gaojiVip;
        }

        public void setGaojiVip(boolean gaojiVip) {
            this.gaojiVip = gaojiVip;
        }

        public boolean isChujiVip() {
            return chujiVip;
        }

        public void setChujiVip(boolean chujiVip) {
            this.chujiVip = chujiVip;
        }

        public boolean isZhongjiVip() {
            return zhongjiVip;
        }

        public void setZhongjiVip(boolean zhongjiVip) {
            this.zhongjiVip = zhongjiVip;
        }

        public boolean isYikaoVip() {
            return yikaoVip;
        }

        public void setYikaoVip(boolean yikaoVip) {
            this.yikaoVip = yikaoVip;
        }

        public boolean isVip4() {
            return vip4;
        }

        public void setVip4(boolean vip4) {
            this.vip4 = vip4;
        }

        public boolean isVip5() {
            return vip5;
        }

        public void setVip5(boolean vip5) {
            this.vip5 = vip5;
        }

        public boolean isVip6() {
            return vip6;
        }

        public void setVip6(boolean vip6) {
            this.vip6 = vip6;
        }

        public long getChujiEndTime() {
            return chujiEndTime;
        }

        public void setChujiEndTime(long chujiEndTime) {
            this.chujiEndTime = chujiEndTime;
        }

        public long getZhongjiEndTime() {
            return zhongjiEndTime;
        }

        public void setZhongjiEndTime(long zhongjiEndTime) {
            this.zhongjiEndTime = zhongjiEndTime;
        }

        public Object getYikaoEndTime() {
            return yikaoEndTime;
        }

        public void setYikaoEndTime(Object yikaoEndTime) {
            this.yikaoEndTime = yikaoEndTime;
        }

        public Object getVip4EndTime() {
            return vip4EndTime;
        }

        public void setVip4EndTime(Object vip4EndTime) {
            this.vip4EndTime = vip4EndTime;
        }

        public Object getVip5EndTime() {
            return vip5EndTime;
        }

        public void setVip5EndTime(Object vip5EndTime) {
            this.vip5EndTime = vip5EndTime;
        }

        public long getVip6EndTime() {
            return vip6EndTime;
        }

        public void setVip6EndTime(long vip6EndTime) {
            this.vip6EndTime = vip6EndTime;
        }
    }
}
