/*
 * Response wrapping the list of giving strokes for a giving-strokes request; the list is fixed at
 * construction, stored as given and only read through its getter.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetGivingStrokesResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private List<GivingStroke> givingStrokes;

    public GetGivingStrokesResponseData(List<GivingStroke> givingStrokes) {
        this.givingStrokes = givingStrokes;
    }

    public List<GivingStroke> getGivingStrokes() {
        return givingStrokes;
    }
}
