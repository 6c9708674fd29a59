/*
 * Holds a tree of plain mutable data: an int and a String at the top, one DianpingBean, one
 * KouShiBean that carries its own list of KouShiXmListBean items, and a list of KsReviewListBean
 * entries. Each nested type is static, so it is built on its own and attached through the matching
 * setter. No method does more than read or write a single field. Nothing is checked, copied or
 * derived, so primitives read as zero and references as null until they are set.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the only one, which takes no arguments. Adding a
 * constructor with parameters would remove it unless a no-argument one is written as well.
 */
public class MyReviewDetail {

    /**
     * This is a primitive, so an instance whose setRet was never called reports 0, which cannot be
     * told apart from an explicit 0.
     */
    private int ret;
    private String msg;
    /**
     * This is null until setDianping runs, so a call such as getDianping().getScore() must first
     * guard against null or it throws a NullPointerException.
     */
    private DianpingBean dianping;
    private KouShiBean kouShi;
    /**
     * Entries are KsReviewListBean items; a list that was never set stays null rather than empty.
     */
    private List<KsReviewListBean> ksReviewList;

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

    public DianpingBean getDianping() {
        return dianping;
    }

    public void setDianping(DianpingBean dianping) {
        this.dianping = dianping;
    }

    public KouShiBean getKouShi() {
        return kouShi;
    }

    public void setKouShi(KouShiBean kouShi) {
        this.kouShi = kouShi;
    }

    /**
     * Hands out the stored reference itself, so adding or removing items through the returned list
     * changes this bean directly, and a null is returned as is rather than as an empty list.
     */
    public List<KsReviewListBean> getKsReviewList() {
        return ksReviewList;
    }

    /**
     * Replaces the whole reference without merging the old list; passing null clears it.
     */
    public void setKsReviewList(List<KsReviewListBean> ksReviewList) {
        this.ksReviewList = ksReviewList;
    }

    /**
     * Because it is static, new MyReviewDetail.DianpingBean() works without an outer instance; the
     * outer class reaches it only through its dianping field.
     */
    public static class DianpingBean {

        private int score;
        /**
         * Kept as a String while score and dpcs are int, so any arithmetic needs a parse first,
         * and a non-numeric value makes Integer.parseInt or Double.parseDouble throw
         * NumberFormatException.
         */
        private String average;
        private int dpcs;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public int getDpcs() {
            return dpcs;
        }

        public void setDpcs(int dpcs) {
            this.dpcs = dpcs;
        }
    }

    /**
     * Groups a flat set of int, long and String fields with one nested list. Three int fields
     * (bigtype, smalltype and state) each have a String partner with a Val suffix. No code here
     * ties a pair together, so setting one leaves the other unchanged.
     */
    public static class KouShiBean {

        private int id;
        private int bigtype;
        private String bigtypeVal;
        private int smalltype;
        private String smalltypeVal;
        private String title;
        private String description;
        private String wzyp;
        private String wzmp3;
        private String wzbzmp3;
        private String qzmp3;
        private int state;
        private String stateVal;
        private String remark;
        private String sysusername;
        /**
         * Declared long rather than int, so values above 2,147,483,647 fit; the class attaches no
         * unit to it.
         */
        private long createtime;
        /**
         * Held as a raw String next to the typed kouShiXmList; the two fields are independent, so
         * updating one never rebuilds the other.
         */
        private String xmjson;
        private int typeid;
        private String typepath;
        private String typename;
        /**
         * Follows the same rule as the outer list: the setter stores the caller's instance and the
         * getter returns that same instance.
         */
        private List<KouShiXmListBean> kouShiXmList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBigtype() {
            return bigtype;
        }

        public void setBigtype(int bigtype) {
            this.bigtype = bigtype;
        }

        public String getBigtypeVal() {
            return bigtypeVal;
        }

        public void setBigtypeVal(String bigtypeVal) {
            this.bigtypeVal = bigtypeVal;
        }

        public int getSmalltype() {
            return smalltype;
        }

        public void setSmalltype(int smalltype) {
            this.smalltype = smalltype;
        }

        public String getSmalltypeVal() {
            return smalltypeVal;
        }

        public void setSmalltypeVal(String smalltypeVal) {
            this.smalltypeVal = smalltypeVal;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWzyp() {
            return wzyp;
        }

        public void setWzyp(String wzyp) {
            this.wzyp = wzyp;
        }

        public String getWzmp3() {
            return wzmp3;
        }

        public void setWzmp3(String wzmp3) {
            this.wzmp3 = wzmp3;
        }

        public String getWzbzmp3() {
            return wzbzmp3;
        }

        public void setWzbzmp3(String wzbzmp3) {
            this.wzbzmp3 = wzbzmp3;
        }

        public String getQzmp3() {
            return qzmp3;
        }

        public void setQzmp3(String qzmp3) {
            this.qzmp3 = qzmp3;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateVal() {
            return stateVal;
        }

        public void setStateVal(String stateVal) {
            this.stateVal = stateVal;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSysusername() {
            return sysusername;
        }

        public void setSysusername(String sysusername) {
            this.sysusername = sysusername;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getXmjson() {
            return xmjson;
        }

        public void setXmjson(String xmjson) {
            this.xmjson = xmjson;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypepath() {
            return typepath;
        }

        public void setTypepath(String typepath) {
            this.typepath = typepath;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public List<KouShiXmListBean> getKouShiXmList() {
            return kouShiXmList;
        }

        public void setKouShiXmList(List<KouShiXmListBean> kouShiXmList) {
            this.kouShiXmList = kouShiXmList;
        }

        /**
         * Nested one level deeper, so it is written MyReviewDetail.KouShiBean.KouShiXmListBean;
         * xhno is its only primitive and defaults to 0.
         */
        public static class KouShiXmListBean {

            private int xhno;
            private String ypurl;
            private String ycmp3;
            private String bzmp3;
            private String desc;

            public int getXhno() {
                return xhno;
            }

            public void setXhno(int xhno) {
                this.xhno = xhno;
            }

            public String getYpurl() {
                return ypurl;
            }

            public void setYpurl(String ypurl) {
                this.ypurl = ypurl;
            }

            public String getYcmp3() {
                return ycmp3;
            }

            public void setYcmp3(String ycmp3) {
                this.ycmp3 = ycmp3;
            }

            public String getBzmp3() {
                return bzmp3;
            }

            public void setBzmp3(String bzmp3) {
                this.bzmp3 = bzmp3;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    /**
     * Mixes typed fields with many declared as Object, so each value set keeps its runtime type
     * and callers must inspect it before use.
     */
    public static class KsReviewListBean {

        private int id;
        private int userid;
        private String username;
        private String avatar;
        private int ksid;
        private String title;
        /**
         * Declared Object rather than String, unlike title, so a caller wanting text must use
         * instanceof or String.valueOf; a direct cast throws ClassCastException when another type
         * is stored.
         */
        private Object description;
        private int replycount;
        private int browsecount;
        private int score;
        private String hcmp3url;
        private Object isrecommend;
        private int state;
        /**
         * All five last-prefixed fields are Object and are set independently, and no method keeps
         * them consistent with each other.
         */
        private Object lastuserid = null;
        private Object lasttime;
        private Object lastnickname;
        private Object lastavatar;
        private Object lastcontent;
        private long createtime;
        private String createip;
        private Object reviewjson;
        private Object dpimg;
        private int bigtype;
        private int smalltype;
        private int shunxu;
        private Object query;
        /**
         * Declared double while score here is int and DianpingBean.average is a String. For
         * example, score 4 == averageScore 4.0 holds by numeric widening, whereas average "4.0"
         * must be parsed first.
         */
        private double averageScore;
        /**
         * Uses a wildcard type, so setKsReviewRecords accepts a List<String> or a List<Integer>
         * alike; through the getter, items read back only as Object and add accepts only null.
         */
        private List<?> ksReviewRecords;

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

        public int getKsid() {
            return ksid;
        }

        public void setKsid(int ksid) {
            this.ksid = ksid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns whatever was stored, possibly null, with no conversion to text.
         */
        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public int getReplycount() {
            return replycount;
        }

        public void setReplycount(int replycount) {
            this.replycount = replycount;
        }

        public int getBrowsecount() {
            return browsecount;
        }

        public void setBrowsecount(int browsecount) {
            this.browsecount = browsecount;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getHcmp3url() {
            return hcmp3url;
        }

        public void setHcmp3url(String hcmp3url) {
            this.hcmp3url = hcmp3url;
        }

        public Object getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(Object isrecommend) {
            this.isrecommend = isrecommend;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getLastuserid() {
            return lastuserid;
        }

        public void setLastuserid(Object lastuserid) {
            this.lastuserid = lastuserid;
        }

        /**
         * Unlike createtime, which is a long, lasttime is an Object, so any time arithmetic needs
         * a type check and a conversion first.
         */
        public Object getLasttime() {
            return lasttime;
        }

        public void setLasttime(Object lasttime) {
            this.lasttime = lasttime;
        }

        public Object getLastnickname() {
            return lastnickname;
        }

        public void setLastnickname(Object lastnickname) {
            this.lastnickname = lastnickname;
        }

        public Object getLastavatar() {
            return lastavatar;
        }

        public void setLastavatar(Object lastavatar) {
            this.lastavatar = lastavatar;
        }

        public Object getLastcontent() {
            return lastcontent;
        }

        public void setLastcontent(Object lastcontent) {
            this.lastcontent = lastcontent;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getCreateip() {
            return createip;
        }

        public void setCreateip(String createip) {
            this.createip = createip;
        }

        public Object getReviewjson() {
            return reviewjson;
        }

        public void setReviewjson(Object reviewjson) {
            this.reviewjson = reviewjson;
        }

        public Object getDpimg() {
            return dpimg;
        }

        public void setDpimg(Object dpimg) {
            this.dpimg = dpimg;
        }

        public int getBigtype() {
            return bigtype;
        }

        public void setBigtype(int bigtype) {
            this.bigtype = bigtype;
        }

        public int getSmalltype() {
            return smalltype;
        }

        public void setSmalltype(int smalltype) {
            this.smalltype = smalltype;
        }

        public int getShunxu() {
            return shunxu;
        }

        public void setShunxu(int shunxu) {
            // Stores the int as given; the bean neither sorts nor reorders ksReviewList by it.
            this.shunxu = shunxu;
        }

        public Object getQuery() {
            return query;
        }

        public void setQuery(Object query) {
            this.query = query;
        }

        public double getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(double averageScore) {
            this.averageScore = averageScore;
        }

        /**
         * The caller receives the stored list itself, and because its element type is unknown
         * here, each item must be checked.
         */
        public List<?> getKsReviewRecords() {
            return ksReviewRecords;
        }

        public void setKsReviewRecords(List<?> ksReviewRecords) {
            this.ksReviewRecords = ksReviewRecords;
        }
    }
}
