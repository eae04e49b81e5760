/*
 * The kind of a media item: UNKNOWN, an image (IMG) or a video. The lone semicolon ends the
 * constant list.
 */
package com.selvoza.golf.common.bean.domain.misc;

public enum MediaType {

    ///////////////////////////////////////////////////////////////////////////
    // Enum
    ///////////////////////////////////////////////////////////////////////////

    UNKNOWN, //
    IMG, //
    VIDEO, //
    ;

}
