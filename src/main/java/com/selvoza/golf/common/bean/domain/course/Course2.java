/*
 * Holds one course: its id, club, names, hole count, several lists of per-hole doubles (tcrs, tsls
 * and their front-9 and back-9 forms), hole-set indexes, flags and revision strings for the 2D
 * layout, 2D green and 3D green data, and a deletion timestamp. Most members are plain accessors.
 * The one derived value is disabledGreen3DHoleNumbers. The setters for its two source lists turn
 * an empty list into null and then rebuild it, and no other code here writes it. Deletion is soft:
 * markAsDeleted stamps the time and drops the per-hole lists but keeps identity, names and flags.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

public class Course2 implements WithId<CourseId>, Serializable {
  private static final long serialVersionUID = 1L;

  private CourseId id;
  private ClubId clubId;
  private String name;

  @Since(clientVersion = ClientVersion.VERSION_15_23)
  private String localizedName;

  private int holeCount;
  private List<Double> tcrs;
  private List<Double> tsls;
  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private boolean layout2DEnabled;
  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private String layout2DRevision;

  /**
   * Set to null by markAsDeleted, together with all six per-hole double lists.
   */
  private List<Integer> holeSetIndexes;

  /**
   * 0 while the course is not deleted.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  private long deleteTimestamp;

  @Since(clientVersion = ClientVersion.VERSION_6_0)
  private List<Double> back9tcrs;
  @Since(clientVersion = ClientVersion.VERSION_6_0)
  private List<Double> back9tsls;

  @Since(11)
  private List<Double> front9tcrs;
  @Since(11)
  private List<Double> front9tsls;

  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private boolean green2DEnabled;

  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private String green2DRevision;

  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private boolean green3DEnabled;

  @Since(clientVersion = ClientVersion.VERSION_15_35)
  private String green3DRevision;

  /**
   * Built from {@link #noGreen3DVideoHoleNumbers} and {@link #manualDisabledGreen3DHoleNumbers}.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_20)
  @Since(clientVersion = ClientVersion.VERSION_14_10)
  @Deprecated
  private List<Integer> disabledGreen3DHoleNumbers;

  @Since(clientVersion = ClientVersion.VERSION_14_13)
  @Server
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_20)
  @Deprecated
  private List<Integer> manualDisabledGreen3DHoleNumbers;

  /**
   * The {@link #manualDisabledGreen3DHoleNumbers} will be added to these hole numbers
   * to produce the final list of {@link #disabledGreen3DHoleNumbers}.
   */
  @Since(clientVersion = ClientVersion.VERSION_14_13)
  @Server
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_20)
  @Deprecated
  private List<Integer> noGreen3DVideoHoleNumbers;

  @Since(clientVersion = ClientVersion.VERSION_11_1)
  @Server
  private String usgaId;

  /**
   * Only the id is required. Every other field keeps its Java default, so a new course has
   * holeCount 0, all flags false, deleteTimestamp 0 (not deleted) and null lists.
   */
  public Course2(CourseId id) {
    Preconditions.checkNotNull(id);
    this.id = id;
  }

  /**
   * Id and name must be non-null, or a NullPointerException is thrown before any field is set.
   * localizedName may be null.
   */
  public Course2(CourseId id, String name, String localizedName) {
    Preconditions.checkNotNull(id);
    Preconditions.checkNotNull(name);
    this.id = id;
    this.name = name;
    this.localizedName = localizedName;
  }

  @Server
  private void updateDisabledGreen3DHoleNumbers() {
    if (CollectionUtils.isEmpty(noGreen3DVideoHoleNumbers)
        && CollectionUtils.isEmpty(manualDisabledGreen3DHoleNumbers)) {
      // This is null, not an empty list, when neither source has entries. The setters store empty
      // sources as null, so this branch is the one taken once both have been cleared.
      disabledGreen3DHoleNumbers = null;
    } else {
      // manual hole numbers are appended once, after the video ones
      disabledGreen3DHoleNumbers = Lists.newArrayList();
      CollectionUtils.addAll(disabledGreen3DHoleNumbers, noGreen3DVideoHoleNumbers);
      CollectionUtils.removeAll(disabledGreen3DHoleNumbers, manualDisabledGreen3DHoleNumbers);
      CollectionUtils.addAll(disabledGreen3DHoleNumbers, manualDisabledGreen3DHoleNumbers);
    }
  }

  public List<Double> getBack9tcrs() {
    return back9tcrs;
  }

  public List<Double> getBack9tsls() {
    return back9tsls;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }

  public List<Integer> getDisabledGreen3DHoleNumbers() {
    return disabledGreen3DHoleNumbers;
  }

  public List<Double> getFront9tcrs() {
    return front9tcrs;
  }

  public List<Double> getFront9tsls() {
    return front9tsls;
  }

  @Override
  public CourseId getId() {
    return id;
  }

  public String getGreen2DRevision() {
    return green2DRevision;
  }

  public String getGreen3DRevision() {
    return green3DRevision;
  }

  public int getHoleCount() {
    return holeCount;
  }

  public List<Integer> getHoleSetIndexes() {
    return holeSetIndexes;
  }

  public String getLayout2DRevision() {
    return layout2DRevision;
  }

  @Server
  public String getLocalizedName() {
    return localizedName;
  }

  @Server
  public List<Integer> getManualDisabledGreen3DHoleNumbers() {
    return manualDisabledGreen3DHoleNumbers;
  }

  public String getName() {
    return name;
  }

  @Server
  public List<Integer> getNoGreen3DVideoHoleNumbers() {
    return noGreen3DVideoHoleNumbers;
  }

  public List<Double> getTcrs() {
    return tcrs;
  }

  public List<Double> getTsls() {
    return tsls;
  }

  public String getUsgaId() {
    return usgaId;
  }

  /**
   * True once markAsDeleted has stored a positive time. This check is > 0, while isNotDeleted
   * tests == 0, so a negative timestamp would make both methods return false.
   */
  public boolean isDeleted() {
    return deleteTimestamp > 0;
  }

  public boolean isGreen2DEnabled() {
    return green2DEnabled;
  }

  public boolean isGreen3DEnabled() {
    return green3DEnabled;
  }

  public boolean isLayout2DEnabled() {
    return layout2DEnabled;
  }

  public boolean isNotDeleted() {
    return deleteTimestamp == 0;
  }

  /**
   * Soft delete: records Clock.now() and sets holeSetIndexes and the six per-hole double lists to
   * null. Id, names, club, hole count, the 2D/3D flags and the green-3D hole lists stay as they
   * were. A second call overwrites the timestamp with the newer time.
   */
  public void markAsDeleted() {
    deleteTimestamp = Clock.now();
    holeSetIndexes = null;
    tcrs = null;
    tsls = null;
    front9tcrs = null;
    front9tsls = null;
    back9tcrs = null;
    back9tsls = null;
  }

  public void setBack9tcrs(List<Double> back9tcrs) {
    this.back9tcrs = back9tcrs;
  }

  public void setBack9tsls(List<Double> back9tsls) {
    this.back9tsls = back9tsls;
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setFront9tcrs(List<Double> front9tcrs) {
    this.front9tcrs = front9tcrs;
  }

  public void setFront9tsls(List<Double> front9tsls) {
    this.front9tsls = front9tsls;
  }

  public void setGreen2DEnabled(boolean green2dEnabled) {
    green2DEnabled = green2dEnabled;
  }

  public void setGreen2DRevision(String green2DRevision) {
    this.green2DRevision = green2DRevision;
  }

  public void setGreen3DEnabled(boolean green3dEnabled) {
    green3DEnabled = green3dEnabled;
  }

  public void setGreen3DRevision(String green3DRevision) {
    this.green3DRevision = green3DRevision;
  }

  public void setHoleCount(int holeCount) {
    this.holeCount = holeCount;
  }

  public void setHoleSetIndexes(List<Integer> holeSetIndexes) {
    this.holeSetIndexes = holeSetIndexes;
  }

  public void setId(CourseId id) {
    this.id = id;
  }

  public void setLayout2DEnabled(boolean layout2DEnabled) {
    this.layout2DEnabled = layout2DEnabled;
  }

  public void setLayout2DRevision(String layout2DRevision) {
    this.layout2DRevision = layout2DRevision;
  }

  public void setLocalizedName(String name) {
    localizedName = name;
  }

  @Server
  public void setManualDisabledGreen3DHoleNumbers(List<Integer> manualDisabledGreen3DHoleNumbers) {
    // An empty list is stored as null, so the getter and the rebuild see a single form for "no
    // holes". A non-empty caller list is kept as given, so later changes to it alter this field
    // but not the rebuilt list until a setter runs again.
    this.manualDisabledGreen3DHoleNumbers =
        CollectionUtils.isEmpty(manualDisabledGreen3DHoleNumbers) ? null
            : manualDisabledGreen3DHoleNumbers;
    // Must come after the assignment above, because the rebuild reads the field, not the argument.
    updateDisabledGreen3DHoleNumbers();
  }

  public void setName(String name) {
    this.name = name;
  }

  @Server
  public void setNoGreen3DVideoHoleNumbers(List<Integer> noGreen3DVideoHoleNumbers) {
    // Follows the same empty-to-null rule as the manual setter. The rebuild places these hole
    // numbers first, ahead of the manual ones.
    this.noGreen3DVideoHoleNumbers =
        CollectionUtils.isEmpty(noGreen3DVideoHoleNumbers) ? null : noGreen3DVideoHoleNumbers;
    updateDisabledGreen3DHoleNumbers();
  }

  public void setTcrs(List<Double> tcrs) {
    this.tcrs = tcrs;
  }

  public void setTsls(List<Double> tsls) {
    this.tsls = tsls;
  }
}
