/*
 * Describes one group-pricing tier: a participant count and the money one such group pays, checked
 * by validate().
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class DiscountGroup implements Serializable, Validatable {
    /**
     * For one group (groupSize participants), how much they need to pay for
     */
    @NotNull
    private Money amountPerGroup;
    /**
     * Number of participants that share amountPerGroup; validate() requires at least 1, so a group
     * of size 0 is rejected.
     */
    private int groupSize;

    public DiscountGroup(int groupSize, Money amountPerGroup) {
        this.groupSize = groupSize;
        this.amountPerGroup = amountPerGroup;
    }

    public Money getAmountPerGroup() {
        return amountPerGroup;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setAmountPerGroup(Money amountPerGroup) {
        this.amountPerGroup = amountPerGroup;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    @Override
    public void validate() {
        Validator.checkValid(groupSize >= 1);
        // Dereferences amountPerGroup, so a null amount throws NullPointerException here;
        // otherwise the amount in cents is checked against 0.
        Validator.checkGreaterOrEqual("amountPerGroup",0, amountPerGroup.getAmountInCents());
    }
}
