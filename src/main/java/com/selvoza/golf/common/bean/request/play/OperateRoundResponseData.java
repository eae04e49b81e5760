package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.user.HandicapStatus;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class OperateRoundResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private HandicapStatus handicapStatus;

    private List<Honor> honors;

    @Since(2)
    private OperateRoundResponseData$ErrorCode errorCode;

    public OperateRoundResponseData() {
        success = true;
    }

    public OperateRoundResponseData(HandicapStatus handicapStatus, List<Honor> honors) {
        success = true;
        this.handicapStatus = handicapStatus;
        this.honors = honors;
    }

    public OperateRoundResponseData(OperateRoundResponseData$ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public HandicapStatus getHandicapStatus() {
        return handicapStatus;
    }

    public List<Honor> getHonors() {
        return honors;
    }

    public OperateRoundResponseData$ErrorCode getErrorCode() {
        return errorCode;
    }
}
