// A stand-in for the Stripe SDK's card: the card fields the app collects.
package com.stripe.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds the values here, whereas Stripe's Card also has getters and validation methods.
 */
public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private final List<String> loggingTokens = new ArrayList<>();
    private String addressZip;
    private String addressCountry;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public Card addLoggingToken(String loggingToken) {
        loggingTokens.add(loggingToken);
        return this;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }
}
