/*
 * Holds one tab's label, a layout resource id and an optional payload; the two-argument
 * constructor leaves data null.
 */
package com.melrolix.classroom.std.view.exam.adapter;

public class TabItem {

    public String name;
    public int layoutId;
    public Object data;

    public TabItem(int layoutId, String name) {
        this.layoutId = layoutId;
        this.name = name;
    }
    
    public TabItem(int layoutId, String name, Object data) {
        this.layoutId = layoutId;
        this.name = name;
        this.data = data;
    }

}
