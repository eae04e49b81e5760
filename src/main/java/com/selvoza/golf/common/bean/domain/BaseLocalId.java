/*
 * Base for IDs whose one string holds a creator ID and a local part, joined by Joiners.colonJoiner
 * and split back on ':'. The typed constructor fills both parts at once; the String constructor
 * leaves them unset, and the getters call parse() to derive them lazily, which also rebuilds the
 * transient fields after deserialization. setCreatorId rewrites the stored ID string.
 */
package com.selvoza.golf.common.bean.domain;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

import app.util2.Joiners;
import app.util2.Validator;

public abstract class BaseLocalId<T extends BaseId> extends BaseId {
    private static final long serialVersionUID = 1L;
    
    /**
     * Both stay null until parse() runs or the typed constructor sets them, and a null localId
     * marks the ID as unparsed.
     */
    private transient T creatorId;
    private transient String localId;
    
    public BaseLocalId(String id) {
        super(id);
    }
    
    private static <T> String generateId(T creatorId, String localId) {
        return Joiners.colonJoiner.join(creatorId, localId);
    }

    public T getCreatorId() {
        parse();
        return creatorId;
    }

    public String getLocalId() {
        parse();
        return localId;
    }

    protected void parse() {
        if (localId == null) {
            // For example, "abc:def" builds the creator from "abc" with local part "def", and
            // ":def" leaves the creator null. An ID without ':' has one token and is taken whole
            // as the local part.
            String[] tokens = getId().split(":");
            boolean oldFormat = tokens.length == 1;
            if (oldFormat) {
                this.localId = tokens[0];
            } else {
                if (tokens[0].length() > 0) {
                    setCreatorId(tokens[0]);
                }
                this.localId = tokens[1];
            }
        }
    }

    public void setCreatorId(T creatorId) {
        Preconditions.checkNotNull(creatorId);
        
        parse();
        // Only a changed creator rewrites the ID string, built from the new creator and the
        // already parsed local part.
        if (!creatorId.equals(this.creatorId)) {
            this.creatorId = creatorId;
            setId(generateId(creatorId, localId));
        }
    }

    public void validate() {
        validate(false);
    }

    public BaseLocalId(T creatorId, String localId) {
        this(generateId(creatorId, localId));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(localId));
        this.creatorId = creatorId;
        this.localId = localId;
    }
    
    public void validate(boolean noCreatorId) {
        if (!noCreatorId) {
            Validator.checkIdNotEmpty("creatorId", getCreatorId());
        }
        Validator.checkNotEmptyUntrimmed("localId", getLocalId());
        Validator.checkArgument("localId length not valid", getLocalId().length() >= 36);
    }
    
    /**
     * Creates the creator ID through the String constructor of the class given as type argument; failures are ignored.
     */
    @SuppressWarnings("unchecked")
    private void setCreatorId(String creatorId) {
        try {
            // Reads the type argument of the runtime class's direct superclass, for example UserId
            // for LocalMediaId, and then calls that type's String constructor.
            ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
            Class<T> idClass = (Class<T>) superType.getActualTypeArguments()[0];
            Constructor<T> constructor = idClass.getConstructor(new Class[] { String.class });
            this.creatorId = constructor.newInstance(creatorId);
        } catch (Exception ex) {
        }
    }
}
