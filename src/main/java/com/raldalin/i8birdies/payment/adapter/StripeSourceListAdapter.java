/*
 * Base list adapter for Stripe payment sources that mixes real card sources with placeholder
 * entries. setSources loads the cards and records their card fingerprints in a set shared by all
 * instances. For long lists it also appends the footer placeholder. addGooglePaySource puts the
 * Google Pay entry at the top. getItemViewType tells subclasses which kind of row each entry is,
 * by object identity, and the ViewTag types are the view-holder tags subclasses attach to recycled
 * rows. selectedSourceId and hasSingleSource are package-visible state that subclasses read when
 * binding.
 */
package com.raldalin.i8birdies.payment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Space;

import com.selvoza.framework.ViewIds;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;
import com.raldalin.i8birdies.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.util.ViewUtils;

import app.util2.CollectionUtils;

public abstract class StripeSourceListAdapter extends MyListView.GenericListAdapter<StripeSource> {
    // Placeholder entries shown as the add-card row and the list footer
    private static final StripeSource addCardSource =
            new StripeSource("fake_add_card", "card", Maps.newHashMap());
    private static final StripeSource footerSource =
            new StripeSource("fake_footer", "card", Maps.newHashMap());
    private static final HashMap<String, String> googlePayCard = Maps.newHashMap();

    static {
        googlePayCard.put("brand", "GOOGLE_PAY_SOURCE_ID");
        googlePayCard.put("last4", "Google Pay");
    }


    /**
     * Its ID is the same string that addGooglePaySource passes to setSelectedSourceId, so
     * selecting on insertion marks this row as selected.
     */
    public static final StripeSource googlePaySource =
            new StripeSource("GOOGLE_PAY_SOURCE_ID", "card", googlePayCard);

    String selectedSourceId;
    boolean hasSingleSource;
    /**
     * Static, so one set is shared by every adapter instance, and a setSources call on any of them
     * clears it.
     */
    final static Set<String> fingerprints = Sets.newHashSet();


    StripeSourceListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        StripeSource source = getItem(position);
        // Identity comparison: only these exact placeholder objects map to types 0 and 1. Any
        // other source, googlePaySource included, is a card row (2).
        if (source == addCardSource) {
            return 0;
        } else if (source == footerSource) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public void setSources(List<StripeSource> sources) {
        fingerprints.clear();
        // For a null or empty list, the current list is replaced by an empty one and
        // hasSingleSource is reset.
        if (!CollectionUtils.isEmpty(sources)) {
            for (StripeSource s : sources) {
                fingerprints.add(s.getCard().getFingerprint());
            }
            // Counted before the footer is added: one card gives true, while five cards give false
            // and a six-entry list.
            hasSingleSource = sources.size() == 1;
            if (sources.size() >= 5) {
                // Appends to the caller's list object itself, not to a copy.
                sources.add(footerSource);
            }
            // Neither this method nor addGooglePaySource notifies the list here, so nothing
            // redraws until something else calls notifyDataSetChanged.
            super.setListAndNotNotifyDataSetChanged(sources);
        } else {
            hasSingleSource = false;
            super.setListAndNotNotifyDataSetChanged(new ArrayList<StripeSource>());
        }
    }

    public void addGooglePaySource(boolean setAsSelected) {
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
            list.add(googlePaySource);
        } else {
            list.add(0, googlePaySource);
        }
        // Google Pay is counted too: adding it to an empty list gives true, and adding it to a
        // one-card list gives false.
        hasSingleSource = list.size() == 1;
        if (setAsSelected) {
            setSelectedSourceId("GOOGLE_PAY_SOURCE_ID");
        }
    }

    public void setSelectedSourceId(String selectedSourceId) {
        this.selectedSourceId = selectedSourceId;
    }

    static interface ViewTag {
    }

    static class FooterHolder implements ViewTag {
    }

    static class SpaceItemHolder implements ViewTag {
        View itemView;
        Space spacer;

        SpaceItemHolder(View view) {
            itemView = view;
            spacer = (Space) ViewUtils.findChildView(view, ViewIds.space);
        }
    }
}
