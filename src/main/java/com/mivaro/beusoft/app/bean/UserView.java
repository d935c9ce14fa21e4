package com.mivaro.beusoft.app.bean;

import android.text.TextUtils;

/**
 * User as shown in lists and profiles: BasicUser plus an lxId, a wechatName, a card id, a follow
 * count and a followed flag, with copyFrom merging selectively.
 */
public class UserView extends BasicUser {

    private String lxId;

    private String wechatName;

    private String lxCardId;

    private int followCount;

    private boolean userFollowed;

    @Override
    public void copyFrom(BasicUser user) {
        super.copyFrom(user);
        if (!TextUtils.isEmpty(user.getWechatName())) {
            wechatName = user.getWechatName();
        }
        if (!TextUtils.isEmpty(user.getLxId())) {
            lxId = user.getLxId();
        }
        if (user instanceof UserView) {
            lxCardId = ((UserView) user).lxCardId;
        }
        if (user instanceof UserView) {
            followCount = ((UserView) user).followCount;
        }
        userFollowed = user.isUserFollowed();
    }

    @Override
    public void setUserFollowed(boolean userFollowed) {
        this.userFollowed = userFollowed;
    }

    @Override
    public String getWechatName() {
        return wechatName;
    }

    @Override
    public String getLxId() {
        return lxId;
    }

    @Override
    public boolean isUserFollowed() {
        return userFollowed;
    }

    public String getLxCardId() {
        return lxCardId;
    }
}
