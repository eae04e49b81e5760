/*
 * Abstract base for the two media kinds, named IMG and VIDEO in the ConcreteClasses mapping. Each
 * subclass fixes its media type in its constructor, and getType returns that stored type. validate
 * checks fileName and the type, then sets uploadTime to the current clock. As a result, uploadTime
 * reflects the latest validation rather than any value set earlier through setUploadTime.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

/**
 * The names IMG and VIDEO match the MediaType values that the two subclasses pass to this
 * constructor.
 */
@ConcreteClasses({
    @ConcreteClass(concreteClz = MellaNixImageMedia.class, name = "IMG"),
    @ConcreteClass(concreteClz = MellaNixVideoMedia.class, name = "VIDEO"),
})
public abstract class MellaNixMedia implements Validatable, WithType<MediaType>, Serializable {

  protected String fileName;
  protected MediaType mediaType;
  @WebServerField
  protected long uploadTime;

  public MellaNixMedia(String fileName, MediaType mediaType) {
    this.fileName = fileName;
    this.mediaType = mediaType;
  }

  public String getFileName() {
    return fileName;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  public long getUploadTime() {
    return uploadTime;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setUploadTime(long uploadTime) {
    this.uploadTime = uploadTime;
  }

  @Override
  public void validate() {
    Validator.checkRequired("fileName", fileName);

    Validator.checkRequired("mediaType", mediaType);
    // Accepts only IMG and VIDEO, even though the mediaType field can hold any MediaType value.
    Validator.checkArgument("mediaType value",
        mediaType == MediaType.IMG || mediaType == MediaType.VIDEO);

    // Overwrites uploadTime on every call, so validating the same object twice moves the time
    // forward.
    this.uploadTime = Clock.now();
  }

  @Override
  public MediaType getType() {
    return mediaType;
  }
}
