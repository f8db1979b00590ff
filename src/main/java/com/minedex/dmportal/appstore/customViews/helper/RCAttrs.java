/*
 * Lets a view have the colour of its stroke set from outside.
 */
package com.minedex.dmportal.appstore.customViews.helper;

public interface RCAttrs {

    void setStrokeColor(int strokeColor);
}
