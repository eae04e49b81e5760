/*
 * Carries an encrypted multipart request that sets a local player's photo. The photo comes from
 * uploaded file data or an S3 media id, or the request resets it to the default. validate checks
 * the base request first, then the photo source, then the player, who is always validated.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_5)
public class UploadLocalPlayerPhotoRequestData extends MultiPartRequestData implements Validatable {
    private static final long serialVersionUID = 1;

    private LocalPlayer localPlayer;

    /**
     * When this is true, the request must carry neither an S3 media id nor file data.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_29)
    private boolean resetToDefaultPhoto;


    public UploadLocalPlayerPhotoRequestData(LocalPlayer localPlayer) {
        Preconditions.checkNotNull(localPlayer);
        this.localPlayer = localPlayer;
    }


    public LocalPlayer getLocalPlayer() {
        return localPlayer;
    }


    public boolean isResetToDefaultPhoto() {
        return resetToDefaultPhoto;
    }


    public void setResetToDefaultPhoto(boolean resetToDefaultPhoto) {
        this.resetToDefaultPhoto = resetToDefaultPhoto;
    }


    @Override
    public void validate() {
        super.validate();

        if (resetToDefaultPhoto) {
            Validator.checkIsNull("resetToDefaultPhoto but also has s3MediaId", getS3MediaId());
            Validator.checkIsNull("resetToDefaultPhoto but also has fileData", getFileData());
        } else if (getS3MediaId() == null) {
            Validator.checkRequired("no fileData specified", getFileData());
        }

        Validator.checkNotNull("localPlayer", localPlayer);
        localPlayer.validate();
    }

}
