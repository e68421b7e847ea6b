/*
 * Callback through which the adapters report the MainItem a user tapped.
 */
package com.obdara.app.adapter;

import com.obdara.app.modes.MainItem;

public interface MainItemClickListener {
    void onItemClick(MainItem item);
}
