/*
 * Static helpers that treat null-like strings as empty, split a string into a list, and drop
 * duplicate entries.
 */
package com.minedex.dmportal.appstore.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class StringUtil {

    /**
     * 判断字符串是否为null,""," ","null"
     *
     * @param source
     * @return
     */
    public static boolean isNullOrEmpty(String source) {
        // The word null in any letter case counts as empty, so "NULL" does; " null " with spaces
        // does not, because only the length check trims.
        return source == null ||
                source.trim().length() == 0 ||
                source.toLowerCase().equals("null");
    }

    /**
     * 把符合正则表达式regex的字符串str分割成List
     *
     * @param str   要被分割的字符串
     * @param regex 正则表达式
     * @return 返回分割好的字符串list, 若str为null or str为""、" "、"null", 则返回null
     */
    public static List<String> parseStringToList(String str, String regex) {
        if (!isNullOrEmpty(str)) {
            // A null regex falls back to commas; for example "a,b,," gives [a, b], because split
            // drops trailing empty strings.
            regex = regex == null ? "," : regex;
            String[] strArr = str.split(regex);
            if (strArr != null && strArr.length > 0) {
                List<String> list = new ArrayList<String>(strArr.length);
                for (String s : strArr) {
                    list.add(s);
                }
                return list;
            }
        }
        return null;
    }

    public static List<String> removeDuplicates(List<String> strList) {
        // Order is not kept, since the result follows HashSet iteration order; a null list throws
        // NullPointerException.
        HashSet<String> h = new HashSet<String>(strList);
        return new ArrayList<String>(h);
    }
}
