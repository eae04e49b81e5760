/*
 * Describes a club brand stored in the bag database: a required name, an optional image, an owning
 * user and a deleted flag. validateBrand trims the name in place with trimName and then checks it,
 * so callers should validate before saving. The constructors only reject a null or empty name, so
 * a whitespace-only name gets through them and is caught by validation. popularizeTimestamp,
 * userId and deleted are never set by a constructor and depend on their setters.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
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
public class StickBrand implements WithId<StickBrandId>, Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * Changes its argument: the name is trimmed before the emptiness and length checks, so "  Ping
     * " is stored as "Ping" and measured as 4 characters, and a name of only spaces ends up empty
     * and fails.
     */
    public static void validateBrand(StickBrand stickBrand) {
        Validator.checkNotNull("stickBrand", stickBrand);

        final String brandName = "stickBrand.name";
        // This null check must come before trimName, which dereferences name.
        Validator.checkNotNull(brandName, stickBrand.getName());
        stickBrand.trimName();
        Validator.checkNotEmptyUntrimmed(brandName, stickBrand.getName());
        Validator.checkInRange(brandName, 1L, 50L, stickBrand.getName().length());
    }

	@Primary
	private StickBrandId id;

    @Index
    @NotNull
	private String name;

	private ImageId imageId;

    /**
     * Stays 0 until setPopularizeTimestamp is called; no constructor sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_11)
    private long popularizeTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_13_12)
    @Index(group = "userId and deleted", sparse = false)
    private UserId userId;

    /**
     * Paired with userId in the "userId and deleted" index group, placed at order 1.
     */
    @Index(group = "userId and deleted", order = 1, sparse = false)
    @Server
	private boolean deleted;

    public StickBrand(String name) {
        this(null, name, null);
    }

	public StickBrand(StickBrandId id, String name) {
	    this(id, name, null);
	}
	
	public StickBrand(StickBrandId id, String name, ImageId imageId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

		this.id = id;
		this.name = name;
        this.imageId = imageId;
	}

    public ImageId getImageId() {
        return imageId;
    }

    @Override
	public StickBrandId getId() {
		return id;
	}

    public String getName() {
        return name;
    }

    public long getPopularizeTimestamp() {
        return popularizeTimestamp;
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

    public void setId(StickBrandId id) {
        this.id = id;
    }

    public void setImageId(ImageId v) {
        this.imageId = v;
    }

    public void setPopularizeTimestamp(long popularizeTimestamp) {
        this.popularizeTimestamp = popularizeTimestamp;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public void trimName() {
        name = name.trim();
    }
}
