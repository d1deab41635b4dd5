// Stand-in for otaliastudios' Autocomplete library (CharPolicy), which no registry serves: the popup shows while the
// cursor follows the trigger character (at the start or after whitespace) with no whitespace in between; the query
// is the text between them, marked with a span so getQueryRange can find it.
package com.otaliastudios.autocomplete;

import android.text.Spannable;
import android.text.Spanned;

public class CharPolicy implements AutocompletePolicy {
    private static final class QuerySpan {
    }

    private final char trigger;

    public CharPolicy(char trigger) {
        this.trigger = trigger;
    }

    /** Index just after the trigger that starts the query ending at the cursor, or -1. */
    private int queryStart(CharSequence text, int cursorPos) {
        if (cursorPos < 0 || cursorPos > text.length()) return -1;
        for (int i = cursorPos - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) return -1;
            if (c == trigger) return (i == 0 || Character.isWhitespace(text.charAt(i - 1))) ? i + 1 : -1;
        }
        return -1;
    }

    @Override
    public boolean shouldShowPopup(Spannable text, int cursorPos) {
        int start = queryStart(text, cursorPos);
        if (start < 0) return false;
        mark(text, start, cursorPos);
        return true;
    }

    @Override
    public boolean shouldDismissPopup(Spannable text, int cursorPos) {
        int start = queryStart(text, cursorPos);
        if (start < 0) return true;
        mark(text, start, cursorPos);
        return false;
    }

    private static void mark(Spannable text, int start, int end) {
        for (QuerySpan span : text.getSpans(0, text.length(), QuerySpan.class)) text.removeSpan(span);
        text.setSpan(new QuerySpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public CharSequence getQuery(Spannable text) {
        int[] range = getQueryRange(text);
        return range == null ? "" : text.subSequence(range[0], range[1]);
    }

    @Override
    public void onDismiss(Spannable text) {
        for (QuerySpan span : text.getSpans(0, text.length(), QuerySpan.class)) text.removeSpan(span);
    }

    /** [start, end] of the current query (the text after the trigger), or null when there is none. */
    public static int[] getQueryRange(Spannable text) {
        QuerySpan[] spans = text.getSpans(0, text.length(), QuerySpan.class);
        if (spans.length == 0) return null;
        return new int[]{text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])};
    }
}
