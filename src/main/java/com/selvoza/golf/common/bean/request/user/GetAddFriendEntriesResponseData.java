/*
 * Returns a list of AddFriendEntry values, each pairing a NameCard with a prompt. The prompt can
 * explain the suggestion either by a mutual friend's name or by a played course's name. An
 * AddFriendEntry requires its NameCard but allows a null prompt. AddFriendPrompt has a private
 * constructor, so prompts are built through its two factories. Each factory sets one non-empty
 * name and leaves the other null.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_8)
public class GetAddFriendEntriesResponseData extends ApiResponseData {

    private final List<AddFriendEntry> addFriendEntries;

    public GetAddFriendEntriesResponseData(List<AddFriendEntry> addFriendEntries) {
        this.addFriendEntries = addFriendEntries;
    }

    public List<AddFriendEntry> getAddFriendEntries() {
        return addFriendEntries;
    }

    public static class AddFriendEntry {

        private final NameCard nameCard;

        private final AddFriendPrompt prompt;

        public AddFriendEntry(NameCard nameCard, AddFriendPrompt prompt) {
            // A null nameCard throws NullPointerException, while prompt may be null when the entry
            // carries no reason.
            Preconditions.checkNotNull(nameCard);
            this.nameCard = nameCard;
            this.prompt = prompt;
        }

        public NameCard getNameCard() {
            return nameCard;
        }

        public AddFriendPrompt getPrompt() {
            return prompt;
        }

    }

    public static class AddFriendPrompt {

        private String mutualFriendName;

        private String playedCourseName;

        private AddFriendPrompt() {
        }

        public static AddFriendPrompt ofMutualFriend(String mutualFriendName) {
            // Null and "" both fail with IllegalArgumentException, so neither factory can produce
            // a prompt with both names unset.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(mutualFriendName));
            AddFriendPrompt prompt = new AddFriendPrompt();
            prompt.mutualFriendName = mutualFriendName;
            return prompt;
        }

        public static AddFriendPrompt ofPlayedCourse(String playedCourseName) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(playedCourseName));
            AddFriendPrompt prompt = new AddFriendPrompt();
            prompt.playedCourseName = playedCourseName;
            return prompt;
        }

        public String getMutualFriendName() {
            return mutualFriendName;
        }

        public String getPlayedCourseName() {
            return playedCourseName;
        }

    }

}
