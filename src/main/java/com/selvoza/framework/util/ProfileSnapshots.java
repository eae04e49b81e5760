package com.selvoza.framework.util;

import com.google.gson.Gson;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import app.golf.json.GsonFactory;

/** A profile's fields as one JSON string, to tell whether the profile was edited. */
public final class ProfileSnapshots {

    public static final ProfileSnapshots INSTANCE = new ProfileSnapshots();

    private final Gson gson = GsonFactory.createGson().create();

    private ProfileSnapshots() {
    }

    /** Null for no profile. */
    public String create(NameCard profile) {
        return profile == null ? null : gson.toJson(profile);
    }
}
