// Stand-in for otaliastudios' Autocomplete library (AutocompleteCallback), which no registry serves: told about popup clicks and visibility.
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {
    /** Returns true when the click was handled (the popup then closes). */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
