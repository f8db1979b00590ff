/*
 * Converts dp to pixels and builds the ordered list of floor values a card can reach. getFlowsV
 * merges front-door and back-door floors without duplicates, then passes the array to strSort for
 * ordering.
 */
package com.minedex.dmportal.appstore.utils;

import android.content.Context;

import com.minedex.dmportal.appstore.bean.CardAuth;

import java.util.HashSet;
import java.util.Set;

public class DensityUtil {
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

    public static String[] getFlowsV(CardAuth cardAuth){
        int len1 = cardAuth.getFrontDoorToFloors().size();
        int len2 = cardAuth.getBackDoorToFloors().size();
        // The set drops floors reachable through both doors and loses insertion order, which
        // strSort then imposes.
        Set<String> flows = new HashSet<>();
        for(int i = 0;i < len1;i ++){
            flows.add(cardAuth.getFrontDoorToFloors().get(i).getFloorV());
        }
        for(int i = len1;i < len1 + len2;i ++){
            flows.add(cardAuth.getBackDoorToFloors().get(i - len1).getFloorV());
        }
        int index1 = 0;
        String[] strings = new String[flows.size()];
        for (String temp : flows) {
            strings[index1] = temp;
            index1++;
        }

        return strSort(strings);
    }

    /**
     * Sorts strs in place by String.compareTo, then moves the entries after the last one-character
     * string to the front. For example, {"B1","1","2","10"} sorts to 1, 10, 2, B1; the last
     * one-character entry is "2", so the result is B1, 1, 10, 2. If the last sorted entry has one
     * character, or none has, the order stays sorted. Arrays shorter than 2 are returned as given.
     */
    public static String[] strSort(String strs[])
    {
        int len = strs == null ? 0 : strs.length;

        String arrString = "";

        if(len>1)
        {
            for(int i=0;i<len;i++)
            {
                if(strs[i]==null)
                {
                    return null;
                }

                for(int j=i+1;j<len;j++)
                {
                    if(strs[i].compareTo(strs[j])>0)
                    {
                        swap(strs,i,j);
                    }
                }
            }
            int indexI = -1;

            for(int i=len-1;i>=0;i--)
            {
                if(strs[i]==null)
                {
                    return null;
                }
                if(strs[i].length()==1)
                {
                    indexI = i;

                    break;
                }
            }
            if(indexI!=len-1)
            {
                for(int i=indexI+1;i<len;i++)
                {
                    arrString += strs[i]+",";
                }
                for(int i=0;i<=indexI;i++)
                {
                    if(i!=indexI)
                        arrString += strs[i]+",";
                    else
                        arrString += strs[i];
                }

                System.gc();
                // Because the result is rebuilt from a comma-joined string, an entry that contains
                // a comma comes back split into several entries.
                return arrString.split(",");
            }

            return strs;
        }
        return strs;
    }

    private static void swap(String strs[],int i,int j)
    {
        String temp = strs[i];

        strs[i] = strs[j];

        strs[j] = temp;
    }
}
