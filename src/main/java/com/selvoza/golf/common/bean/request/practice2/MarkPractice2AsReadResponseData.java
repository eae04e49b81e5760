/*
 * Response with no fields of its own for marking a practice as read, available from client 9.8.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class MarkPractice2AsReadResponseData extends ApiResponseData {

}
