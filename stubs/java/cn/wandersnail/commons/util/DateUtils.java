/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    // From the largest unit down; isSame compares these up to the given field.
    private static final int[] FIELDS = {Calendar.ERA, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

    private DateUtils() {
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Whether two times agree in the given Calendar field and every larger one (local time zone):
     * with DAY_OF_MONTH, whether they fall on the same day. Another field (e.g. DAY_OF_YEAR) is
     * compared together with the year.
     */
    public static boolean isSame(int field, long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        for (int f : FIELDS) {
            if (c1.get(f) != c2.get(f)) {
                return false;
            }
            if (f == field) {
                return true;
            }
        }
        return c1.get(Calendar.ERA) == c2.get(Calendar.ERA) && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(field) == c2.get(field);
    }

    public static boolean isToday(long millis) {
        return isSame(Calendar.DAY_OF_MONTH, millis, System.currentTimeMillis());
    }
}
