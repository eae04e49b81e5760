/*
 * Holds the distances practised in a putting session as a list of PracticeDistance values.
 * validate, which Practice.validate runs for PUTTING records, accepts a null or empty list and
 * otherwise rejects any null or UNKNOWN entry.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class Putting implements Validatable, Serializable
{
    private static final long serialVersionUID = 1L;

    public Putting(List<PracticeDistance> distanceTypes)
    {
        // Keeps the reference that was given; null is allowed.
        this.distanceTypes = distanceTypes;
    }

    private List<PracticeDistance> distanceTypes;

    public List<PracticeDistance> getDistanceTypes()
    {
        return distanceTypes;
    }

    public void setDistanceTypes(List<PracticeDistance> distanceTypes)
    {
        this.distanceTypes = distanceTypes;
    }

    @Server
    @Override
    public void validate()
    {
        // A null or empty list skips the loop, and duplicate entries are not rejected.
        if (!CollectionUtils.isEmpty(distanceTypes)) {
            for (PracticeDistance distanceType : distanceTypes) {
                // For example, [LT_5_FEET, null] fails on the second element with the message
                // "invalid distance type:null".
                Validator.checkArgument("invalid distance type:" + distanceType,
                        distanceType != null && distanceType != PracticeDistance.UNKNOWN);
            }
        }
    }
}
