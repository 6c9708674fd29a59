/*
 * Carries only a status code, a message and one count, with no rows; total reads 0 when it was
 * never set, the same as nothing pending.
 */
package com.tornetia.app.bean;

/**
 * Number of the user's entries still waiting for a review.
 */
public class TotalNoReview {

    private int ret;
    private String msg;
    private int total;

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
}
