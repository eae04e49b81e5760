/*
 * Describes a club model that belongs to a brand through stickBrandId, with a club type, an
 * optional image id and url, an owning user and a deleted flag. validateModel trims the name in
 * place and then checks the brand id, the name length and the type, while the constructors only
 * check for nulls and an empty name. The @Client constructor needs a user but no id. The others
 * take an id and leave userId null, and the shorter ones delegate to the six-argument one with
 * null for the missing image fields.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_6)
@Entity(database = "bag")
public class StickModel implements WithId<StickModelId>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Changes its argument by trimming the name before measuring it, so " Driver X " is checked as
     * "Driver X", 8 characters against the limits 1 and 50, and a blank name fails as empty.
     */
    public static void validateModel(StickModel stickModel) {
        Validator.checkNotNull("stickModel", stickModel);

        final String modelName = "stickModel.name";
        Validator.checkIdNotEmpty("stickModel.brandId", stickModel.getStickBrandId());
        // This null check must come before trimName, which calls name.trim().
        Validator.checkNotNull(modelName, stickModel.getName());
        stickModel.trimName();
        Validator.checkNotEmptyUntrimmed(modelName, stickModel.getName());
        Validator.checkInRange(modelName, 1L, 50L, stickModel.getName().length());

        Validator.checkNotNull("stickModel.type", stickModel.getType());
        // A type that is set but left as UNKNOWN is rejected here, even though every constructor
        // accepts it.
        Validator.checkArgument("stick model type should not be unknown", stickModel.getType() != Stick.Type.UNKNOWN);
    }

    @Primary
    private StickModelId id;

    /** name of the stick model */
    @NotNull
    private String name;

    @NotNull
    private Stick.Type type;
    
    private ImageId imageId;

    @Server
    private String imageUrl;

    @Index2(group = "stickBrandId and deleted")
    @NotNull
	private StickBrandId stickBrandId;
	
    @Since(clientVersion = ClientVersion.VERSION_13_12)
    @Index(group = "userId and deleted", sparse = false)
    private UserId userId;

    /**
     * Second field, at order 1, of two index groups: one with stickBrandId and one with userId.
     */
    @Index2(group = "stickBrandId and deleted", order = 1)
    @Index(group = "userId and deleted", order = 1, sparse = false)
    @Server
	private boolean deleted;
	
	/**
	 * Leaves id, imageId and imageUrl null; unlike the other constructors, it requires a non-null
	 * userId.
	 */
	@Client
	public StickModel(StickBrandId stickBrandId, String name,
			Stick.Type type, UserId userId) {
		Preconditions.checkNotNull(stickBrandId);
		Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
		Preconditions.checkNotNull(type);
		Preconditions.checkNotNull(userId);

		this.stickBrandId = stickBrandId;
		this.name = name;
		this.type = type;
		this.userId = userId;
	}
	
	/**
	 * The only constructor that sets both image fields; id may still be null because it is not
	 * checked.
	 */
	public StickModel(StickBrandId stickBrandId, StickModelId id, String name,
			Stick.Type type, ImageId imageId, String imageUrl) {
		Preconditions.checkNotNull(stickBrandId);
		Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
		Preconditions.checkNotNull(type);

		this.stickBrandId = stickBrandId;
		this.id = id;
		this.name = name;
		this.type = type;
        this.imageId = imageId;
		this.imageUrl = imageUrl;
	}

	public StickModel(StickBrandId stickBrandId, StickModelId stickModelId, String name,
            Stick.Type type) {
        this(stickBrandId, stickModelId, name, type, null, null);
    }
	
	/**
	 * Keeps an image url without an image id.
	 */
	public StickModel(StickBrandId stickBrandId, StickModelId stickModelId, String name,
            Stick.Type type, String imageUrl) {
        this(stickBrandId, stickModelId, name, type, null, imageUrl);
    }

    public ImageId getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

	@Override
	public StickModelId getId() {
		return id;
	}

	public StickBrandId getStickBrandId() {
		return stickBrandId;
	}

	public Stick.Type getType() {
		return type;
	}

    public UserId getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(StickModelId id) {
        this.id = id;
    }

    public void setImageId(ImageId v) {
        this.imageId = v;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void trimName() {
        name = name.trim();
    }
}
