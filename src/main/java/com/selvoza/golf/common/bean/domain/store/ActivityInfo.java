/*
 * Name and description of an activity, which validate() checks against the shared length limits.
 * equals and hashCode both use exactly these two fields, so equal objects always hash alike.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Objects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_4)
public class ActivityInfo
	implements Serializable, Validatable, FieldLengthRestrictionConfig	{
	private static final long serialVersionUID = 1L;
	private String activityDescription;
	private String activityName;
	
	public ActivityInfo() {
    }
	
	/**
	 * The instanceof test also rejects null and any other type before the identity shortcut. After
	 * that, two instances are equal when both fields match, with null equal only to null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof ActivityInfo)) {
			return false;
		}
		
		if (obj == this) {
			return true;
		}
		
		ActivityInfo activityInfo = (ActivityInfo) obj;
		
		return Objects.equal(activityName, activityInfo.activityName) &&
				Objects.equal(activityDescription, activityInfo.activityDescription);
	}
	
	public String getActivityDescription() {
		return activityDescription;
	}

	public String getActivityName() {
		return activityName;
	}
	
	@Override
	public int hashCode() {
		return Objects.hashCode(activityName, activityDescription);
	}

	/**
	 * Each field gets its emptiness check before its length check, and the length check calls
	 * length() on the field. The name must be 1 to 50 characters and the description 1 to 500, so
	 * a 51-character name fails.
	 */
	@Override
	public void validate() {
		Validator.checkNotEmptyUntrimmed("activityName", activityName);
		Validator.checkInRange("activityName.length", (long) MIN_LENGTH_1,
				(long) MAX_LENGTH_50, (long) activityName.length());

		Validator.checkNotEmptyUntrimmed("activityDescription",
				activityDescription);
		Validator.checkInRange("activityDescription.length",
				(long) MIN_LENGTH_1, (long) MAX_LENGTH_500,
				(long) activityDescription.length());
	}
	
}
