/*
 * Wraps a reply's status code, message and list of categories; each DataBean pairs a category id
 * and name with the user's play count.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * Sight-singing categories with how often the user has played each.
 */
public class ShichangType {

    private int ret;
    private String msg;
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

    /**
     * The getter returns the stored list, not a copy, so edits by a caller change this object too.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int typeid;
        private String typename;
        /**
         * An int, so it reads 0 when unset, the same as a category never played.
         */
        private int playCount;

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }
    }
}
