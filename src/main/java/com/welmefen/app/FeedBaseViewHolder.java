/*
 * A base holder for feed rows: onBind stores the row's adapter position, readable through
 * getCurrentPosition, and then calls the abstract clear that each subclass implements.
 */
package com.welmefen.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedBaseViewHolder extends RecyclerView.ViewHolder {

    private int mCurrentPosition;

    public FeedBaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void clear();

    public void onBind(int position) {
        mCurrentPosition = position;
        clear();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
