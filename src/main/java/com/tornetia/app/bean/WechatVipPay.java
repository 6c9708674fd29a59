/*
 * Carries the reply to a membership order placed for WeChat pay: status code, message and the
 * parameter set of app id, partner id, prepay id, package, nonce string, timestamp and signature.
 */
package com.tornetia.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters for a membership order. The reply key "package" is a Java keyword,
 * so it is read into packageX.
 */
public class WechatVipPay {

    private int ret;
    private String msg;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Gson reads and writes this field under the key "package"; the other fields carry no
     * annotation, so Gson matches them by their own names.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * timestamp is kept as text, exactly as received, without parsing to a number.
     */
    private String timestamp;
    /**
     * sign is a String stored as received; changing another parameter here does not update it.
     */
    private String sign;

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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
