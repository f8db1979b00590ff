/*
 * Callback that receives the position of a clicked list item.
 */
package com.minedex.dmportal.main.interfaces;

public interface OnItemClickListener {
    public void onClick(int position);
}
