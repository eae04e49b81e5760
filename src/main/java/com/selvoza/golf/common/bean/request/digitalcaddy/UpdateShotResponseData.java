/*
 * Response to a shot update that returns a list of sticks. Both getSticks, which fulfils
 * WithSticks and is marked @Server, and getUpdatedSticks return the same stored list reference.
 * Changes made through one getter are therefore seen through the other.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class UpdateShotResponseData extends ApiResponseData implements WithSticks {
  private static final long serialVersionUID = 1L;

  private List<Stick> updatedSticks;

  public UpdateShotResponseData(List<Stick> updatedSticks) {
    this.updatedSticks = updatedSticks;
  }

  @Override
  @Server
  public List<Stick> getSticks() {
    return updatedSticks;
  }

  public List<Stick> getUpdatedSticks() {
    return updatedSticks;
  }
}
