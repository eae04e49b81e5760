/*
 * Holds an enterprise user's id, names, email and avatar image id as a serializable value. The
 * constructor fixes the first four, and the avatar is set afterwards through its setter, so it
 * stays null until then.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;

/**
 * Public face of an enterprise user (BaseEnterpriseUser.toNameCard): id, names, email and avatar.
 */
@Since(clientVersion = ClientVersion.VERSION_7_9)
public class EnterpriseUserNameCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private EnterpriseUserId id;
    private String firstName;
    private String lastName;
    private String email;
    private ImageId avatarImageId;

    public EnterpriseUserNameCard(EnterpriseUserId id, String firstName, String lastName, String email) {
        // A null id fails here with a NullPointerException, while names and email may be null.
        Preconditions.checkNotNull(id);

        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public void setAvatarImageId(ImageId avatarImageId) {
        this.avatarImageId = avatarImageId;
    }
}
