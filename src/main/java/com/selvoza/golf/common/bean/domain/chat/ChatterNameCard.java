/*
 * Holds the display details of one chat participant: its chatter id, name, photo, gender,
 * subscription expiry and an optional h5Link. Instances come from the public three-argument
 * constructor, which leaves h5Link null, or from fromStore, which first checks that the chatter's
 * conversation product is of type STORE. Gender, photo, h5Link and subscription expiry can be set
 * after construction.
 */
package com.selvoza.golf.common.bean.domain.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public class ChatterNameCard implements WithSubscriptionInfo {
	private ChatterId chatterId;
    private String name;
    @Since(clientVersion = ClientVersion.VERSION_8_4)
    private Gender gender;
    private ImageId photoId;
    @Since(clientVersion = ClientVersion.VERSION_8_15)
    private long subscriptionExpireTimestamp;
    private String h5Link;

    public ChatterNameCard(ChatterId chatterId, String name, ImageId photoId) {
        // Delegates to the private constructor with a null h5Link. Gender stays null and the
        // subscription expiry stays 0 until their setters run.
        this(chatterId, name, photoId, null);
    }

    public static ChatterNameCard fromStore(ChatterId chatterId, String name,
            ImageId photoId, String h5Link) {
        // Throws IllegalArgumentException with the message "not store" for any product type other
        // than STORE. A null chatterId fails earlier, with a NullPointerException on the getter
        // call.
        Preconditions.checkArgument(chatterId.getConversationProductId()
                .getConversationProductType() == ConversationProductType.STORE,
                "not store");
        return new ChatterNameCard(chatterId, name, photoId, h5Link);
    }

    private ChatterNameCard(ChatterId chatterId, String name,
            ImageId photoId, String h5Link) {
        this.chatterId = chatterId;
        this.name = name;
        this.photoId = photoId;
        this.h5Link = h5Link;
    }

    public ChatterId getChatterId() {
        return chatterId;
    }

    public Gender getGender() {
		return gender;
	}

    public String getH5Link() {
        return h5Link;
    }

    public String getName() {
        return name;
    }

    public ImageId getPhotoId() {
        return photoId;
    }

	@Override
    public long getSubscriptionExpireTimestamp() {
		return subscriptionExpireTimestamp;
	}

    public void setGender(Gender gender) {
		this.gender = gender;
	}

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public void setPhotoId(ImageId photoId) {
        this.photoId = photoId;
	}

    public void setSubscriptionExpireTimestamp(long subscriptionExpireTimestamp) {
		this.subscriptionExpireTimestamp = subscriptionExpireTimestamp;
	}

}
