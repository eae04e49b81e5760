package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * One grand-prize winner of a promotion, as listed by the promotion winner responses. The client
 * reads none of its fields; it only arrives inside megachallenge responses.
 */
@Since(12)
public class PromotionGrandPrizeWinnerEntry implements Serializable {
    private static final long serialVersionUID = 1L;
}
