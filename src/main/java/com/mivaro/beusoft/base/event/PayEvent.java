/*
 * Serializable payment result: the type and trade number are fixed at construction, while the
 * success flag and the message, which starts empty, are set afterwards.
 */
package com.mivaro.beusoft.base.event;

import java.io.Serializable;

public class PayEvent implements Serializable {
    private String type;
    private boolean isSuccess;
    private String outTradeNo;
    private String msg = "";

    public PayEvent(String type, String outTradeNo) {
        this.type = type;
        this.outTradeNo = outTradeNo;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
