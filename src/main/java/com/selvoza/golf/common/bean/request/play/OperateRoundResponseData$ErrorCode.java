package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(2)
public enum OperateRoundResponseData$ErrorCode {
        SUCCESS,

        UNKNOWN,

        @DeprecatedSince(4)
        ACTIVATE_FAILED_BY_OWNS_ROUND,

        CHANGE_PLAYER_FAILED_BY_ALREADY_IN_TOURNAMENT,
    }
