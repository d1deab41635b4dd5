// Stand-in for Hootsuite's nachos library (NachoTextView), which no registry serves: a MultiAutoCompleteTextView
// whose text is split into chips at the chip terminator characters. A terminator with BEHAVIOR_CHIPIFY_ALL turns all
// text outside chips into chips (one per stretch between chips); BEHAVIOR_CHIPIFY_TO_TERMINATOR (and
// BEHAVIOR_CHIPIFY_CURRENT_TOKEN) turns the text before the terminator into a chip. The terminator itself is
// replaced by a space. Editing inside a chip removes the whole chip. A picked suggestion ends with the first
// terminator, so it becomes a chip too.
package com.hootsuite.nachos;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NachoTextView extends MultiAutoCompleteTextView {
    public static final int BEHAVIOR_CHIPIFY_ALL = 0;
    public static final int BEHAVIOR_CHIPIFY_CURRENT_TOKEN = 1;
    public static final int BEHAVIOR_CHIPIFY_TO_TERMINATOR = 2;

    private final Map<Character, Integer> terminators = new LinkedHashMap<>();
    private boolean chipifying;

    private static final class ChipSpan extends BackgroundColorSpan implements Chip {
        private final String text;

        ChipSpan(String text) {
            super(Color.parseColor("#DDDDDD"));
            this.text = text;
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public NachoTextView(Context context) {
        super(context);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTokenizer(new ChipTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (chipifying) return;
                chipifying = true;
                try {
                    chipify(s);
                } finally {
                    chipifying = false;
                }
            }
        });
    }

    public void addChipTerminator(char character, int behavior) {
        terminators.put(character, behavior);
    }

    /** The chips in text order. */
    public List<Chip> getAllChips() {
        Editable text = getText();
        if (text == null) return new ArrayList<>();
        final Editable t = text;
        ChipSpan[] spans = t.getSpans(0, t.length(), ChipSpan.class);
        Arrays.sort(spans, (a, b) -> t.getSpanStart(a) - t.getSpanStart(b));
        return new ArrayList<Chip>(Arrays.asList(spans));
    }

    private void chipify(Editable s) {
        // A chip whose text was edited goes away entirely.
        for (ChipSpan span : s.getSpans(0, s.length(), ChipSpan.class)) {
            int a = s.getSpanStart(span), b = s.getSpanEnd(span);
            if (!s.subSequence(a, b).toString().equals(span.text)) {
                s.removeSpan(span);
                s.delete(a, b);
            }
        }
        for (int i = 0; i < s.length(); i++) {
            Integer behavior = terminators.get(s.charAt(i));
            if (behavior == null || insideChip(s, i)) continue;
            int from = behavior == BEHAVIOR_CHIPIFY_ALL ? 0 : lastChipEndBefore(s, i);
            int to = behavior == BEHAVIOR_CHIPIFY_ALL ? s.length() : i + 1;
            i = chipifyRange(s, from, to) - 1;
        }
    }

    /** Turns every non-chip stretch of [from, to) into a chip, terminators becoming spaces; returns the new end. */
    private int chipifyRange(Editable s, int from, int to) {
        int pos = from;
        while (pos < to) {
            if (insideChip(s, pos)) {
                pos = chipEndAt(s, pos);
                continue;
            }
            int end = pos;
            while (end < to && !insideChip(s, end)) end++;
            // Spaces before a token stay as they are (they separate it from the previous chip).
            while (pos < end && Character.isWhitespace(s.charAt(pos)) && !terminators.containsKey(s.charAt(pos))) pos++;
            String token = s.subSequence(pos, end).toString();
            for (char c : terminators.keySet()) token = token.replace(c, ' ');
            token = token.trim();
            // Never longer than the text it replaces, so the field's length filter lets it through.
            String replacement = token.isEmpty() || token.length() == end - pos ? token : token + " ";
            int before = s.length();
            s.replace(pos, end, replacement);
            int inserted = (end - pos) + (s.length() - before);
            if (!token.isEmpty() && inserted >= token.length()
                    && s.subSequence(pos, pos + token.length()).toString().equals(token)) {
                s.setSpan(new ChipSpan(token), pos, pos + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            to += inserted - (end - pos);
            pos += inserted;
        }
        return to;
    }

    private static boolean insideChip(Spanned s, int index) {
        for (ChipSpan span : s.getSpans(index, index + 1, ChipSpan.class)) {
            if (s.getSpanStart(span) <= index && index < s.getSpanEnd(span)) return true;
        }
        return false;
    }

    private static int chipEndAt(Spanned s, int index) {
        for (ChipSpan span : s.getSpans(index, index + 1, ChipSpan.class)) {
            if (s.getSpanStart(span) <= index && index < s.getSpanEnd(span)) return s.getSpanEnd(span);
        }
        return index + 1;
    }

    private static int lastChipEndBefore(Spanned s, int index) {
        int end = 0;
        for (ChipSpan span : s.getSpans(0, index, ChipSpan.class)) {
            int e = s.getSpanEnd(span);
            if (e <= index) end = Math.max(end, e);
        }
        return end;
    }

    /** Suggestions complete the text typed since the last chip; the pick is ended with the first terminator. */
    private final class ChipTokenizer implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int start = text instanceof Spanned ? lastChipEndBefore((Spanned) text, cursor) : 0;
            while (start < cursor && Character.isWhitespace(text.charAt(start))) start++;
            return start;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return text.length();
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return terminators.isEmpty() ? text : text.toString() + terminators.keySet().iterator().next();
        }
    }
}
