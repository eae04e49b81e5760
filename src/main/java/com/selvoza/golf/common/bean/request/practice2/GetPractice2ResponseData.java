/*
 * Response marked VERSION_9_4 that wraps one Practice2, given to the constructor and returned by
 * the getter. There is no setter and no null check, so a null record passes through as null.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class GetPractice2ResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Practice2 practice2;

    public GetPractice2ResponseData(Practice2 practice2) {
        this.practice2 = practice2;
    }

    public Practice2 getPractice2() {
        return practice2;
    }
}
