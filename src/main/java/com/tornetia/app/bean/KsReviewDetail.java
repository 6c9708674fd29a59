/*
 * Plain data holder for a top-level ret number and msg text plus two nested records, KouShiBean
 * and KsReviewBean, each with its own list of items. Every class here is only fields with matching
 * getters and setters, with no checks or conversions. Setters store the passed reference as it is,
 * so a list set here and later changed by the caller changes inside the bean too. Unset numeric
 * fields read as zero and unset object fields read as null, so readers must allow for both.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * kouShi and ksReview stay null until their setters run, so callers must check them before reading
 * nested fields.
 */
public class KsReviewDetail {

    /**
     * ret is a plain int with no check on its value, and it reads 0 until setRet is called.
     */
    private int ret;
    private String msg;
    private KouShiBean kouShi;
    private KsReviewBean ksReview;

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
     * Returns the stored nested object itself, not a copy, so changes made through it show in this
     * bean.
     */
    public KouShiBean getKouShi() {
        return kouShi;
    }

    public void setKouShi(KouShiBean kouShi) {
        this.kouShi = kouShi;
    }

    public KsReviewBean getKsReview() {
        return ksReview;
    }

    public void setKsReview(KsReviewBean ksReview) {
        this.ksReview = ksReview;
    }

    /**
     * Several numeric codes sit beside text fields: bigtype with bigtypeVal, smalltype with
     * smalltypeVal, and state with stateVal. Nothing keeps each pair consistent, so setting one
     * leaves the other as it was.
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
         * createtime is a long, so it can hold values beyond the int range. Nothing here fixes its
         * unit.
         */
        private long createtime;
        /**
         * xmjson is kept as raw text. This class never parses it, and no code here ties it to
         * kouShiXmList.
         */
        private String xmjson;
        private int typeid;
        private String typepath;
        private String typename;
        /**
         * Null until setKouShiXmList runs. A null list and an empty list are both possible, and
         * callers must treat them differently.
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

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean.
         */
        public List<KouShiXmListBean> getKouShiXmList() {
            return kouShiXmList;
        }

        public void setKouShiXmList(List<KouShiXmListBean> kouShiXmList) {
            this.kouShiXmList = kouShiXmList;
        }

        /**
         * Item of kouShiXmList. xhno is an int with no range or uniqueness check, so duplicate or
         * negative numbers are accepted, and list order is whatever the setter was given.
         */
        public static class KouShiXmListBean {

            private String desc;
            private int xhno;
            private String ycmp3;
            private String ypurl;
            private String bzmp3;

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
     * Second nested record. Many of its fields are typed Object, so any value can be stored in
     * them, and readers must test and cast before use.
     */
    public static class KsReviewBean {

        private int id;
        private int userid;
        private String username;
        private String avatar;
        private int ksid;
        private String title;
        /**
         * description is an Object here but a String in KouShiBean. The two classes share no type,
         * so values cannot be passed between them without a check.
         */
        private Object description;
        private int replycount;
        private int browsecount;
        /**
         * score is an int, while averageScore below is a float. Nothing here computes either one
         * from the other or from the records.
         */
        private int score;
        private Object hcmp3url;
        /**
         * isrecommend is an int, not a boolean. Any int is accepted; the bean does not limit it to
         * 0 and 1.
         */
        private int isrecommend;
        private int state;
        private Object lastuserid;
        private Object lasttime;
        private Object lastnickname;
        private Object lastavatar;
        private Object lastcontent;
        private long createtime;
        private String createip;
        private String reviewjson;
        private Object dpimg;
        private int bigtype;
        private int smalltype;
        private Object query;
        /**
         * As a float, averageScore keeps fractions such as 3.5, within float precision.
         */
        private float averageScore;
        /**
         * Null until set. Items come back in the order the setter was given.
         */
        private List<KsReviewRecordsBean> ksReviewRecords;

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
         * Returns Object. A caller that expects text must check with instanceof before casting, or
         * a ClassCastException follows.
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

        /**
         * replycount and browsecount take any int, including negative values; no check keeps them
         * at zero or above.
         */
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

        public Object getHcmp3url() {
            return hcmp3url;
        }

        public void setHcmp3url(Object hcmp3url) {
            this.hcmp3url = hcmp3url;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(int isrecommend) {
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

        /**
         * Stored as a long like KouShiBean's createtime, so values beyond the int range are kept
         * without loss.
         */
        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getCreateip() {
            return createip;
        }

        public void setCreateip(String createip) {
            this.createip = createip;
        }

        /**
         * reviewjson is raw text. This class never parses it, and no code here ties it to
         * ksReviewRecords.
         */
        public String getReviewjson() {
            return reviewjson;
        }

        public void setReviewjson(String reviewjson) {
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

        public Object getQuery() {
            return query;
        }

        public void setQuery(Object query) {
            this.query = query;
        }

        public float getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(float averageScore) {
            this.averageScore = averageScore;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this bean.
         */
        public List<KsReviewRecordsBean> getKsReviewRecords() {
            return ksReviewRecords;
        }

        public void setKsReviewRecords(List<KsReviewRecordsBean> ksReviewRecords) {
            this.ksReviewRecords = ksReviewRecords;
        }

        /**
         * Item of ksReviewRecords, made of an xhno number and an hcmp3 text. It has the same xhno
         * field name as KouShiXmListBean, but no code here matches items of the two lists.
         */
        public static class KsReviewRecordsBean {

            private int xhno;
            private String hcmp3;

            public int getXhno() {
                return xhno;
            }

            public void setXhno(int xhno) {
                this.xhno = xhno;
            }

            public String getHcmp3() {
                return hcmp3;
            }

            /**
             * Stores the given text as it is. Null or empty values are accepted, and readers must
             * allow for them.
             */
            public void setHcmp3(String hcmp3) {
                this.hcmp3 = hcmp3;
            }
        }
    }
}
