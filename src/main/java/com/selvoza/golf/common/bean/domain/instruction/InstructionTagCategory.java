/*
 * Entity for a named category of instruction tags, stored in the instruction database with an id,
 * a name, a sort position and a delete timestamp kept by the server. A category is built either
 * without an id, which setIdForCreate supplies later, or with one from the start. Both
 * constructors reject a null or empty name. equals and hashCode use all four fields, so two copies
 * of the same category stop being equal once their sort or delete timestamp differ.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.Validator.checkNotEmptyUntrimmed;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionTagCategory implements Validatable {
  /**
   * Stays null after the name-only constructor until setIdForCreate runs. equals and hashCode
   * treat null as a value of its own, so two unsaved categories can still be equal.
   */
  @Primary
  private InstructionTagCategoryId id;
  
  @NotNull
  private String categoryName;
  
  private int sort;
  
  @Server
  private long deleteTimestamp;
  
  public InstructionTagCategory(String categoryName) {
    checkArgument(!Strings.isNullOrEmpty(categoryName));
    this.categoryName = categoryName;
  }
  
  public InstructionTagCategory(
      InstructionTagCategoryId id,
      String categoryName) {
    checkNotNull(id);
    checkArgument(!Strings.isNullOrEmpty(categoryName));
    this.id = id;
    this.categoryName = categoryName;
  }
  
  @Override
  public boolean equals(Object o) {
    // The classes must match exactly, so an instance of a subclass never equals an
    // InstructionTagCategory, even when every field is the same.
    if (o == null
        || !this.getClass().equals(o.getClass())) {
      return false;
    }
    InstructionTagCategory that = (InstructionTagCategory) o;
    return (this.id == null ? that.id == null : this.id.equals(that.id))
        && this.categoryName.equals(that.categoryName)
        && this.sort == that.sort
        && this.deleteTimestamp == that.deleteTimestamp;
  }
  
  public String getCategoryName() {
    return categoryName;
  }
  
  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }
  
  public InstructionTagCategoryId getId() {
    return id;
  }
  
  public int getSort() {
    return sort;
  }
  
  @Override
  public int hashCode() {
    // The long deleteTimestamp is folded into an int by XOR-ing its high 32 bits with its low 32
    // bits, the same way Long.hashCode does it.
    int result = getId() != null ? getId().hashCode() : 0;
    result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
    result = 31 * result + getSort();
    result = 31 * result + (int) (deleteTimestamp ^ (deleteTimestamp >>> 32));
    return result;
  }
  
  public void setDeleteTimestamp(long deleteTimestamp) {
    this.deleteTimestamp = deleteTimestamp;
  }
  
  public void setIdForCreate(InstructionTagCategoryId id) {
    this.id = id;
  }
  
  public void setSort(int sort) {
    this.sort = sort;
  }
  
  /**
   * Checks the name again through the shared validator, because the field can reach here without
   * passing through a constructor's own check.
   */
  @Override
  public void validate() {
    checkNotEmptyUntrimmed(
        "categoryName", categoryName);
  }
}
