/*
 * Logged-in user: a UserView plus the session token, prices, permission to add a head with its
 * reason, a pending response count and two float balances. It overrides BasicUser's default
 * getters and no-op setters so that these values are actually stored. copyFrom merges fresh data
 * into an existing instance rather than replacing it.
 */
package com.mivaro.beusoft.app.bean;

import android.text.TextUtils;

public class TokenUserView extends UserView {

    private String token;

    private int readHeadPrice;

    private int readPrice;

    private int tailPrice;

    private int followPrice;

    private boolean canAddHead;

    private String cannotAddHeadReason;

    private int needResponseCount;

    private float lxMoney;

    private float lxStudy;

    @Override
    public void setLxMoney(float lxMoney) {
        this.lxMoney = lxMoney;
    }

    @Override
    public void copyFrom(BasicUser user) {
        super.copyFrom(user);
        if (!TextUtils.isEmpty(user.getToken())) {
            token = user.getToken();
        }
        if (user.getLxMoney() != 0) {
            lxMoney = user.getLxMoney();
        }
        if (user.getLxStudy() != 0) {
            lxStudy = user.getLxStudy();
        }
        readPrice = user.getReadPrice();
        tailPrice = user.getTailPrice();
        followPrice = user.getFollowPrice();
        canAddHead = user.canAddHead();
        cannotAddHeadReason = user.getCannotAddHeadReason();
        needResponseCount = user.getNeedResponseCount();
    }

    @Override
    public void setLxStudy(float lxStudy) {
        this.lxStudy = lxStudy;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public float getLxMoney() {
        return lxMoney;
    }

    @Override
    public float getLxStudy() {
        return lxStudy;
    }

    @Override
    public boolean canAddHead() {
        return canAddHead;
    }

    @Override
    public String getCannotAddHeadReason() {
        return cannotAddHeadReason;
    }

    @Override
    public int getNeedResponseCount() {
        return needResponseCount;
    }

    @Override
    public int getReadPrice() {
        return readPrice;
    }

    @Override
    public int getTailPrice() {
        return tailPrice;
    }

    @Override
    public int getFollowPrice() {
        return followPrice;
    }

    public int getReadHeadPrice() {
        return readHeadPrice;
    }
}
