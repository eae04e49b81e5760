/*
 * Values stored in BaseReporter.blockBy through setBlockBy.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum BlockBy {
    
    ERP,
    RECOGNITION_SERVICE,
    AUTHOR_BLOCK_LIST,
    DELETE_USER_SERVICE,
    SPAM_USER_SERVICE,
}
