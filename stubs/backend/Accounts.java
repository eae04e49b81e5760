/*
 * Part of the API server stand-in (see ApiServer): the accounts and sessions, kept in memory while the process
 * runs. Sign-up by email or by a mobile with its verification code (printed on the console: no SMS is sent),
 * sign-in by password or by code; each sign-in issues a new token. Each account has the settings a new account
 * gets (Setting.createByDefault with its defaults fixed) until the user sends others (UpdateSetting); a sign-in
 * hands them back. A user's profile (GetProfile2) is answered from the account and the rounds KeptRounds holds
 * for that user.
 */
package backend;

import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.CheckEmailRequestData;
import com.selvoza.golf.common.bean.request.user.CheckEmailResponseData;
import com.selvoza.golf.common.bean.request.user.GetProfile2RequestData;
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData;
import com.selvoza.golf.common.bean.request.user.LoginRequestData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.UpdateSettingRequestData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    /** An account: its name card (id, names, email, mobile, gender), password and settings. */
    private static final class Account {
        final NameCard card;
        final String password;
        Setting setting = Setting.createByDefault();

        Account(NameCard card, String password) {
            this.card = card;
            this.password = password;
            setting.fixDefaultValues();
        }
    }

    /** The accounts by email (lower case) and by mobile. */
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** The last code sent to each email or mobile. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    /** The mobile or email each preverified token stands for. */
    private static final Map<String, String> preverified = new ConcurrentHashMap<>();

    /** The tokens this stand-in issued, with the user id of each. */
    private static final Map<String, String> userIdByToken = new ConcurrentHashMap<>();

    private static final SecureRandom random = new SecureRandom();

    private Accounts() {
    }

    /** The user id of a token this stand-in issued; null for any other. */
    static String userIdOf(String token) {
        return userIdByToken.get(token);
    }

    /** Answers the account requests (of the signed-in user, if any) into their reply; false for any other request. */
    static boolean answer(Object request, Object reply, String userId) {
        if (request instanceof CheckEmailRequestData) {
            if (find(((CheckEmailRequestData) request).getEmail()) != null) {
                ApiServer.set(reply, "errorCode", CheckEmailResponseData.ErrorCode.EMAIL_ALREADY_REGISTERED);
            }
        } else if (request instanceof SendVerificationCodeRequestData) {
            String account = ((SendVerificationCodeRequestData) request).getAccount();
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            codes.put(key(account), code);
            System.out.println("API server stand-in: the verification code for " + account + " is " + code);
        } else if (request instanceof PreverifyVerificationCodeRequestData) {
            PreverifyVerificationCodeRequestData data = (PreverifyVerificationCodeRequestData) request;
            if (codeMatches(data.getAccount(), data.getVerificationCode())) {
                String token = UUID.randomUUID().toString();
                preverified.put(token, key(data.getAccount()));
                ApiServer.set(reply, "preverifiedToken", token);
            } else {
                ApiServer.set(reply, "errorCode", PreverifyVerificationCodeResponseData.ErrorCode.VERIFICATION_CODE_NOT_MATCH);
            }
        } else if (request instanceof UpdateSettingRequestData && userId != null) {
            byUserId(new UserId(userId)).setting = ((UpdateSettingRequestData) request).getSetting();
        } else if (request instanceof GetProfile2RequestData) {
            profile(((GetProfile2RequestData) request).getUserId(), reply);
        } else if (request instanceof RegisterRequestData) {
            register((RegisterRequestData) request, reply);
        } else if (request instanceof LoginRequestData) {
            LoginRequestData data = (LoginRequestData) request;
            Account account = find(data.getAccount());
            boolean byCode = data.getVerificationCode() != null || data.getPreverifiedToken() != null;
            if (byCode && !verified(data.getAccount(), data.getVerificationCode(), data.getPreverifiedToken())) {
                ApiServer.set(reply, "errorCode", LoginResponseData.ErrorCode.VERIFICATION_CODE_NOT_MATCH);
            } else if (account == null || !byCode && (account.password == null || !account.password.equals(data.getPassword()))) {
                ApiServer.set(reply, "errorCode", LoginResponseData.ErrorCode.INVALID_ACCOUNT_OR_PASSWORD);
            } else {
                signIn(account, reply);
            }
        } else {
            return false;
        }
        return true;
    }

    /** Keeps a new account (a mobile needs its code or preverified token) and signs it in. */
    private static void register(RegisterRequestData data, Object reply) {
        String mobile = data.getMobile();
        if (find(data.getEmail()) != null) {
            ApiServer.set(reply, "errorCode", RegisterResponseData.ErrorCode.EMAIL_ALREADY_REGISTERED);
        } else if (find(mobile) != null) {
            ApiServer.set(reply, "errorCode", RegisterResponseData.ErrorCode.MOBILE_ALREADY_REGISTERED);
        } else if (mobile != null && !mobile.isEmpty() && !verified(mobile, data.getVerificationCode(), data.getPreverifiedToken())) {
            ApiServer.set(reply, "errorCode", RegisterResponseData.ErrorCode.VERIFICATION_CODE_NOT_MATCH);
        } else {
            NameCard card = new NameCard(new UserId(UUID.randomUUID().toString()));
            card.setFirstName(data.getFirstName());
            card.setLastName(data.getLastName());
            card.setEmail(data.getEmail());
            card.setMobile(mobile);
            card.setGender(data.getGender());
            card.setRegisterTimestamp(System.currentTimeMillis());
            Account account = new Account(card, data.getPassword());
            for (String name : new String[]{data.getEmail(), mobile}) {
                if (name != null && !name.isEmpty()) {
                    accounts.put(key(name), account);
                }
            }
            signIn(account, reply);
        }
    }

    /**
     * The user's profile: name card, privacy settings, no friends or linked vendors; the rounds and courses
     * counted and the average score taken from the user's finished rounds. An unknown user is an invalid
     * parameter (an error reply).
     */
    private static void profile(UserId id, Object reply) {
        Account account = byUserId(id);
        if (account == null) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, "no such user: " + id);
        }
        List<Round> rounds = KeptRounds.finished(id);
        UserCounter counter = new UserCounter(id);
        counter.setRounds(rounds.size());
        Set<CourseId> courses = new HashSet<>();
        float strokes = 0;
        for (Round round : rounds) {
            courses.add(round.getCourseId());
            strokes += round.getTotalStrokes(round.getPlayerIndex(id));
        }
        counter.setPlayedCourses(courses.size());
        GetProfile2ResponseData profile = new GetProfile2ResponseData(account.card, counter,
                account.setting.getPrivacySettings2(), FriendInvitationStatus.NOT_FRIEND, 0, 0, false, new ArrayList<>());
        if (!rounds.isEmpty()) {
            GetProfile2ResponseData.RoundStatisticsSummaryBrief summary = new GetProfile2ResponseData.RoundStatisticsSummaryBrief();
            summary.setAvgScore(new RoundStatisticsSummary.StatisticsData(strokes / rounds.size()));
            profile.setRoundStatisticsSummaryBrief(summary);
        }
        ClubsAndRounds.fill(reply, profile);
    }

    /** The account of the user id, or null. */
    private static Account byUserId(UserId id) {
        for (Account account : accounts.values()) {
            if (account.card.getId().equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The reply's user and a new token. */
    private static void signIn(Account account, Object reply) {
        String token = UUID.randomUUID().toString();
        userIdByToken.put(token, account.card.getId().getId());
        ApiServer.set(reply, "user", account.card);
        ApiServer.set(reply, "token", token);
        ApiServer.set(reply, "setting", account.setting);
    }

    private static boolean verified(String account, String code, String preverifiedToken) {
        return codeMatches(account, code) || preverifiedToken != null && key(account).equals(preverified.get(preverifiedToken));
    }

    private static boolean codeMatches(String account, String code) {
        return code != null && code.equals(codes.get(key(account)));
    }

    private static Account find(String account) {
        return account == null ? null : accounts.get(key(account));
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.ROOT);
    }
}
