/*
 * Button callbacks for PermissionsPrompt; both receive an empty string.
 */
package com.minedex.dmportal.main.util;

public interface OnListener {
    void qx(String personId);

    void yx(String personId);
}
