package com.selvoza.golf.thirdparty.common.apiservice;

import com.selvoza.golf.common.apiservice.AbsApiServiceMeta;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.HttpMethod;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Request;
import com.selvoza.golf.common.bean.request.Response;

/**
 * Third party API service meta info
 */
@Since(clientVersion = ClientVersion.VERSION_16_24)
public class ThirdPartyApiServiceMeta extends AbsApiServiceMeta {

    /**
     * Request data classes are looked up under this package, including subpackages such as oauth.
     */
    public static final String BASE_PACKAGE = "com.selvoza.golf.thirdparty.common.bean.request";
    public static final String REQUEST_ENDING = "RequestData";
    public static final String RESPONSE_ENDING = "ResponseData";

    /**
     * Protected, so code outside this package and its subclasses obtains instances through from().
     */
    protected ThirdPartyApiServiceMeta(String name, Class<? extends Request> request, Class<? extends Response> response,
            HttpMethod method, Encryption.Type encryptionType) {
        super(name, request, response, method, encryptionType);
    }

    /**
     * A convenient factory method to create a ServiceMeta instance based on the request data class given,
     * using the third party base package and the naming conventions:
     *      service_name + "RequestData" for request data;
     *      service_name + "ResponseData" for response data.
     *
     * @param requestDataClz the request data class
     */
    public static ThirdPartyApiServiceMeta from(Class<? extends ApiRequestData> requestDataClz) {
        // The cast holds only if the base factory builds an instance of the class passed last.
        // Example of the pairing: GetOAuthCodeRequestData goes with GetOAuthCodeResponseData.
        return (ThirdPartyApiServiceMeta) AbsApiServiceMeta.from(requestDataClz, BASE_PACKAGE, REQUEST_ENDING,
                RESPONSE_ENDING, ThirdPartyApiServiceMeta.class);
    }
}
