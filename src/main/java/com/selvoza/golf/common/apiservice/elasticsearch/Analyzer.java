/*
 * Text analyzers that Gson serializes by lowercase name, with two constants marked as custom
 * analyzers.
 */
package com.selvoza.golf.common.apiservice.elasticsearch;

import com.google.gson.annotations.SerializedName;

public enum Analyzer {
    @SerializedName("english") ENGLISH,
    @SerializedName("standard") STANDARD,
    @SerializedName("whitespace") WHITESPACE,
    @SerializedName("prefix_term") PREFIX_TERM(true),
    @SerializedName("extended_whitespace") EXTENDED_WHITESPACE(true);

    private boolean custom;

    Analyzer() {
        this.custom = false;
    }

    Analyzer(boolean custom) {
        this.custom = custom;
    }

    /**
     * Lowercases the constant name, so PREFIX_TERM gives "prefix_term", the same value as its
     * SerializedName.
     */
    public String getSerializedName() {
        return name().toLowerCase();
    }

    public boolean isCustom() {
        return custom;
    }
}
