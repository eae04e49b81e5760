/*
 * Holds a story about a round as a one-line sentence plus a longer paragraph, and both must be
 * non-empty.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_10)
public class RoundStoryContent implements Serializable {

    public String sentence;

    public String paragraph;

    public RoundStoryContent(String sentence, String paragraph) {
        // Null or empty text for either part fails with IllegalArgumentException before any field
        // is set.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(sentence));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(paragraph));
        this.sentence = sentence;
        this.paragraph = paragraph;
    }

    public String getParagraph() {
        return paragraph;
    }

    public String getSentence() {
        return sentence;
    }

}
