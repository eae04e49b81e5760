/*
 * Video variant of the media base. The constructor fixes the media type to VIDEO and adds a video
 * id. Validation runs the base checks first and then requires that id to be non-empty.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixVideoMedia extends MellaNixMedia {

  private VideoId videoId;

  public MellaNixVideoMedia(String fileName, VideoId videoId) {
    super(fileName, MediaType.VIDEO);
    this.videoId = videoId;
  }

  public VideoId getVideoId() {
    return videoId;
  }

  @Override
  public void validate() {
    // Runs after super.validate, so fileName, mediaType and the uploadTime stamp are handled
    // before videoId is checked.
    super.validate();
    Validator.checkIdNotEmpty("videoId", videoId);
  }
}
