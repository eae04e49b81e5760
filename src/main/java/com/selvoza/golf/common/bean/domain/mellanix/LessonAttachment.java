/*
 * Pairs a media item with who uploaded it and how it entered the lesson; the media, uploader type
 * and source are fixed by the constructor, and the added flag is the only state changed
 * afterwards, through setAdded.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class LessonAttachment implements Serializable {
  public static enum MediaSource {
    UNKNOWN, UPLOAD, FROM_MEDIA_LIBRARY
  }

  public static enum MediaUploaderType {
    UNKNOWN, COACH, USER
  }

  private static final long serialVersionUID = 1L;

  private MellaNixMedia mellaNixMedia;
  private MediaUploaderType mediaUploaderType;

  @WebServerField
  @Server
  private MediaSource mediaSource;

  /**
   * Starts false because the constructor never sets it; only setAdded changes it.
   */
  @NoPersistence
  @WebServerField
  @Server
  private boolean isAdded;

  /**
   * Stores the arguments as given with no null checks; these three fields have no setters, so they
   * keep the values passed here.
   */
  public LessonAttachment(MellaNixMedia mellaNixMedia, MediaUploaderType mediaUploaderType,
      MediaSource mediaSource) {
    this.mellaNixMedia = mellaNixMedia;
    this.mediaUploaderType = mediaUploaderType;
    this.mediaSource = mediaSource;
  }

  public MediaSource getMediaSource() {
    return mediaSource;
  }

  public MediaUploaderType getMediaUploaderType() {
    return mediaUploaderType;
  }

  public MellaNixMedia getMellaNixMedia() {
    return mellaNixMedia;
  }

  public boolean isAdded() {
    return isAdded;
  }

  public void setAdded(boolean isAdded) {
    this.isAdded = isAdded;
  }
}
