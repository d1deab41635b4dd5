// Stand-in for otaliastudios' Autocomplete library (Autocomplete), which no registry serves: watches an EditText;
// when the policy says so it shows the presenter's view in a PopupWindow below the field (with the given elevation
// and background) and passes each new query to the presenter; a presenter's dispatchClick goes to the callback, and
// a handled click closes the popup.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;

public final class Autocomplete<T> {
    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final float elevation;
    private final Drawable background;
    private PopupWindow popup;
    private boolean showing;
    private boolean blockTextEvents;

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public static final class Builder<T> {
        private final EditText source;
        private AutocompletePolicy policy;
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;
        private float elevation;
        private Drawable background;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete<T> build() {
            if (source == null) throw new RuntimeException("Autocomplete needs a source!");
            if (presenter == null) throw new RuntimeException("Autocomplete needs a presenter!");
            if (policy == null) throw new RuntimeException("Autocomplete needs a policy!");
            return new Autocomplete<>(this);
        }
    }

    private Autocomplete(Builder<T> b) {
        this.source = b.source;
        this.policy = b.policy;
        this.presenter = b.presenter;
        this.callback = b.callback;
        this.elevation = b.elevation;
        this.background = b.background;
        presenter.registerClickProvider(this::onItemClicked);
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!blockTextEvents) textChanged(s);
            }
        });
    }

    /**
     * Only text edits reach this method; the library also watches cursor moves, so in this stub
     * moving the cursor without typing neither opens nor closes the popup.
     */
    private void textChanged(Editable text) {
        int cursor = source.getSelectionEnd();
        if (showing) {
            if (policy.shouldDismissPopup(text, cursor)) dismissPopup();
            else presenter.onQuery(policy.getQuery(text));
        } else if (policy.shouldShowPopup(text, cursor)) {
            showPopup(policy.getQuery(text));
        }
    }

    /**
     * This method is private, while the library's Autocomplete exposes showPopup, dismissPopup and
     * isPopupShowing to callers, so in this stub only typing and handled item clicks open or close
     * the popup.
     */
    private void showPopup(CharSequence query) {
        showing = true;
        AutocompletePresenter.PopupDimensions dims = presenter.getPopupDimensions();
        popup = new PopupWindow(source.getContext());
        popup.setContentView(presenter.getView());
        popup.setWidth(dims.width);
        popup.setHeight(dims.height);
        popup.setElevation(elevation);
        popup.setBackgroundDrawable(background);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (showing) hidden();
        });
        if (source.getWindowToken() != null) popup.showAsDropDown(source);
        presenter.onViewShown();
        if (callback != null) callback.onPopupVisibilityChanged(true);
        presenter.onQuery(query);
    }

    private void dismissPopup() {
        if (!showing) return;
        hidden();
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    private void hidden() {
        showing = false;
        policy.onDismiss(source.getText());
        presenter.onViewHidden();
        if (callback != null) callback.onPopupVisibilityChanged(false);
    }

    private void onItemClicked(T item) {
        if (callback == null) return;
        boolean handled;
        blockTextEvents = true;
        try {
            handled = callback.onPopupItemClicked(source.getText(), item);
        } finally {
            blockTextEvents = false;
        }
        if (handled) dismissPopup();
    }
}
