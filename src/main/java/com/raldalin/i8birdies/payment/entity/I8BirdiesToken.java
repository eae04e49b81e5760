/*
 * Public-field data holder for a token record: its id, object label, card, client IP, creation
 * time, live-mode flag, type and used flag.
 */
package com.raldalin.i8birdies.payment.entity;

import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;

public class I8BirdiesToken {
    public String id;
    public String object;
    public StripeSource.Card card;
    public String client_ip;
    public long created;
    public boolean livemode;
    public String type;
    public boolean used;
}
