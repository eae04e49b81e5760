/*
 * Response for sharing a practice to the feed, from client 8.28. It returns a Practice2 that is
 * set once in the constructor, with no null check, and read through its getter.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_28)
public class SharePractice2ToFeedResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private Practice2 practice2;

    public SharePractice2ToFeedResponseData(Practice2 practice2) {
        this.practice2 = practice2;
    }

    public Practice2 getPractice2() {
        return practice2;
    }
}
