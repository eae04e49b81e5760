/*
 * Identifier of a PracticeGroup; the constructor hands the string unchanged to BaseId.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class PracticeGroupId extends BaseId {

    public PracticeGroupId(String s) {
        super(s);
    }
}
