package com.evsanor.dravino.android.publications.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one page of the search results pager (SearchPagerAdapter): the results view of one section. */
public final class ResultsViewHolder extends RecyclerView.ViewHolder {

    public ResultsViewHolder(View view) {
        super(view);
    }
}
