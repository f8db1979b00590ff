/*
 * Supplies a shared Glide placeholder and error option for avatars and maps a message status label
 * to its drawable.
 */
package com.minedex.dmportal.main.util;

import com.bumptech.glide.request.RequestOptions;
import com.smec.intelligent.ele.take.R;

public class MsgIconIdUtil {
    public static  RequestOptions userImageOption = new RequestOptions()
            .placeholder(R.drawable.ic_head)//图片加载出来前，显示的图片
            .error(R.drawable.ic_head);
    public int getMsgStatusIcon(String msgStatus) {
        // A null status throws NullPointerException; the two deletion labels share one icon, and
        // any unlisted label falls back to the review icon.
        switch (msgStatus) {
            case "成员删除":
            case "楼层权限删除":
                return R.drawable.permission_delete;
            case "待审批":
                return R.drawable.review;
            case "已审批":
                return R.drawable.pass;
            case "已拒绝":
                return R.drawable.refuse;
        }

        return R.drawable.review;
    }
}
