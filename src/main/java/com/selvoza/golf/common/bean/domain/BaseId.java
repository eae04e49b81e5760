package com.selvoza.golf.common.bean.domain;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Base of every string-backed id. Two ids are equal when they are of the same class and hold the
 * same string; toString() gives the bare id, so ids can be joined or logged as they are.
 */
public abstract class BaseId implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    public BaseId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The id encoded for use in a URL query, the inverse of UserId.fromUrlEncodedId.
     */
    public String getUrlEncodedId() {
        try {
            return URLEncoder.encode(id, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void setId(String id) {
        this.id = id;
    }

    /**
     * Orders by the id strings; subclasses that are Comparable delegate here.
     */
    protected int compareTo(BaseId other) {
        return id.compareTo(other.id);
    }

    protected boolean isEndWithSuffix(String suffix) {
        return id != null && id.endsWith(suffix);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String other = ((BaseId) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
