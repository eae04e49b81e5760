/*
 * Serializable holder for a folder token, an optional name and a list of photo ids. The token is
 * fixed at construction and has no setter, while name and photoIds can be replaced later.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_3)
public class FeedFolder implements Serializable {

    public static final long serialVersionUID = 1L;

    private String name; // can be null

    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private List<ImageId> photoIds;

    private String token;

    /**
     * Requires a non-null token; photoIds starts null.
     */
    public FeedFolder(String token, String name) {
        Preconditions.checkNotNull(token);
        this.token = token;
        this.name = name;
    }

    /**
     * Takes the photo list as given and, unlike the two-argument constructor, does not check token
     * for null.
     */
    public FeedFolder(String token, List<ImageId> photoIds, String name) {
        this.token = token;
        this.photoIds = photoIds;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ImageId> getPhotoIds() {
        return photoIds;
    }

    public String getToken() {
        return token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoIds(List<ImageId> photoIds) {
        this.photoIds = photoIds;
    }
}
