package com.welmefen.app;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Relative time labels for the post and news cards.
 */
public class TimeAgo {

    /**
     * The time since the given epoch milliseconds, to the minute, e.g. "5 minutes ago", "2 days
     * ago"; older dates show as a date. A time slightly ahead of this clock reads "0 minutes ago".
     */
    public static String DateDifference(Context context, long time) {
        long now = System.currentTimeMillis();
        return DateUtils.getRelativeTimeSpanString(Math.min(time, now), now, DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
