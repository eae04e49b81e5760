package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * Delivery details of a normal prize won with a scratchcard. The client reads none of its fields;
 * it only arrives inside megachallenge responses.
 */
@Since(12)
public class NormalPrizeWinnerDeliveryInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
