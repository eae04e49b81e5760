/*
 * Final ID type that only passes its string on to BaseId.
 */
package com.selvoza.golf.common.bean.domain;

public final class ObjectId extends BaseId {
    private static final long serialVersionUID = 1L;
    
    public ObjectId(String id) {
        super(id);        
    }    
}
