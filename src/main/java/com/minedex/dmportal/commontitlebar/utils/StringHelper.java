/*
 * Null-or-empty test for a CharSequence; whitespace-only text counts as non-empty.
 */
package com.minedex.dmportal.commontitlebar.utils;

public class StringHelper {
    public static boolean isNullOrEmpty(CharSequence testcase) {
        return testcase == null || testcase.length() == 0;
    }
}
