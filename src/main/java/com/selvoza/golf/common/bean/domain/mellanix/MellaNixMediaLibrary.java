/*
 * A persisted media list keyed by a MellaNixId. The id lives in the id field inherited from Model
 * and is read back by getMellaNixId. The constructor, setMedia and getMedia store and return the
 * list itself, so changes a caller makes to that list show up in the library.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.Model;

import java.util.List;

@Entity(database = "mellanix", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixMediaLibrary extends Model<MellaNixId> {

  private static final long serialVersionUID = 1L;

  private List<MellaNixMedia> media;

  /**
   * Leaves media null, so getMedia returns null rather than an empty list until setMedia is
   * called.
   */
  public MellaNixMediaLibrary() { }

  public List<MellaNixMedia> getMedia() {
    return media;
  }

  public MellaNixId getMellaNixId() {
    return id;
  }

  public void setMedia(List<MellaNixMedia> media) {
    this.media = media;
  }

  public MellaNixMediaLibrary(MellaNixId id, List<MellaNixMedia> media) {
    super(id);
    this.media = media;
  }
}
