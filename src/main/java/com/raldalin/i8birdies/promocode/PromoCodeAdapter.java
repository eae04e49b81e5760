/*
 * Feeds a list view with promo code usage entries. setUsageEntries copies the given list into the
 * adapter and then signals that data has loaded. getItemView draws each entry on a card, reusing a
 * passed-in view when it can.
 */
package com.raldalin.i8birdies.promocode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUsageEntry;
import com.raldalin.i8birdies.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's promo code usages, one card each.
 */
public class PromoCodeAdapter extends MyListView.GenericListAdapter<PromoCodeUsageEntry> {

    public PromoCodeAdapter(Activity activity) {
        super(activity);
    }

    /** A null list shows the empty view. */
    public void setUsageEntries(List<PromoCodeUsageEntry> entries) {
        // Copying keeps later changes to the caller's list out of the adapter, and a null list
        // becomes an empty one instead of reaching setList.
        setList(entries == null ? new ArrayList<>() : new ArrayList<>(entries));
        onDataLoaded();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused only if it is already a card; any other view is replaced by a
        // new card.
        PromoCodeCardView cardView = convertView instanceof PromoCodeCardView
                ? (PromoCodeCardView) convertView : new PromoCodeCardView(context, null);
        cardView.bindEntry(getItem(position));
        return cardView;
    }
}
