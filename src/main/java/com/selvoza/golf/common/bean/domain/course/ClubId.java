/*
 * Typed club identifier that adds one check, telling whether the id carries the preview suffix.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class ClubId extends BaseId {

    private static final long serialVersionUID = 1L;

    public static final String SUFFIX_PREVIEW = "PREVIEW";
    
    public ClubId(String string){
        super(string);
    }
    
    /**
     * Passes "#PREVIEW", which is the separator joined to SUFFIX_PREVIEW, to BaseId's
     * isEndWithSuffix.
     */
    public boolean isTypePreview(){
        return isEndWithSuffix("#"+SUFFIX_PREVIEW);
    }
    
}
