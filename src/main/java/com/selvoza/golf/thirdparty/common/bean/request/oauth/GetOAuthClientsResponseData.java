/*
 * Returns the available OAuth clients as a list of id and display-name pairs.
 */
package com.selvoza.golf.thirdparty.common.bean.request.oauth;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_24)
public class GetOAuthClientsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * One entry per client; neither the id nor the name is checked, so null values pass through.
     */
    public static class OAuthClientInfo {

        private OAuthClientId clientId;
        private String name;

        public OAuthClientInfo(OAuthClientId clientId, String name) {
            this.clientId = clientId;
            this.name = name;
        }

        public OAuthClientId getClientId() {
            return clientId;
        }

        public String getName() {
            return name;
        }
    }

    private List<OAuthClientInfo> clients;

    /**
     * Keeps the given list reference unchanged, so a null or empty list is stored as is.
     */
    public GetOAuthClientsResponseData(List<OAuthClientInfo> clients) {
        this.clients = clients;
    }

    public List<OAuthClientInfo> getClients() {
        return clients;
    }
}
