/*
 * Holds an int, a String and a list of UserActiveVipsBean records, each record being a flat set of
 * fields with plain getters and setters. No method computes or checks anything. The list is stored
 * and returned as the same instance, and unset primitives read as 0.
 */
package com.tornetia.app.bean;

import java.util.List;

public class PurchaseList {

    private int ret;
    private String msg;
    /**
     * This is null until setUserActiveVips is called, and no empty list is created here, so code
     * that iterates it must check for null first.
     */
    private List<UserActiveVipsBean> userActiveVips;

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

    public List<UserActiveVipsBean> getUserActiveVips() {
        return userActiveVips;
    }

    public void setUserActiveVips(List<UserActiveVipsBean> userActiveVips) {
        this.userActiveVips = userActiveVips;
    }

    /**
     * Static nested, so each entry is created without a PurchaseList and joins one only by being
     * placed in its list.
     */
    public static class UserActiveVipsBean {

        private int id;
        private int userid;
        private int viptype;
        private String viptypeVal;
        private int activetype;
        private String activekey;
        private String activetypeVal;
        /**
         * buyid, remark and extjson are Object while the other fields are typed, so their stored
         * runtime type must be checked before any cast.
         */
        private Object buyid;
        /**
         * days is kept apart from begintime and endtime; nothing here computes or checks one
         * against the others, so the three values can disagree.
         */
        private int days;
        /**
         * These long fields hold values past the int limit, and the class assigns them no unit.
         */
        private long begintime;
        private long endtime;
        private Object remark;
        private Object extjson;
        private long createtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getViptype() {
            return viptype;
        }

        public void setViptype(int viptype) {
            this.viptype = viptype;
        }

        public String getViptypeVal() {
            return viptypeVal;
        }

        public void setViptypeVal(String viptypeVal) {
            this.viptypeVal = viptypeVal;
        }

        public int getActivetype() {
            return activetype;
        }

        public void setActivetype(int activetype) {
            this.activetype = activetype;
        }

        public String getActivekey() {
            return activekey;
        }

        public void setActivekey(String activekey) {
            this.activekey = activekey;
        }

        public String getActivetypeVal() {
            return activetypeVal;
        }

        public void setActivetypeVal(String activetypeVal) {
            this.activetypeVal = activetypeVal;
        }

        public Object getBuyid() {
            return buyid;
        }

        public void setBuyid(Object buyid) {
            this.buyid = buyid;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public long getBegintime() {
            return begintime;
        }

        public void setBegintime(long begintime) {
            this.begintime = begintime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getExtjson() {
            return extjson;
        }

        public void setExtjson(Object extjson) {
            this.extjson = extjson;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
