/*
 * Local ID whose creator part is a UserId, which parse rebuilds by reflection from this type
 * argument. ofCropped and ofSnapshot derive related IDs by appending a suffix to the full ID
 * string, so "u:m" becomes "u:m.cropped" with the same creator and a suffixed local part.
 */
package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_8_7_1)
public class LocalMediaId extends BaseLocalId<UserId> {
    private static final long serialVersionUID = 1L;
    
    public LocalMediaId(UserId creatorId, String localId) {
        super(creatorId, localId);
    }
    
    public LocalMediaId(String localId) {
        super(localId);
    }
    
    public static LocalMediaId ofCropped(LocalMediaId id) {
        return new LocalMediaId(id.getId() + ".cropped");
    }
    
    public static LocalMediaId ofSnapshot(LocalMediaId id) {
        return new LocalMediaId(id.getId() + ".snapshot");
    }
}
