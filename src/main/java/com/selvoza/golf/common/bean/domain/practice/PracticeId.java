/*
 * Typed identifier for a practice record, built on BaseId; Practice uses it as its primary key and
 * page id.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class PracticeId extends BaseId
{

    public PracticeId(String dummyString)
    {
        super(dummyString);
    }
}
