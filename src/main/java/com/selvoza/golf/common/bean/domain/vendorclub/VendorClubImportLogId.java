/*
 * Identifies one vendor club import run as a plain BaseId string with no parsing; VendorClub
 * stores it, and replaceInfo() swaps in the newer record's id.
 */
package com.selvoza.golf.common.bean.domain.vendorclub;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Server
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class VendorClubImportLogId extends BaseId {
    private static final long serialVersionUID = 1L;

    public VendorClubImportLogId(String id) {
        super(id);
    }
}
