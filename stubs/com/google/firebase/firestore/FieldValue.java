// Stand-in for Firestore's FieldValue: arrayUnion, applied to the stored value when a write lands.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldValue {
    private final List<Object> elements;

    private FieldValue(List<Object> elements) {
        this.elements = elements;
    }

    /** Adds each element not already present to the stored array (or makes a new array). */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Arrays.asList(elements));
    }

    Object apply(Object old) {
        List<Object> out = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
        for (Object e : elements) {
            Object v = Values.store(e, null);
            boolean present = false;
            for (Object o : out) present |= Values.compare(o, v) == 0;
            if (!present) out.add(v);
        }
        return out;
    }
}
