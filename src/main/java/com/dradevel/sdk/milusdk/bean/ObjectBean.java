package com.dradevel.sdk.milusdk.bean;

/** One field of the user info handed to the game. */
public class ObjectBean {
    private String key;
    /**
     * Object, so the value may be a string, a number or nested data; the reader checks its type.
     */
    private Object value;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
