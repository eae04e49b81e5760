package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.apiservice.Server;

/**
 * A pseudo ID representing only one thing.
 * 
 * 
 */
@Server
public class VoidId extends BaseId {
    private static final long serialVersionUID = 1L;
    
    /**
     * A shared instance for places that need an id but no distinct value.
     */
    public static final VoidId NULL = new VoidId("null");
    
    public VoidId(String id) {
        super(id);
    }
}
