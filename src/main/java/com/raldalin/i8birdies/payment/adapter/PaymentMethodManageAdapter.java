/*
 * Renders the payment-method list for a screen that switches between viewing and managing saved
 * cards. getItemView takes each row's type from getItemViewType: 0 is the add-card row, 1 the
 * footer and 2 a card row. It reuses a recycled view whenever that view's tag is a list ViewTag,
 * and otherwise inflates the layout for the type and tags it. Card rows are bound through
 * PaymentMethodManageItemView, and the add-card row is shown only in read-only mode. setMode
 * stores the mode and forces a full rebind, so every visible row picks up the change.
 */
package com.raldalin.i8birdies.payment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;
import com.raldalin.i8birdies.payment.view.PaymentMethodManageItemView;

import app.util.ViewUtils;

import app.util2.StringUtils;

public class PaymentMethodManageAdapter extends GooglePayAdapter {
    public enum Mode {
        READ_ONLY, MANAGE
    }

    /**
     * Starts in READ_ONLY, so the add-card row is visible until setMode(MANAGE) is called.
     */
    private Mode mode = Mode.READ_ONLY;

    public PaymentMethodManageAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final View returnedView;
        final int type = getItemViewType(position);
        StripeSourceListAdapter.ViewTag viewTag;
        // ListView recycles views per view type, so a recycled view's tag belongs to this row's
        // type and the casts below hold.
        if (convertView != null && convertView.getTag() instanceof StripeSourceListAdapter.ViewTag) {
            viewTag = (StripeSourceListAdapter.ViewTag) convertView.getTag();
            returnedView = convertView;
        } else if (type == 2) {
            returnedView = LayoutInflater.from(context).inflate(LayoutIds.paymentMethodManageItem, parent, false);
            viewTag = new ItemHolder(returnedView);
            returnedView.setTag(viewTag);
        } else if (type == 1) {
            returnedView = LayoutInflater.from(context).inflate(LayoutIds.paymentMethodFooter, parent, false);
            viewTag = new StripeSourceListAdapter.FooterHolder();
            returnedView.setTag(viewTag);
        } else {
            returnedView = LayoutInflater.from(context).inflate(LayoutIds.paymentMethodAddCard, parent, false);
            viewTag = new StripeSourceListAdapter.SpaceItemHolder(returnedView);
            returnedView.setTag(viewTag);
        }

        // Placeholder rows also come back from getItem, but only card rows read the source.
        StripeSource source = getItem(position);
        if (type == 2) {
            ItemHolder holder = (ItemHolder) viewTag;
            holder.itemView.setMode(mode);
            // The row is shown as selected when its source ID matches selectedSourceId;
            // hasSingleSource is passed on for the item view to use.
            holder.itemView.bindSource(source, StringUtils.equalsNullSafe(selectedSourceId, source.getSourceId()), hasSingleSource);
        } else if (type == 0) {
            StripeSourceListAdapter.SpaceItemHolder spacer = (StripeSourceListAdapter.SpaceItemHolder) viewTag;
            spacer.itemView.setOnClickListener(view -> {
            });
            // While managing, the add-card row is set to GONE, so it takes no space in the list.
            spacer.itemView.setVisibility(
                    mode == Mode.READ_ONLY
                            ? View.VISIBLE
                            : View.GONE
            );
        }
        return returnedView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // A full rebind is needed because both card rows and the add-card row read mode inside
        // getItemView.
        notifyDataSetChanged();
    }

    private static class ItemHolder implements StripeSourceListAdapter.ViewTag {
        PaymentMethodManageItemView itemView;

        ItemHolder(View view) {
            // Looks the item view up by ID inside the inflated row layout.
            itemView = (PaymentMethodManageItemView) ViewUtils.findChildView(view, ViewIds.paymentMethodItem);
        }
    }
}
