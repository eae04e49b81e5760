/*
 * Deprecated practice group detail response with two shapes. The error shape is built from an
 * ErrorCode alone and has no details or graphics. The success shape is built from group details
 * and drawing graphics, and its errorCode is forced to SUCCESS. Readers should check getErrorCode
 * first, because on the error shape the other two getters return null.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.domain.practice2.drawing.DrawingGraphics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_7)
@Since(clientVersion = ClientVersion.VERSION_12_5)
@Deprecated
public class GetPracticeGroupDetailResponseData extends ApiResponseData {
    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NO_SWING_DETECTED,
        EXCEED_MAX_FRAME_COUNT
    }

    private DrawingGraphics drawingGraphics;
    private ErrorCode errorCode;
    private List<PracticeGroupDetail> groupDetails;

    /**
     * Stores any ErrorCode, including SUCCESS, which would pair a success code with null details
     * and graphics.
     */
    public GetPracticeGroupDetailResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public DrawingGraphics getDrawingGraphics() {
        return drawingGraphics;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<PracticeGroupDetail> getGroupDetails() {
        return groupDetails;
    }

    /**
     * Neither argument is checked; the code is SUCCESS whatever they hold, even null or an empty
     * list.
     */
    public GetPracticeGroupDetailResponseData(List<PracticeGroupDetail> groupDetails, DrawingGraphics drawingGraphics) {
        this.errorCode = ErrorCode.SUCCESS;
        this.groupDetails = groupDetails;
        this.drawingGraphics = drawingGraphics;
    }
}
