/*
 * Wraps a reply's status code, message and a list of TypeNoFixBean pairs, each giving a bigtype
 * and its count.
 */
package com.tornetia.app.http;

import java.util.List;

/**
 * Per bigtype, how many of the user's exercises are not finished.
 */
public class MyTotalNoFix {

    private int ret;
    private String msg;
    private List<TypeNoFixBean> typeNoFix;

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
     * The list is not keyed, so finding one bigtype's count means scanning it; a bigtype missing
     * from the list has no entry rather than a 0.
     */
    public List<TypeNoFixBean> getTypeNoFix() {
        return typeNoFix;
    }

    public void setTypeNoFix(List<TypeNoFixBean> typeNoFix) {
        this.typeNoFix = typeNoFix;
    }

    public static class TypeNoFixBean {

        private int bigtype;
        /**
         * An int, so it reads 0 when not set.
         */
        private int total;

        public int getBigtype() {
            return bigtype;
        }

        public void setBigtype(int bigtype) {
            this.bigtype = bigtype;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
