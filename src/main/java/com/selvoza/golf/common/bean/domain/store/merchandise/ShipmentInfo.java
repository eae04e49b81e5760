/*
 * Records how an order was shipped: carrier, tracking number, an optional note, and create, update
 * and completion times. validate checks only the carrier, tracking number and note.
 * setCreateTimestamp sets the first timestamps, and resetServerFields keeps a stored record's
 * create and completion times while refreshing the update time.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.store.FieldLengthRestrictionConfig;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Since(clientVersion=ClientVersion.VERSION_8_3)
public class ShipmentInfo implements Serializable, Validatable, FieldLengthRestrictionConfig {
    private static final long serialVersionUID = 1L;

    private long completedTimestamp;

    private long createTimestamp;
    private String note;
    @NotNull
    private ShippingCarrier shippingCarrier;
    @NotNull
    private String trackingNumber;
    private long updateTimestamp;

    public long getCompletedTimestamp() {
        return completedTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getNote() {
        return note;
    }

    public ShippingCarrier getShippingCarrier() {
        return shippingCarrier;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * Overwrites this instance's create and completion times with those of the original and sets
     * the update time to the current time.
     */
    public void resetServerFields(ShipmentInfo original) {
        checkNotNull(original);
        this.createTimestamp = original.getCreateTimestamp();
        this.updateTimestamp = Clock.now();
        this.completedTimestamp = original.getCompletedTimestamp();
    }

    public void setCreateTimestamp() {
        // Create and update times receive the same Clock.now() value.
        this.createTimestamp = this.updateTimestamp = Clock.now();
    }

    @Override
    public void validate() {
        Validator.checkNotNull("shippingCarrier", shippingCarrier);
        // UNKNOWN is rejected, so the carrier must be one of the named ones.
        Validator.checkArgument("invalid shipping carrier: " + shippingCarrier,
                                shippingCarrier != ShippingCarrier.UNKNOWN);
        Validator.checkNotEmptyUntrimmed("trackingNumber", trackingNumber);
        // The tracking number must be 1 to 25 characters long.
        Validator.checkInRange("trackingNumber", 1L, 25L,
                               trackingNumber.length());
        // A null or empty note is allowed; otherwise it may hold at most 200 characters.
        if (!Strings.isNullOrEmpty(note)) {
            Validator.checkInRange("note", 1L, 200L, note.length());
        }
    }

    /**
     * Enum of shipping carrier, currently supporting UPS, USPS, FedEx, and OTHER.
     *
     */
    public static enum ShippingCarrier {
        UNKNOWN, UPS, USPS, FEDEX, OTHER
    }

}
