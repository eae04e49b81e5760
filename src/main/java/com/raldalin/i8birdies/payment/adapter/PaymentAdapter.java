package com.raldalin.i8birdies.payment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Strings;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;
import com.raldalin.i8birdies.payment.view.PaymentMethodManageItemView;

import java.util.ArrayList;
import java.util.List;

import app.util.ViewUtils;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

/**
 * The saved payment sources on the payment screen (Google Pay first when ready). Tapping a source
 * selects it; each change of the selection is told to the listener.
 */
public class PaymentAdapter extends GooglePayAdapter {

    public interface PaymentAdapterListener {
        void onPaymentSourceChanged();
    }

    private final PaymentAdapterListener listener;
    private boolean useNewCard;

    public PaymentAdapter(Activity activity, PaymentAdapterListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** A copy is kept, so the list footer the base class may append never lands in the caller's list. */
    public void setStripeSources(List<StripeSource> sources) {
        setSources(sources == null ? null : new ArrayList<>(sources));
        onDataLoaded();
    }

    public void setDefaultSourceId(String sourceId) {
        selectSourceId(sourceId);
    }

    public boolean hasSources() {
        return !CollectionUtils.isEmpty(list);
    }

    /** Whether the add-card row offers a new card (no saved default, or Google Pay can be added). */
    public void setUseNewCard(boolean useNewCard) {
        this.useNewCard = useNewCard;
    }

    public boolean isUseNewCard() {
        return useNewCard;
    }

    /**
     * With no saved source: checks Google Pay, adds it (selected) when addGooglePay and ready, and
     * tells the callback the chosen source id, or null.
     */
    public void selectSource(boolean addGooglePay, PaymentSourceSelector.PaymentSourceCallback callback) {
        checkReadyToPay(addGooglePay, sourceId -> {
            if (sourceId != null && addGooglePay) {
                selectSourceId(sourceId);
            }
            callback.onSourceSelected(addGooglePay ? sourceId : null);
        });
    }

    public String getSelectedSourceId() {
        return selectedSourceId;
    }

    /**
     * The guard of the pay buttons: true stops the payment, when the total is missing or no
     * source is selected to charge it to.
     */
    public boolean isAmountValid(Context context, String totalAmount) {
        return Strings.isNullOrEmpty(totalAmount) || Strings.isNullOrEmpty(selectedSourceId);
    }

    private void selectSourceId(String sourceId) {
        if (!StringUtils.equalsNullSafe(selectedSourceId, sourceId)) {
            setSelectedSourceId(sourceId);
            if (listener != null) {
                listener.onPaymentSourceChanged();
            }
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        View view = convertView;
        if (view == null || !(view.getTag() instanceof StripeSourceListAdapter.ViewTag)) {
            if (type == 2) {
                view = LayoutInflater.from(context).inflate(LayoutIds.paymentMethodManageItem, parent, false);
            } else if (type == 1) {
                view = LayoutInflater.from(context).inflate(LayoutIds.paymentMethodFooter, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(LayoutIds.paymentMethodAddCard, parent, false);
            }
            view.setTag(new StripeSourceListAdapter.FooterHolder());
        }
        if (type == 2) {
            final StripeSource source = getItem(position);
            PaymentMethodManageItemView itemView =
                    (PaymentMethodManageItemView) ViewUtils.findChildView(view, ViewIds.paymentMethodItem);
            itemView.bindSource(source, StringUtils.equalsNullSafe(selectedSourceId, source.getSourceId()), hasSingleSource);
            view.setOnClickListener(v -> {
                selectSourceId(source.getSourceId());
                notifyDataSetChanged();
            });
        } else if (type == 0) {
            view.setVisibility(useNewCard ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
