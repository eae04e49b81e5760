/*
 * Paged response that pairs a page token, kept by BasePageResponseData, with one page of Practice2
 * records; the list is stored and returned as the same reference, with no copy or null check.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

public class GetMyNotSwingAnalyzePractice2sResponseData extends BasePageResponseData {

    private List<Practice2> practice2s;

    public GetMyNotSwingAnalyzePractice2sResponseData(String pageToken, List<Practice2> practice2s) {
        super(pageToken);
        this.practice2s = practice2s;
    }

    public List<Practice2> getPractice2s() {
        return practice2s;
    }
}
