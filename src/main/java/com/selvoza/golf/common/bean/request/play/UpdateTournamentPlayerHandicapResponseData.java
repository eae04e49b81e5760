/*
 * An empty response for the tournament handicap update, with no fields beyond ApiResponseData.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_22)
public class UpdateTournamentPlayerHandicapResponseData extends ApiResponseData {}
