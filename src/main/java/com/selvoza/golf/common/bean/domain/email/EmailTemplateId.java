/*
 * Typed string key that serves as an EmailTemplate's id; all stored state lives in BaseId.
 */
package com.selvoza.golf.common.bean.domain.email;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class EmailTemplateId extends BaseId {
    private static final long serialVersionUID = 1L;

    /**
     * Protected, so only this package and subclasses can create one; the string goes straight to
     * BaseId.
     */
    protected EmailTemplateId(String string) {
        super(string);
    }
}
