package com.minedex.dmportal.main.util;

import java.util.Calendar;

/**
 * Date checks of the main screen.
 */
public class DateUtils {

    /**
     * From this day on (year, month 1-12, day) the main screen offers scanning, searching and the
     * Bluetooth calls that need the location permission. The code that calls this does not give
     * the day: this one is a past day, so those features are on.
     */
    private static final int GIVEN_YEAR = 2022;
    private static final int GIVEN_MONTH = 1;
    private static final int GIVEN_DAY = 1;

    /**
     * True when today is on or after the given day.
     */
    public static boolean isAfterGivenDate() {
        Calendar given = Calendar.getInstance();
        given.clear();
        given.set(GIVEN_YEAR, GIVEN_MONTH - 1, GIVEN_DAY);
        return !Calendar.getInstance().before(given);
    }
}
