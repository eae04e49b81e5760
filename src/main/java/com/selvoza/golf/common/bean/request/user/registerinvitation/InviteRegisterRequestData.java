/*
 * Carries a batch of registration invitations and checks them before they are sent. Each
 * InviteeEntry is built through a static factory that fixes its RegisterInvitationType and goes
 * through the private constructor, which rejects a non-positive id, an empty account and a null
 * country. Round, media and tee-time fields are added afterwards by a factory or by setters. The
 * request's validate() runs every entry's validate(), whose required fields depend on the entry's
 * SmsContentType. doMerge folds a newer request's entries into this one and leaves referralUrl as
 * it is.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationType;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_9_2)
public class InviteRegisterRequestData extends AddMergeRequestData<InviteRegisterRequestData> {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the caller's own list reference, not a copy; a null list is rejected in the
     * constructor with a NullPointerException.
     */
    private List<InviteeEntry> inviteeEntries;
    
    /**
     * Optional and set only through the setter; validate() does not check it and doMerge does not
     * carry it over.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_9)
    private String referralUrl;

    public InviteRegisterRequestData(List<InviteeEntry> inviteeEntries) {
        Preconditions.checkNotNull(inviteeEntries);
        this.inviteeEntries = inviteeEntries;
    }

    public List<InviteeEntry> getInviteeEntries() {
        return inviteeEntries;
    }

    public String getReferralUrl() {
        return referralUrl;
    }

    public void setReferralUrl(String referralUrl) {
        this.referralUrl = referralUrl;
    }

    @Override
    public void validate() {
        // Without this list-level check an empty list would pass, since the loop below would then
        // check nothing.
        Validator.checkNotEmptyCollection("inviteeEntries", inviteeEntries);
        for (InviteeEntry inviteeEntry : inviteeEntries) {
            inviteeEntry.validate();
        }
    }

    @Override
    protected void doMerge(InviteRegisterRequestData newer) {
        // Only invitee entries take part in the merge; the newer request's referralUrl is ignored.
        // This request's list is passed first and the newer one second.
        CollectionUtils.mergeList(inviteeEntries, newer.inviteeEntries);
    }

    public static class InviteeEntry implements Validatable {

        private long id;
        private String account;
        private CountryId countryId;
        private String name;
        /**
         * Non-null only for entries from fromLocalPlayer, fromLocalPlayerWithRound and
         * fromTransferPractice; the other factories pass null.
         */
        private LocalPlayer localPlayer;
        /**
         * Fixed by the factory that built the entry; there is no setter for it.
         */
        private RegisterInvitationType type;

        // 10.4
        @Since(clientVersion = ClientVersion.VERSION_10_4)
        private Practice2Id practice2Id;

        @Since(clientVersion = ClientVersion.VERSION_9_3)
        private SmsContentType contentType;
        private RoundId roundId; // if contentType equals ROUND_RELATED
        private LocalMediaId s3MediaId; // if contentType equals ROUND_RELATED
        private MediaType s3MediaType; // if contentType equals ROUND_RELATED
        /**
         * Stays false unless fromLocalPlayerWithRound sets it; validate() never checks it.
         */
        private boolean keepAlpha; // if contentType equals ROUND_RELATED
        /**
         * No factory sets this; it is filled only through setTeeTimeReservationId.
         */
        private TeeTimeReservationId teeTimeReservationId; // if contentType equals TEE_TIME_RELATED

        /**
         * Shared by every factory. name, localPlayer, type and contentType are stored unchecked,
         * so null is allowed for them here. For example, id 0 fails checkArgument with an
         * IllegalArgumentException, and a null countryId fails with a NullPointerException.
         */
        private InviteeEntry(long id, String account, CountryId countryId, String name, LocalPlayer localPlayer,
                RegisterInvitationType type, SmsContentType contentType) {
            Preconditions.checkArgument(id > 0L);
            Preconditions.checkArgument(!Strings.isNullOrEmpty(account));
            Preconditions.checkNotNull(countryId);
            this.id = id;
            this.account = account;
            this.countryId = countryId;
            this.name = name;
            this.localPlayer = localPlayer;
            this.type = type;
            this.contentType = contentType;
        }

        public static InviteeEntry fromContact(long id, String account, CountryId countryId, String name, 
                SmsContentType smsContentType) {
            // Contact and input entries differ only in the type they record; both take contentType
            // from the caller and leave localPlayer null.
            return new InviteeEntry(id, account, countryId, name, null, RegisterInvitationType.CONTACT, smsContentType);
        }

        public static InviteeEntry fromImproveVideo(long id, String account, CountryId countryId, String name) {
            // contentType is fixed to IMPROVE_VIDEO_RELATED because validate() requires exactly
            // that value for IMPROVE_VIDEO entries, so a caller cannot pick another.
            return new InviteeEntry(id, account, countryId, name, null,
                    RegisterInvitationType.IMPROVE_VIDEO, SmsContentType.IMPROVE_VIDEO_RELATED);
        }

        public static InviteeEntry fromInput(long id, String account, CountryId countryId, String name,
                SmsContentType contentType) {
            return new InviteeEntry(id, account, countryId, name, null, RegisterInvitationType.INPUT, contentType);
        }

        public static InviteeEntry fromLocalPlayer(long id, String account, CountryId countryId, String name, 
                LocalPlayer localPlayer, SmsContentType contentType) {
            // Checked here because the constructor accepts a null localPlayer, and without this
            // check a LOCAL_PLAYER entry could have no player.
            Preconditions.checkNotNull(localPlayer);
            return new InviteeEntry(id, account, countryId, name, localPlayer, RegisterInvitationType.LOCAL_PLAYER, 
                    contentType);
        }

        public static InviteeEntry fromLocalPlayerWithRound(long id, String account, CountryId countryId, String name, 
                LocalPlayer localPlayer, RoundId roundId, LocalMediaId s3MediaId, MediaType s3MediaType, 
                boolean keepAlpha, SmsContentType contentType) {
            Preconditions.checkNotNull(localPlayer);
            // The round and media fields are assigned after construction without checks.
            // validate() decides by contentType whether they are required; for example,
            // ROUND_RELATED needs roundId, s3MediaId and s3MediaType.
            InviteeEntry entry = new InviteeEntry(id, account, countryId, name, localPlayer, 
                    RegisterInvitationType.LOCAL_PLAYER, contentType);
            entry.roundId = roundId;
            entry.s3MediaId = s3MediaId;
            entry.s3MediaType = s3MediaType;
            entry.keepAlpha = keepAlpha;
            return entry;
        }

        @Server
        public static InviteeEntry fromTransferPractice(long id, String account, Practice2Id practice2Id, 
                LocalPlayer localPlayer, CountryId countryId) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(account));
            Preconditions.checkNotNull(practice2Id);
            // Must be checked before construction, because localPlayer.getName() below is called
            // on it to supply the entry's name.
            Preconditions.checkNotNull(localPlayer);
            Preconditions.checkNotNull(countryId);

            InviteeEntry entry = new InviteeEntry(id, account, countryId, localPlayer.getName(), localPlayer, 
                    RegisterInvitationType.TRANSFER_PRACTICE, null);
            entry.practice2Id = practice2Id;
            return entry;
        }

        public String getAccount() {
            return account;
        }

        public SmsContentType getContentType() {
            return contentType;
        }

        public CountryId getCountryId() {
            return countryId;
        }

        public long getId() {
            return id;
        }

        public LocalPlayer getLocalPlayer() {
            return localPlayer;
        }

        public LocalPlayerId getLocalPlayerId() {
            // Entries without a local player yield null here instead of throwing.
            return localPlayer == null ? null : localPlayer.getId();
        }

        public String getName() {
            return name;
        }

        public Practice2Id getPractice2Id() {
            return practice2Id;
        }

        public RoundId getRoundId() {
            return roundId;
        }

        public LocalMediaId getS3MediaId() {
            return s3MediaId;
        }

        public MediaType getS3MediaType() {
            return s3MediaType;
        }

        public TeeTimeReservationId getTeeTimeReservationId() {
            return teeTimeReservationId;
        }

        public RegisterInvitationType getType() {
            return type;
        }

        public boolean isKeepAlpha() {
            return keepAlpha;
        }

        /**
         * Changing contentType after construction changes which fields validate() requires, so the
         * matching round or tee-time fields must be set as well.
         */
        public void setContentType(SmsContentType contentType) {
            this.contentType = contentType;
        }

        public void setRoundId(RoundId roundId) {
            this.roundId = roundId;
        }

        public void setS3MediaId(LocalMediaId s3MediaId) {
            this.s3MediaId = s3MediaId;
        }

        public void setS3MediaType(MediaType s3MediaType) {
            this.s3MediaType = s3MediaType;
        }

        public void setTeeTimeReservationId(TeeTimeReservationId teeTimeReservationId) {
            this.teeTimeReservationId = teeTimeReservationId;
        }

        @Override
        public void validate() {
            // Repeats the constructor's id, account and countryId checks, and also requires a
            // type, which the constructor does not check.
            Validator.checkGreaterThan("id", 0L, id);
            Validator.checkNotEmptyUntrimmed("account", account);
            Validator.checkNotNull("type", type);
            Validator.checkIdNotEmpty("countryId", countryId);

            // Round-related content needs the round and its media, and forbids a tee-time
            // reservation.
            if (contentType == SmsContentType.ROUND_RELATED) {
                Validator.checkIdNotEmpty("roundId", roundId);
                Validator.checkIdNotEmpty("s3MediaId", s3MediaId);
                Validator.checkNotNull("s3MediaType", s3MediaType);
                Validator.checkNull("teeTimeReservationId", teeTimeReservationId);
            }

            // The opposite case: a tee-time reservation is required and roundId must be absent,
            // while s3MediaId and s3MediaType go unchecked. Example: an entry built with
            // fromLocalPlayerWithRound, given a roundId and TEE_TIME_RELATED, fails the roundId
            // null check.
            if (contentType == SmsContentType.TEE_TIME_RELATED) {
                Validator.checkIdNotEmpty("teeTimeReservationId", teeTimeReservationId);
                Validator.checkNull("roundId", roundId);
            }

            // Ties the type to the content: an IMPROVE_VIDEO entry whose contentType was later
            // changed by setContentType, say to DEFAULT, fails here.
            if (type == RegisterInvitationType.IMPROVE_VIDEO) {
                Validator.checkEquals("invalid contentType", SmsContentType.IMPROVE_VIDEO_RELATED, contentType);
            }
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_9_3)
    public static enum SmsContentType {
        /**
         * UNKNOWN and DEFAULT, like a null contentType, trigger no extra field checks in
         * InviteeEntry.validate().
         */
        UNKNOWN, DEFAULT, ROUND_RELATED, TEE_TIME_RELATED, @Since(clientVersion = ClientVersion.VERSION_10_0) IMPROVE_VIDEO_RELATED;
    }
}
