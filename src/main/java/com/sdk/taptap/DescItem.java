/*
 * Holds a task display name and the icon folder used to download its icon.
 */
package com.sdk.taptap;

class DescItem {
    String iconName;
    String name;

    public DescItem(String name, String iconName) {
        this.name = name;
        this.iconName = iconName;
    }
}
