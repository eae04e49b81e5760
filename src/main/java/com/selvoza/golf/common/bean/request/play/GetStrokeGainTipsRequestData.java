/*
 * Request for stroke-gain tips that has no fields of its own, so its validate override has nothing
 * to check and returns without effect.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_9)
public class GetStrokeGainTipsRequestData extends ApiRequestData {

  private static final long serialVersionUID = 1L;

  @Override
  public void validate() {
  }

}
