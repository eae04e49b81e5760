/*
 * Groups a non-empty list of practice drills under one drill type. The constructor rejects a null
 * type and an empty list; the drills' own types are not compared with the set's type. Both fields
 * are final, and no setters exist.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeDrillSet implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private final PracticeDrill.Type type;
    private final List<PracticeDrill> practiceDrills;
    
    public PracticeDrillSet(PracticeDrill.Type type, List<PracticeDrill> practiceDrills) {
        Preconditions.checkNotNull(type);
        // Throws IllegalArgumentException when CollectionUtils.isEmpty reports the list as empty.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(practiceDrills));
        this.type = type;
        this.practiceDrills = practiceDrills;
    }

    public List<PracticeDrill> getPracticeDrills() {
        return practiceDrills;
    }

    public PracticeDrill.Type getType() {
        return type;
    }

}
