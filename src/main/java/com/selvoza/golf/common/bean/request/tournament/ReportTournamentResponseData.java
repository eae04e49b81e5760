/*
 * Empty response to a tournament report; it adds no fields to ApiResponseData, so only the base
 * class data goes back.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_22)
public class ReportTournamentResponseData extends ApiResponseData {

}
