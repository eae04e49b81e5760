/*
 * Base for ID-bearing domain objects with create and delete timestamps. Equality and hash code
 * depend only on the runtime class and the id, so two same-class instances with equal ids are
 * equal whatever their other fields, and two with null ids are equal too. The create time comes
 * from Clock.now() at construction, and validate restores it when it is zero.
 */
package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.StripeGsonIgnore;
import com.selvoza.golf.common.bean.request.ServerValidatable;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

/**
 * Base class for all domain model classes, bearing an ID and timestamp.
 * 
 * 
 */
public abstract class Model<ID extends BaseId> implements WithTimestamps, Validatable, ServerValidatable, WithId<ID>, Serializable {
    private static final long serialVersionUID = 1L;

    @StripeGsonIgnore
    protected long deleteTimestamp;
    
    @Primary
    @StripeGsonIgnore
    protected ID id;
    
    @Index
    @StripeGsonIgnore
    protected long createTimestamp;
    
    
    public Model() {
        this(null);
    }

    public Model(ID id) {
        this.id = id;
        createTimestamp = Clock.now();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so a subclass instance never equals a parent-class
        // instance even with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }

        @SuppressWarnings("rawtypes")
        Model other = (Model) obj;
        if (id != null) {
            return id.equals(other.id);
        } else {
            return other.id == null;
        }
    }
    
    @Override
    public long getCreateTimestamp() {
        return createTimestamp;
    }
    
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }
    
    @Override
    public ID getId() {
        return id;
    }
    
    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
    
    public boolean isDeleted() {
        // Any positive timestamp counts as deleted, and zero, the default, means not deleted.
        return deleteTimestamp > 0L;
    }
    
    public void markAsDeleted() {
        deleteTimestamp = Clock.now();
    }
    
    public void setId(ID id) {
        this.id = id;
    }
    
    @Override
    public void validate() {
        // Zero means unset here, and a null id is allowed because only a present id is checked.
        if (createTimestamp == 0L) {
            createTimestamp = Clock.now();
        }
        if (id != null) {
            Validator.checkIdNotEmpty("id", id);
        }
    }
    
    @Override
    public void validateServer() {
    }
}
