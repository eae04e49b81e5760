/*
 * Serializable pairing of one tag category with its tags, whose validate checks that the two
 * agree. A category without an id counts as new, so each tag must have neither its own id nor a
 * category id. A category with an id needs each tag to point back to that id and to carry a
 * non-empty id of its own. Every tag needs a non-empty name.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import static app.util2.CollectionUtils.isEmpty;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkNotEmptyUntrimmed;
import static app.util2.Validator.checkNotNull;
import static app.util2.Validator.checkValid;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionTagCategoryInfo implements Validatable, Serializable {
  private static final long serialVersionUID = 1L;
  
  private InstructionTagCategory tagCategory;
  private List<InstructionTag> tags;
  
  public InstructionTagCategory getTagCategory() {
    return tagCategory;
  }
  
  public List<InstructionTag> getTags() {
    return tags;
  }
  
  public void setTagCategory(InstructionTagCategory tagCategory) {
    this.tagCategory = tagCategory;
  }
  
  public void setTags(List<InstructionTag> tags) {
    this.tags = tags;
  }
  
  @Override
  public void validate() {
    // This fails on a null category before tagCategory.validate() is called, which would otherwise
    // throw a NullPointerException.
    checkNotNull("tagCategory", tagCategory);
    tagCategory.validate();
    // A null or empty tag list passes with only the category checked.
    if (!isEmpty(tags)) {
      for (InstructionTag tag : tags) {
        if (tagCategory.getId() == null) {
          // a new category may only hold new tags
          checkValid(tag.getCategoryId() == null);
          checkValid(tag.getId() == null);
        } else {
          checkValid(tagCategory.getId().equals(tag.getCategoryId()));
          checkIdNotEmpty("tag.id", tag.getId());
        }
        checkNotEmptyUntrimmed("tag.name", tag.getName());
      }
    }
  }
}
