/*
 * Stand-in for the Umeng push SDK (see PushAgent): a pushed message.
 */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String display_type;
    public String custom;
}
