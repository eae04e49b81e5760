/*
 * Image variant of the media base. The constructor fixes the media type to IMG and adds an image
 * id. Validation runs the base checks first and then requires that id to be non-empty.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixImageMedia extends MellaNixMedia {

  private ImageId imageId;

  public MellaNixImageMedia(String fileName, ImageId imageId) {
    super(fileName, MediaType.IMG);
    this.imageId = imageId;
  }

  public ImageId getImageId() {
    return imageId;
  }

  @Override
  public void validate() {
    // Runs before the imageId check, so the base checks and the uploadTime stamp are done before
    // imageId is looked at.
    super.validate();
    Validator.checkIdNotEmpty("imageId", imageId);
  }
}
