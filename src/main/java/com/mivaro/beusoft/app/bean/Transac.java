/*
 * Serializable payment transaction holding the pay method, an order number, paid and valid flags
 * and a set of string parameters for a payment request. Values go in through individual setters,
 * and getPayMethod is the only getter.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;

public class Transac implements Serializable {

    private String payMethod;
    private String outTradeNo;
    private boolean paid;
    private boolean isValid;

    /**
     * These request parameters are kept as strings exactly as set, including the timestamp;
     * nothing here checks or combines them.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPayMethod() {
        return payMethod;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
