package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * One promotion (a scratchcard campaign, PromotionId) of a challenge. The client reads none of its
 * fields; it only arrives inside megachallenge responses.
 */
@Since(12)
public class Promotion implements Serializable {
    private static final long serialVersionUID = 1L;
}
