/*
 * Response body holding the vendors linked to a user, served to clients from version 8.2. The list
 * is kept by reference exactly as passed in, with no null check, and the getter hands it back
 * unchanged.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_2)
public class GetLinkedVendorsResponseData extends ApiResponseData
{
    private List<Vendor> linkedVendors;

    public GetLinkedVendorsResponseData(List<Vendor> linkedVendors)
    {
        this.linkedVendors = linkedVendors;
    }

    public List<Vendor> getLinkedVendors()
    {
        return linkedVendors;
    }
}
