/*
 * Reply to an address save, built either from the saved Address or from an ErrorCode; each
 * constructor fills one of these fields and leaves the other null.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Address;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class AddOrUpdateAddressResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private Address address;

    private ErrorCode errorCode;

    /**
     * This path does not set errorCode, so on a successful save getErrorCode returns null, not
     * SUCCESS.
     */
    public AddOrUpdateAddressResponseData(Address address) {
        Preconditions.checkNotNull(address);
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public AddOrUpdateAddressResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public enum ErrorCode {
        SUCCESS, UNKNOWN, INVALID_ADDRESS
    }
}
