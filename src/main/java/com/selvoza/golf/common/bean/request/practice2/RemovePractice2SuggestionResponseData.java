/*
 * Response carrying a Practice2 back from the suggestion-removal call, from client 9.4. The object
 * is stored without a check, so it is null whenever the caller passes null.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class RemovePractice2SuggestionResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private Practice2 practice2;

    public RemovePractice2SuggestionResponseData(Practice2 practice2) {
        this.practice2 = practice2;
    }

    public Practice2 getPractice2() {
        return practice2;
    }
}
