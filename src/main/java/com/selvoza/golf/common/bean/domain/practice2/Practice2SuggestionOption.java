/*
 * Immutable suggestion choice offered on a practice. It pairs an id and display text with an
 * optional group name, which Practice2 carries in allSuggestionOptions.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class Practice2SuggestionOption implements Serializable {
  private static final long serialVersionUID = 1L;
  private String groupName;
  private Practice2SuggestionOptionId id;
  private String content;

  /**
   * id must be non-null and content non-empty, failing with NullPointerException or
   * IllegalArgumentException. groupName is unchecked and may be null.
   */
  public Practice2SuggestionOption(String groupName, Practice2SuggestionOptionId id,
      String content) {
    checkNotNull(id);
    checkArgument(!Strings.isNullOrEmpty(content));
    this.groupName = groupName;
    this.id = id;
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  public String getGroupName() {
    return groupName;
  }

  public Practice2SuggestionOptionId getId() {
    return id;
  }
}
