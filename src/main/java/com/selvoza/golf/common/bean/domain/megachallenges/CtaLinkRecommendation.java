/*
 * Holds one recommendation entry for the megaChallenges database: a name, an image id, a
 * description, a CtaButton and an order value. The constructor requires a non-empty name and
 * description and a non-null image and button. It leaves id null and createTimestamp at 0.
 * setIdForCreate must supply a non-null id before the entry has a key, and setCreateTimestamp
 * fills in the time.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;

@Entity(database = "megaChallenges")
@Since(clientVersion = ClientVersion.VERSION_8_26)
public class CtaLinkRecommendation implements WithId<CtaLinkRecommendationId> {

  @Primary
  private CtaLinkRecommendationId id;

  @NotNull
  private String name;

  @NotNull
  private ImageId imageId;

  @NotNull
  private String desc;

  @NotNull
  private CtaButton ctaButton;

  /**
   * Stored as given with no range check, so negative or repeated order values are accepted.
   */
  @Server
  private int order;

  @Server
  private long createTimestamp;

  public CtaLinkRecommendation(String name, ImageId imageId, String desc, CtaButton ctaButton,
      int order) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
    Preconditions.checkNotNull(imageId);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(desc));
    // Only the button reference is checked here; its validate() is not called, so a button with an
    // empty name or link is still accepted.
    Preconditions.checkNotNull(ctaButton);
    this.name = name;
    this.imageId = imageId;
    this.desc = desc;
    this.ctaButton = ctaButton;
    this.order = order;
  }

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public CtaButton getCtaButton() {
    return ctaButton;
  }

  public String getDesc() {
    return desc;
  }

  public ImageId getImageId() {
    return imageId;
  }

  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public void setCreateTimestamp(long createTimestamp) {
    this.createTimestamp = createTimestamp;
  }

  public void setCtaButton(CtaButton ctaButton) {
    this.ctaButton = ctaButton;
  }

  /**
   * Rejects null with NullPointerException, unlike setName and setCtaButton, which store whatever
   * they receive.
   */
  public void setIdForCreate(CtaLinkRecommendationId id) {
    Preconditions.checkNotNull(id);
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public CtaLinkRecommendationId getId() {
    return id;
  }

}
