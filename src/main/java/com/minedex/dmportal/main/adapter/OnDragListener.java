package com.minedex.dmportal.main.adapter;

/**
 *  拖拽监听器
 */
public interface OnDragListener {
    //拖拽结束的时候触发
    void onDragEnd();
}
