/*
 * Response to a report request; it carries no fields beyond the serialization id.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(4)
public class ReportMessageResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;
}
