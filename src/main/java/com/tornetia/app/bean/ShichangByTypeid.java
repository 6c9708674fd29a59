/*
 * Plain data holders for a response made of a status code, a message and a list of items, each
 * item wrapping one KoushiBean record plus an isplay flag, and each record carrying a list of
 * KouShiXmListBean entries. No method does more than read or write one field, so no call order is
 * needed and every value stays exactly as it was last set. Unset int and long fields read as 0,
 * booleans as false, and object fields as null.
 */
package com.tornetia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper; unlike its three nested classes it does not implement Serializable, so Java
 * serialization works for single items or records but not for this wrapper.
 */
public class ShichangByTypeid {

    /**
     * Status code kept as given; nothing in this class checks or interprets it, and it reads 0 if
     * never set.
     */
    private int ret;
    private String msg;
    /**
     * Stays null until setData is called; getData returns the stored list itself, so changes a
     * caller makes to it are visible through this object.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance holds no hidden reference to a ShichangByTypeid and can be
     * serialized or passed around on its own.
     */
    public static class DataBean implements Serializable {

        private KoushiBean koushi;
        /**
         * Primitive flag that starts false; its accessors are isIsplay and setIsplay, so bean
         * introspection sees a property called isplay.
         */
        private boolean isplay;


        public KoushiBean getKoushi() {
            return koushi;
        }

        public void setKoushi(KoushiBean koushi) {
            this.koushi = koushi;
        }

        public boolean isIsplay() {
            return isplay;
        }

        public void setIsplay(boolean isplay) {
            this.isplay = isplay;
        }

        /**
         * Static and Serializable, and its entry type is Serializable too, so a record with its
         * entries can be serialized as long as the list object itself is serializable.
         */
        public static class KoushiBean implements Serializable {

            /**
             * The int fields here default to 0 and the String fields to null, so a record that was
             * never filled cannot be told apart from one holding zeros by looking at these values
             * alone.
             */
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
            private String ksbzmp3;
            private String qzmp3;
            private int state;
            private String stateVal;
            private String remark;
            private String sysusername;
            /**
             * Stored as a raw long; no unit or conversion is applied in this class.
             */
            private long createtime;
            /**
             * Held separately from kouShiXmList; no code in this class derives one from the other,
             * so the two can disagree if only one is set.
             */
            private String xmjson;
            private int typeid;
            private String typepath;
            private String typename;
            /**
             * Null until setKouShiXmList is called; the getter hands back the stored list itself
             * rather than a copy.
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

            public String getKsbzmp3() {
                return ksbzmp3;
            }

            public void setKsbzmp3(String ksbzmp3) {
                this.ksbzmp3 = ksbzmp3;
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
             * Entry of a record's list; its two extra fields below have explicit starting values,
             * so a new entry reads 0 and false before any setter runs.
             */
            public static class KouShiXmListBean implements Serializable{
                private int xhno;
                private String ypurl;
                private String ycmp3;
                private String bzmp3;
                private String desc;
                /**
                 * The field name starts with a capital letter, yet the accessors are getSolfeggio
                 * and setSolfeggio, so bean introspection names the property solfeggio while
                 * mappers that read fields directly see Solfeggio.
                 */
                private int Solfeggio = 0;
                /**
                 * Accessors are isMark and setMark, so bean introspection sees a property named
                 * mark, not isMark.
                 */
                private boolean isMark = false;

                public int getSolfeggio() {
                    return Solfeggio;
                }

                public void setSolfeggio(int solfeggio) {
                    Solfeggio = solfeggio;
                }

                public boolean isMark() {
                    return isMark;
                }

                public void setMark(boolean mark) {
                    isMark = mark;
                }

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
    }
}
