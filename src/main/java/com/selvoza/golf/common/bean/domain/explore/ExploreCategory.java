/*
 * Holds one explore category: its display data (name, icon, preview style), flags for home-page
 * activity, marketplace membership and being mandatory, a parent link, counters and timestamps.
 * The factories ofExplore and ofMarketplace build it through the three-argument constructor and
 * fix the marketplace flag. validate then checks that flag against
 * ExploreCategoryId.MARKETPLACE_CATEGORY_IDS. restoreServerFields copies timestamps, counters and
 * the marketplace flag from a stored copy onto this instance. It picks sort from this instance's
 * own home-page flag, so that flag must be set before the call.
 */
package com.selvoza.golf.common.bean.domain.explore;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumIntroCategory;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "explore", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_6_9)
public class ExploreCategory implements Validatable, WithId<ExploreCategoryId>, Serializable {

  private static final long serialVersionUID = 1L;

  @Primary
  private ExploreCategoryId id;

  @NotNull
  private String name;

  @Since(clientVersion = ClientVersion.VERSION_7_6)
  private ImageId iconId;

  @NotNull
  private ExploreCategoryPreviewStyle previewStyle;

  /**
   * This field, deleteTimestamp and inMarketplace share one index group string; this field is
   * order 1, inMarketplace is order 2, and deleteTimestamp gives no order.
   */
  @Index(group = "deleteTimestamp, activeInExploreHomePage and inMarketplace", order = 1)
  @Server
  private boolean activeInExploreHomePage;

  @Server
  private long updateTimestamp;

  @Index(group = "deleteTimestamp, activeInExploreHomePage and inMarketplace")
  @Server
  private long deleteTimestamp;

  @Server
  private long createTimestamp;

  @Server
  private int authorCount;

  @Server
  private int messageCount;

  /**
   * Stays null until setDeepLinking is called, because that setter rejects null.
   */
  @NoPersistence
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  private String deepLinking;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  private boolean hasSubCategory;

  /**
   * restoreServerFields overwrites this with Integer.MAX_VALUE whenever the category is not active
   * on the explore home page.
   */
  @Server
  private int sort;

  @Index
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  private ExploreCategoryId parentId;

  @NoPersistence
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  private String parentCategoryName;

  @Since(clientVersion = ClientVersion.VERSION_7_4)
  private boolean mandatory;

  @Index(group = "deleteTimestamp, activeInExploreHomePage and inMarketplace", order = 2)
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_4)
  private boolean inMarketplace;

  /**
   * Starts the category as active on the home page with inMarketplace left false; id may be null,
   * which lets setIdForCreate assign it later.
   */
  public ExploreCategory(ExploreCategoryId id, String name,
                         ExploreCategoryPreviewStyle previewStyle) {
    super();
    this.id = id;
    this.name = name;
    this.previewStyle = previewStyle;
    this.activeInExploreHomePage = true;
    // The chained assignment reads the clock once, so both timestamps get the same value.
    this.createTimestamp = this.updateTimestamp = Clock.currentTimeMillis();
  }

  /**
   * Sets the marketplace flag to false explicitly; validate then accepts the result only when the
   * id is not in MARKETPLACE_CATEGORY_IDS, e.g. NEWS_CATEGORY_ID.
   */
  public static ExploreCategory ofExplore(ExploreCategoryId exploreCategoryId, String name,
                                          ExploreCategoryPreviewStyle previewStyle) {
    final ExploreCategory exploreCategory = new ExploreCategory(exploreCategoryId, name,
        previewStyle);
    exploreCategory.setInMarketplace(false);
    return exploreCategory;
  }

  /**
   * validate accepts the result only when the id is in MARKETPLACE_CATEGORY_IDS: EVENT_CATEGORY_ID
   * passes, NEWS_CATEGORY_ID fails.
   */
  public static ExploreCategory ofMarketplace(ExploreCategoryId exploreCategoryId, String name,
                                              ExploreCategoryPreviewStyle previewStyle) {
    final ExploreCategory exploreCategory = new ExploreCategory(exploreCategoryId, name,
        previewStyle);
    exploreCategory.setInMarketplace(true);
    return exploreCategory;

  }

  /**
   * Private, so outside the factories the flag changes only when restoreServerFields assigns it
   * from a stored copy.
   */
  private void setInMarketplace(boolean inMarketplace) {
    this.inMarketplace = inMarketplace;
  }

  public int getAuthorCount() {
    return authorCount;
  }

  public String getDeepLinking() {
    return deepLinking;
  }

  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }

  public ImageId getIconId() {
    return iconId;
  }

  @Override
  public ExploreCategoryId getId() {
    return id;
  }

  public int getMessageCount() {
    return messageCount;
  }

  public String getName() {
    return name;
  }

  public String getParentCategoryName() {
    return parentCategoryName;
  }

  public ExploreCategoryId getParentId() {
    return parentId;
  }

  public ExploreCategoryPreviewStyle getPreviewStyle() {
    return previewStyle;
  }

  public int getSort() {
    return sort;
  }

  public boolean isActiveInExploreHomePage() {
    return activeInExploreHomePage;
  }

  public boolean isHasSubCategory() {
    return hasSubCategory;
  }

  public boolean isInMarketplace() {
    return inMarketplace;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  /**
   * Name, icon, preview style, parent, mandatory, updateTimestamp and the home-page flag stay as
   * they are on this instance. Example: if this instance is inactive, sort becomes
   * Integer.MAX_VALUE whatever the stored sort is; if it is active and the stored sort is 3, sort
   * becomes 3.
   */
  public void restoreServerFields(ExploreCategory serverEntity) {
    createTimestamp = serverEntity.createTimestamp;
    deleteTimestamp = serverEntity.deleteTimestamp;
    if (!activeInExploreHomePage) {
      sort = Integer.MAX_VALUE;
    } else {
      sort = serverEntity.sort;
    }

    authorCount = serverEntity.authorCount;
    messageCount = serverEntity.messageCount;
    inMarketplace = serverEntity.inMarketplace;
  }

  public void setActiveInExploreHomePage(boolean activeInExploreHomePage) {
    this.activeInExploreHomePage = activeInExploreHomePage;
  }

  public void setAuthorCount(int authorCount) {
    this.authorCount = authorCount;
  }

  public void setDeepLinking(String deepLinking) {
    // Guava's checkNotNull throws NullPointerException, so a null link is never stored.
    Preconditions.checkNotNull(deepLinking);
    this.deepLinking = deepLinking;
  }

  public void setHasSubCategory(boolean hasSubCategory) {
    this.hasSubCategory = hasSubCategory;
  }

  public void setIconId(ImageId iconId) {
    this.iconId = iconId;
  }

  /**
   * Works only once, on an instance built without an id: a null argument throws
   * NullPointerException and an existing id throws IllegalStateException. It also resets both
   * timestamps to one new clock reading.
   */
  public void setIdForCreate(ExploreCategoryId id) {
    Preconditions.checkNotNull(id);
    Preconditions.checkState(this.id == null);
    this.id = id;
    createTimestamp = updateTimestamp = Clock.currentTimeMillis();
  }

  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  public void setMessageCount(int messageCount) {
    this.messageCount = messageCount;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentCategoryName(String parentCategoryName) {
    this.parentCategoryName = parentCategoryName;
  }

  public void setParentId(ExploreCategoryId parentId) {
    this.parentId = parentId;
  }

  public void setPreviewStyle(ExploreCategoryPreviewStyle previewStyle) {
    this.previewStyle = previewStyle;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  /**
   * restoreServerFields leaves updateTimestamp alone, so apart from object creation this setter is
   * the only way to change it.
   */
  public void setUpdateTimestamp(long updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  /**
   * A null id is not in the marketplace set, because HashSet.contains(null) is false, so such a
   * category must have inMarketplace false. Example: EVENT_CATEGORY_ID with the flag false fails,
   * and NEWS_CATEGORY_ID with the flag true fails.
   */
  @Override
  public void validate() {
    Validator.checkNotEmptyUntrimmed("name", name);
    Validator.checkNotNull("previewStyle", previewStyle);

    // Instances of PremiumIntroCategory skip the marketplace rule entirely; only name and preview
    // style are checked for them.
    if (!(this instanceof PremiumIntroCategory)) {
      if (ExploreCategoryId.MARKETPLACE_CATEGORY_IDS.contains(id)) {
        Validator.checkArgument("inMarketplace should be true", inMarketplace);
      } else {
        Validator.checkFalseWithMessage("inMarketplace should be false", inMarketplace);
      }
    }
  }

  /**
   * Leaves id null, both timestamps 0 and inMarketplace false, and the caller chooses the
   * home-page flag; setIdForCreate can later assign the id and the timestamps.
   */
  public ExploreCategory(String name, ExploreCategoryPreviewStyle previewStyle,
                         boolean activeInExploreHomePage) {
    this.name = name;
    this.previewStyle = previewStyle;
    this.activeInExploreHomePage = activeInExploreHomePage;
  }

}
