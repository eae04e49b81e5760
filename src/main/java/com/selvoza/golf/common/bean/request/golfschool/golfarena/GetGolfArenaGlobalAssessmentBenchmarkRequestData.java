/*
 * Asks for global assessment benchmarks for a single handicap range. The range has to be one of
 * the six values listed in ALL_HANDICAP_RANGE_TYPES, and this is checked both in the constructor
 * and in validate().
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaGlobalAssessmentBenchmarkRequestData extends ApiRequestData {

    /**
     * This is the set of accepted ranges, with ALL first. Any HandicapRangeType value not listed
     * here fails both checks, and so does null, because ImmutableList.contains(null) returns
     * false.
     */
    public static final ImmutableList<HandicapRangeType> ALL_HANDICAP_RANGE_TYPES =
            ImmutableList.of(HandicapRangeType.ALL, HandicapRangeType.LESS_THAN_0, HandicapRangeType.BETWEEN_0_TO_10, HandicapRangeType.BETWEEN_10_TO_20, HandicapRangeType.BETWEEN_20_TO_30, HandicapRangeType.GREATER_THAN_30);

    private final HandicapRangeType handicapRangeType;

    public GetGolfArenaGlobalAssessmentBenchmarkRequestData(HandicapRangeType handicapRangeType) {
        Preconditions.checkArgument(ALL_HANDICAP_RANGE_TYPES.contains(handicapRangeType));
        this.handicapRangeType = handicapRangeType;
    }

    public HandicapRangeType getHandicapRangeType() {
        return handicapRangeType;
    }

    @Override
    public void validate() {
        Validator.checkArgument("invalid handicapRangeType", ALL_HANDICAP_RANGE_TYPES.contains(handicapRangeType));
    }
}
