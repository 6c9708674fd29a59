package com.tornetia.app.utils;

import android.view.View;

/** What an ItemRemoveRecyclerView reports: a tap on a row, or on a row's delete button. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
