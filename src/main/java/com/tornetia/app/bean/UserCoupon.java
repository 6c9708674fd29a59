/*
 * Holds one page of coupon rows with the all-pages total; each RowsBean gives a coupon's text,
 * amount, creation time and validity time.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * One page of the user's coupons and the total over all pages. Times are in epoch milliseconds.
 */
public class UserCoupon {

    private int ret;
    private String msg;
    /**
     * total spans every page, so more pages remain while fewer rows have been gathered than total.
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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String contents;
        /**
         * A double, so amounts with fractions such as 5.5 keep their fractional part; doubles hold
         * 0.1 only approximately, so sums can carry tiny errors.
         */
        private double coupon;
        private long createtime;
        /**
         * Epoch milliseconds like createtime, so the two subtract directly: validitytime minus
         * createtime gives a span in ms, 86,400,000 for one day.
         */
        private long validitytime;

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getValiditytime() {
            return validitytime;
        }

        public void setValiditytime(long validitytime) {
            this.validitytime = validitytime;
        }
    }
}
