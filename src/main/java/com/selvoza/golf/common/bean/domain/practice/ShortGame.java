/*
 * Holds the shot types and distances of a short-game practice, with distances kept both in feet
 * (the deprecated list) and in yards. fixDistanceTypes derives one list from the other through the
 * converters in PracticeDistance and PracticeDistanceInYards. validate, called from
 * Practice.validate for SHORT_GAME records, checks each non-empty list for null or UNKNOWN entries
 * but does not check that the two distance lists agree.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class ShortGame implements Validatable, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Only the shot types are set; both distance lists start null.
     */
    public ShortGame(List<ShotType> types)
    {
        this.types = types;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_16)
    @Deprecated
    private List<PracticeDistance> distances;

    @Since(clientVersion = ClientVersion.VERSION_8_16)
    private List<PracticeDistanceInYards> distancesInYards;

    private List<ShotType> types;

    /**
     * Fills whichever distance list is empty by converting the other one.
     */
    public void fixDistanceTypes()
    {
        // The feet list takes priority: the yards list is filled only when it is empty, so when
        // both lists are populated nothing changes. For example, distances [EQ_20_FEET] with null
        // yards gives [EQ_10_YARDS].
        if (!CollectionUtils.isEmpty(distances)) {
            if (CollectionUtils.isEmpty(distancesInYards)) {
                // The converters throw IllegalStateException on a null or UNKNOWN entry, so
                // calling this before validate can fail with that instead of a validation error.
                distancesInYards = PracticeDistanceInYards.convert(distances);
            }
        } else if (!CollectionUtils.isEmpty(distancesInYards)) {
            // For example, yards [EQ_15_YARDS] with empty feet gives [GT_35_FEET]; when both lists
            // are empty, neither is touched.
            distances = PracticeDistance.convert(distancesInYards);
        }
    }

    public List<PracticeDistance> getDistances()
    {
        return distances;
    }

    public List<PracticeDistanceInYards> getDistancesInYards()
    {
        return distancesInYards;
    }

    public List<ShotType> getTypes()
    {
        return types;
    }

    public void setDistances(List<PracticeDistance> distances)
    {
        this.distances = distances;
    }

    public void setDistancesInYards(List<PracticeDistanceInYards> distancesInYards)
    {
        this.distancesInYards = distancesInYards;
    }

    public void setTypes(List<ShotType> types)
    {
        this.types = types;
    }

    @Server
    @Override
    public void validate()
    {
        // Each list is optional; a null or empty list skips its check.
        if (!CollectionUtils.isEmpty(types)) {
            for (ShotType type : types) {
                // Rejects null and UNKNOWN shot types, naming the bad value in the message.
                Validator.checkArgument("invalid shot type:" + type, type != null && type != ShotType.UNKNOWN);
            }
        }
        if (!CollectionUtils.isEmpty(distances)) {
            // Checks the deprecated feet list, which may have been filled by fixDistanceTypes.
            for (PracticeDistance distance : distances) {
                Validator.checkArgument("invalid distance type:" + distance,
                        distance != null && distance != PracticeDistance.UNKNOWN);
            }
        }
        if (!CollectionUtils.isEmpty(distancesInYards)) {
            // Checks the yards list independently, so both lists can pass while disagreeing.
            for (PracticeDistanceInYards distance : distancesInYards) {
                Validator.checkArgument("invalid distance type in yards:" + distance,
                        distance != null && distance != PracticeDistanceInYards.UNKNOWN);
            }
        }
    }
}
