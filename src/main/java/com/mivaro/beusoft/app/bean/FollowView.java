/*
 * Holds the two user ids of one follow, in a serializable object.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;

/**
 * A follow: userId follows targetId.
 */
public class FollowView implements Serializable {

    private int userId;

    private int targetId;
}
