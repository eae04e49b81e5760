/*
 * Display tag that can be attached to instructors, with a name, font and background colors, a sort
 * position and timestamps. setIdForCreate assigns the id of a new tag, stamps both timestamps and
 * places the tag last in sort order. On update, restoreServerFields copies the create time, delete
 * time and sort position from the stored tag, replacing whatever the incoming copy held for them.
 * validate requires a name of at most 50 characters and both colors.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static app.util2.Validator.checkAtMost;
import static app.util2.Validator.checkNotEmptyUntrimmed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructorTag implements Validatable, WithId<InstructorTagId>, Serializable {
  private static final long serialVersionUID = 1L;
  
  @Primary
  private InstructorTagId id;
  
  @Index
  @NotNull
  private String name;
  
  private int sort;
  
  private String fontColor;
  
  private String backgroundColor;
  
  @WebServer
  private long deleteTimestamp;
  
  @Server
  private long createTimestamp;
  
  @Server
  private long updateTimestamp;

  /**
   * No arguments are checked here. Null values pass construction and are only caught by validate.
   */
  public InstructorTag(
      InstructorTagId id,
      String name,
      String fontColor,
      String backgroundColor) {
    this.id = id;
    this.name = name;
    this.fontColor = fontColor;
    this.backgroundColor = backgroundColor;
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }
  
  public String getFontColor() {
    return fontColor;
  }

  @Override
  public InstructorTagId getId() {
    return id;
  }
  
  public String getName() {
    return name;
  }

  public int getSort() {
    return sort;
  }

  /**
   * updateTimestamp is not copied and keeps the incoming tag's value. A null argument throws a
   * NullPointerException on the first read.
   */
  public void restoreServerFields(InstructorTag instructorTag) {
    this.createTimestamp = instructorTag.createTimestamp;
    this.deleteTimestamp = instructorTag.deleteTimestamp;
    this.sort = instructorTag.sort;
  }
  
  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }
  
  public void setDeleteTimestamp(long deleteTimestamp) {
    this.deleteTimestamp = deleteTimestamp;
  }
  
  public void setFontColor(String fontColor) {
    this.fontColor = fontColor;
  }

  /**
   * May be called only once per object. Integer.MAX_VALUE puts the new tag after every existing
   * tag in an ascending sort. Both timestamps receive the same clock reading.
   */
  public void setIdForCreate(InstructorTagId id) {
    checkNotNull(id);
    checkState(this.id == null);
    this.id = id;
    createTimestamp = updateTimestamp = Clock.now();
    sort = Integer.MAX_VALUE;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public void setUpdateTimestamp(long updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  @Override
  public void validate() {
    // The emptiness check comes first so that name.length() on the next line is only reached with
    // a name that passed it.
    checkNotEmptyUntrimmed("name", name);
    checkAtMost("name", name.length(), 50);
    checkNotEmptyUntrimmed("backgroundColor", backgroundColor);
    checkNotEmptyUntrimmed("fontColor", fontColor);
  }
}
