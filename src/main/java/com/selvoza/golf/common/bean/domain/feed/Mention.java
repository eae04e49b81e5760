/*
 * Represents a mention inside feed content; the only constructor and factory create USER mentions
 * for a non-null user. Equality compares mention type and user id, and hashing uses the user id
 * for user mentions, so two mentions of the same user match in hash-based collections.
 */
package com.selvoza.golf.common.bean.domain.feed;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_8)
public class Mention implements Serializable {
    public enum MentionType {
        UNKNOWN, USER, CLUB
    }

    /**
     * Public constant holding the single character U+FFFF.
     */
    public static final String MENTION_PLACEHOLDER = "\uFFFF";

    private static final long serialVersionUID = 1L;

    private MentionType mentionType;
    private UserId userId;

    public Mention(UserId userId) {
        checkNotNull(userId);
        this.userId = userId;
        mentionType = MentionType.USER;
    }

    public static Mention ofUserMention(UserId userId) {
        checkNotNull(userId);
        return new Mention(userId);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Mention) {
            Mention mention = (Mention) o;
            // Dereferences this mention's userId, which the constructors guarantee is non-null.
            return mentionType == mention.getMentionType() && userId.equals(mention.getUserId());
        }
        return false;
    }

    public MentionType getMentionType() {
        return mentionType;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Other mention types fall back to identity hashing.
        return mentionType == MentionType.USER ? userId.hashCode() : super.hashCode();
    }

    public boolean isUserMention() {
        return mentionType == MentionType.USER;
    }
}
