/*
 * Response pairing a practice group's detail with its drawing graphics, available from client
 * 12.7. It answers the request that names a group id and a drawing graphics version. Both values
 * are set once in the constructor and are only read afterward.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail;
import com.selvoza.golf.common.bean.domain.practice2.drawing.DrawingGraphics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_12_7)
public class GetPracticeGroupResponseData extends ApiResponseData {
    private PracticeGroupDetail groupDetail;

    private DrawingGraphics drawingGraphics;

    /**
     * Neither argument is checked, so either field can be null if the caller passes null.
     */
    public GetPracticeGroupResponseData(PracticeGroupDetail groupDetail, DrawingGraphics drawingGraphics) {
        this.groupDetail = groupDetail;
        this.drawingGraphics = drawingGraphics;
    }

    public DrawingGraphics getDrawingGraphics() {
        return drawingGraphics;
    }

    public PracticeGroupDetail getGroupDetail() {
        return groupDetail;
    }
}
