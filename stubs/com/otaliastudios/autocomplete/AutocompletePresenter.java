// Stand-in for otaliastudios' Autocomplete library (AutocompletePresenter), which no registry serves: supplies the popup's view, receives queries, and reports item clicks.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AutocompletePresenter<T> {
    /**
     * This class carries only width and height, while the library's PopupDimensions also has
     * maxWidth and maxHeight.
     */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    interface ClickProvider<T> {
        void click(T item);
    }

    private final Context context;
    private ClickProvider<T> clicks;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    final void registerClickProvider(ClickProvider<T> provider) {
        this.clicks = provider;
    }

    protected final void dispatchClick(T item) {
        if (clicks != null) clicks.click(item);
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected abstract ViewGroup getView();

    protected void onViewShown() {
    }

    protected abstract void onQuery(CharSequence query);

    protected void onViewHidden() {
    }
}
