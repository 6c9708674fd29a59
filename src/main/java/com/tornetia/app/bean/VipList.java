/*
 * Collects in one reply the membership types, the price details of the requested type, a dianping
 * string and the user's usable coupons. viptype is a list of id and name pairs; data is a single
 * DataBean with current and old price, description and remark; usercoupon wraps its own rows of
 * coupon id, text and amount.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * Membership types, the price of the requested type and the user's usable coupons.
 */
public class VipList {

    private int ret;
    private String msg;
    /**
     * The parts are independent fields, so any of them can be null while the others are filled.
     */
    private List<ViptypeBean> viptype;
    private DataBean data;
    private String dianping;
    private UsercouponBean usercoupon;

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

    public List<ViptypeBean> getViptype() {
        return viptype;
    }

    public void setViptype(List<ViptypeBean> viptype) {
        this.viptype = viptype;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDianping() {
        return dianping;
    }

    public void setDianping(String dianping) {
        this.dianping = dianping;
    }

    public UsercouponBean getUsercoupon() {
        return usercoupon;
    }

    public void setUsercoupon(UsercouponBean usercoupon) {
        this.usercoupon = usercoupon;
    }

    /**
     * id is a String because it is compared with the requested type as text.
     */
    public static class ViptypeBean {

        /**
         * Text comparison means ids match character for character: "1" equals "1" but not "01" or
         * " 1".
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class DataBean {

        /**
         * price and oldprice are doubles, so arithmetic on them can carry tiny binary rounding, as
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private double oldprice;
        private String description;
        private String remark;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOldprice() {
            return oldprice;
        }

        public void setOldprice(double oldprice) {
            this.oldprice = oldprice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class UsercouponBean {

        /**
         * The coupons sit one level down inside UsercouponBean, so reading them takes
         * getUsercoupon().getRows(), and each step can be null.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * Unlike UserCoupon.RowsBean, these rows carry an int id and no creation or validity
             * times.
             */
            private int id;
            private String contents;
            /**
             * Amount as a double, the same type as UserCoupon's coupon field, so values from the
             * two classes compare without conversion.
             */
            private double coupon;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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
        }
    }
}
