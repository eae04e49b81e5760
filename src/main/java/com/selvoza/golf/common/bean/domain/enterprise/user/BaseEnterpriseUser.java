/*
 * Models an enterprise user kept as an entity, holding a list of per-account entitlements and a
 * separate list of product entitlements. Each AccountEntitlement ties the user to one account with
 * a role, a status and an acceptance time. Its equals compares only accountId, so the indexOf
 * lookups in addOrUpdate and removeAccountEntitlement match entitlements by account. The
 * entitlement in use is cached in currentAccountEntitlement, which is not persisted and falls back
 * to the first list element when unset. The name setters keep lower-cased copies in step, and
 * validate checks product rules against the role held on the first accepted account entitlement.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.IndexEmbeddedListFieldIndexes;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.ShortUrlId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;
import java.util.Objects;

import app.util2.Validator;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.collect.Lists.newArrayList;
import static java.lang.String.format;
import static app.util2.Clock.now;
import static app.util2.CollectionUtils.isEmpty;

@Entity(collection = "EnterpriseUser", database = "enterprise", replicaSet = "enterprise")
@Server
@Since(clientVersion = ClientVersion.VERSION_7_9)
public class BaseEnterpriseUser implements WithId<EnterpriseUserId>, Validatable {

    /**
     * One user's link to one account. It starts ACTIVE and counts as accepted at once only for
     * SUPER_ADMIN; any other role waits for accept(). Each of its four index groups is also named,
     * with order 1, on a field of the outer class.
     */
    public static class AccountEntitlement {

        /**
         * the accountId the user is entitled to
         */
        @Index(group = "accountId_userId")
        @Index2(group = "accountId_ciFirstName")
        @Index3(group = "accountId_ciLastName")
        @Index4(group = "accountId_ciFullName")
        private EnterpriseAccountId accountId;
        /**
         * the user that creates the entitlement
         */
        private EnterpriseUserId creatorId;

        /**
         * Set from now() when the entitlement is built and never changed afterwards.
         */
        private long createTimestamp;
        /**
         * Zero means not yet accepted. isAccepted tests for a value above zero, and accept only
         * writes the field while it is still zero.
         */
        private long acceptedTimestamp;
        /**
         * Set to ACTIVE by the constructor. setStatus rejects null, and markAsInactive sets
         * INACTIVE.
         */
        private EnterpriseUserStatus status;
        /**
         * Non-null after construction, because both the constructor and setRole check it.
         */
        private EnterpriseUserRole role;

        /**
         * Filled only by the three-argument of or by the setter; that of rejects a null id.
         */
        @WebServer
        private ShortUrlId inviteeAcceptanceShortUrlId;

        /**
         * No constructor sets this field, so it stays null until setEmailNotificationSetting is
         * called.
         */
        private EmailNotificationSetting emailNotificationSetting;

        /**
         * accountId and role must be non-null or a NullPointerException is thrown; creatorId may
         * be null. A SUPER_ADMIN entitlement gets acceptedTimestamp equal to createTimestamp, so
         * isAccepted is true straight away; every other role starts at zero.
         */
        public AccountEntitlement(EnterpriseAccountId accountId, EnterpriseUserId creatorId, EnterpriseUserRole role) {
            checkNotNull(accountId);
            checkNotNull(role);

            this.accountId = accountId;
            this.creatorId = creatorId;
            this.createTimestamp = now();
            if (role == EnterpriseUserRole.SUPER_ADMIN) {
                this.acceptedTimestamp = createTimestamp;
            }
            status = EnterpriseUserStatus.ACTIVE;
            this.role = role;
        }

        /**
         * Leaves creatorId null; setCreatorId can fill it in later.
         */
        public AccountEntitlement(EnterpriseAccountId accountId, EnterpriseUserRole role) {
            this(accountId, null, role);
        }

        /**
         * The short URL id is checked before the entitlement is built, so a null id throws before
         * anything is created.
         */
        public static AccountEntitlement of(EnterpriseAccountId accountId, EnterpriseUserRole role, ShortUrlId inviteeAcceptanceShortUrlId) {
            checkNotNull(inviteeAcceptanceShortUrlId);
            AccountEntitlement accountEntitlement = new AccountEntitlement(accountId, role);
            accountEntitlement.setInviteeAcceptanceShortUrlId(inviteeAcceptanceShortUrlId);
            return accountEntitlement;
        }

        public static AccountEntitlement of(EnterpriseAccountId accountId, EnterpriseUserRole role) {
            return new AccountEntitlement(accountId, role);
        }

        /**
         * Keeps the first acceptance time. A second call, or any call on a SUPER_ADMIN
         * entitlement, leaves the timestamp unchanged.
         */
        public void accept() {
            if (acceptedTimestamp == 0) {
                acceptedTimestamp = now();
            }
        }

        /**
         * Two entitlements are equal when they share accountId, whatever their role, status or
         * timestamps. Because of this, list lookups treat any two entitlements for the same
         * account as the same entry.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final AccountEntitlement other = (AccountEntitlement)obj;

            return Objects.equals(accountId, other.accountId);
        }

        public long getAcceptedTimestamp() {
            return acceptedTimestamp;
        }

        public EnterpriseAccountId getAccountId() {
            return accountId;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public EnterpriseUserId getCreatorId() {
            return creatorId;
        }

        public EmailNotificationSetting getEmailNotificationSetting() {
            return emailNotificationSetting;
        }

        public ShortUrlId getInviteeAcceptanceShortUrlId() {
            return inviteeAcceptanceShortUrlId;
        }

        public EnterpriseUserRole getRole() {
            return role;
        }

        public EnterpriseUserStatus getStatus() {
            return status;
        }

        public boolean isAccepted() {
            return acceptedTimestamp > 0;
        }

        /**
         * Any status other than INACTIVE counts as active.
         */
        public boolean isActive() {
            return !isNotActive();
        }

        public boolean isNotActive() {
            return status == EnterpriseUserStatus.INACTIVE;
        }

        public boolean isSuperAdmin() {
            return role == EnterpriseUserRole.SUPER_ADMIN;
        }

        public void markAsInactive() {
            status = EnterpriseUserStatus.INACTIVE;
        }

        public void setCreatorId(EnterpriseUserId creatorId) {
            this.creatorId = creatorId;
        }

        public void setEmailNotificationSetting(EmailNotificationSetting emailNotificationSetting) {
            this.emailNotificationSetting = emailNotificationSetting;
        }

        public void setInviteeAcceptanceShortUrlId(ShortUrlId inviteeAcceptanceShortUrlId) {
            this.inviteeAcceptanceShortUrlId = inviteeAcceptanceShortUrlId;
        }

        public void setRole(EnterpriseUserRole role) {
            checkNotNull(role);
            this.role = role;
        }

        public void setStatus(EnterpriseUserStatus status) {
            checkNotNull(status);
            this.status = status;
        }

        /**
         * Leaves out creatorId, the short URL id and the notification setting.
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("accountId", accountId)
                    .add("role", role)
                    .add("createTimestamp", createTimestamp)
                    .add("acceptedTimestamp", acceptedTimestamp)
                    .add("status", status)
                    .toString();
        }
    }

    /**
     * Order 1 in group accountId_userId pairs this id with AccountEntitlement.accountId, which
     * belongs to the same group. ciFirstName, ciLastName and ciFullName do the same for the other
     * three groups.
     */
    @Primary
    @Index(group = "accountId_userId", order = 1)
    protected EnterpriseUserId id;

    /**
     * Set from now() by both constructors.
     */
    protected long createdTimestamp;

    /**
     * No constructor sets the names. setFirstName fills this field together with ciFirstName and
     * ciFullName.
     */
    @NotNull
    protected String firstName;
    //used for search
    @Index
    @Index2(group = "accountId_ciFirstName", order = 1)
    @WebServer
    @NotNull
    protected String ciFirstName;

    /**
     * Filled only through setLastName, which also updates ciLastName and ciFullName.
     */
    @NotNull
    protected String lastName;

    /**
     * Written only by the two name setters, which take the value from getCiFullName.
     */
    @Index(group = "accountId_ciFullName", order = 1)
    @WebServer
    protected String ciFullName;

    @Index
    @Index2(group = "accountId_ciLastName", order = 1)
    @WebServer
    @NotNull
    protected String ciLastName;

    @Server
    @WebServer
    @NoPersistence
    @SkipLog
    protected String password;

    /**
     * The three-argument constructor leaves this null, while the four-argument one requires it to
     * be non-empty.
     */
    @Index(unique = true)
    @NotNull
    protected String email;

    @NotNull
    protected String phone;

    protected ImageId avatarImageId;

    /**
     * Zero until the first login(), which returns the earlier value before overwriting it.
     */
    protected long lastLoginTimestamp;

    /**
     * Starts with the one entitlement made by the constructor. List order decides what
     * getCurrentAccountEntitlement falls back to and what the first-accepted lookups find.
     */
    @IndexEmbeddedListFieldIndexes
    @NotNull
    @WebServer
    protected List<AccountEntitlement> accountEntitlements;

    /**
     * Null until setProductEntitlements is called. getProductEntitlement checks
     * hasNoProductEntitlements before looping over it.
     */
    @IndexEmbeddedListFieldIndexes
    protected List<EnterpriseProductEntitlement> productEntitlements;

    /**
     * the account entitlement currently in use; not persisted
     */
    @NoPersistence
    protected AccountEntitlement currentAccountEntitlement;

    /**
     * userId must be non-null; accountId and role are checked inside AccountEntitlement. The
     * single new entitlement becomes both the only list element and the current one. Names and
     * email are left unset.
     */
    public BaseEnterpriseUser(EnterpriseUserId userId, EnterpriseAccountId accountId, EnterpriseUserRole role) {
        Preconditions.checkNotNull(userId);
        this.id = userId;

        // The assignment inside newArrayList makes currentAccountEntitlement the same object that
        // is placed in the list.
        accountEntitlements = newArrayList(currentAccountEntitlement = AccountEntitlement.of(accountId, role));
        createdTimestamp = now();
    }

    /**
     * Same as the three-argument constructor, but a null or empty email also throws
     * IllegalArgumentException.
     */
    public BaseEnterpriseUser(EnterpriseUserId userId, EnterpriseAccountId accountId, String email, EnterpriseUserRole role) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(!isNullOrEmpty(email));
        this.id = userId;
        this.email = email;

        accountEntitlements = newArrayList(currentAccountEntitlement = AccountEntitlement.of(accountId, role));
        createdTimestamp = now();
    }

    /**
     * Appends at the end unless an entitlement for the same account is already present, in which
     * case that one is replaced in place.
     */
    public boolean addOrUpdate(AccountEntitlement accountEntitlement) {
        return addOrUpdate(accountEntitlement, false);
    }

    /**
     * finds the account entitlement for the account. Returns null if not found
     */
    public AccountEntitlement getAccountEntitlement(EnterpriseAccountId accountId) {
        // A null accountId throws here instead of returning null. The scan then returns the first
        // entitlement, in list order, whose account id matches.
        checkNotNull(accountId);

        for (AccountEntitlement ae : accountEntitlements) {
            if (ae.getAccountId().equals(accountId)) {
                return ae;
            }
        }
        return null;
    }

    public List<AccountEntitlement> getAccountEntitlements() {
        return accountEntitlements;
    }

    public ImageId getAvatarImageId() {
        return avatarImageId;
    }

    public String getCiFirstName() {
        return ciFirstName;
    }

    /**
     * Builds the value from the two lower-cased parts rather than reading the ciFullName field.
     * For example, ciFirstName "ann" and ciLastName "smith" give "ann smith".
     */
    public String getCiFullName() {
        return format("%s %s", ciFirstName, ciLastName);
    }

    public String getCiLastName() {
        return ciLastName;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public AccountEntitlement getCurrentAccountEntitlement() {
        // When no entitlement has been set, as after loading since the field is not persisted, the
        // first list element is taken and cached. With an empty list the result stays null.
        if (currentAccountEntitlement == null && !isEmpty(accountEntitlements)) {
            currentAccountEntitlement = accountEntitlements.get(0);
        }
        return currentAccountEntitlement;
    }

    /**
     * Both this method and getCurrentAccountUserRole return null when there is no current
     * entitlement.
     */
    public EnterpriseAccountId getCurrentAccountId() {
        AccountEntitlement ae = getCurrentAccountEntitlement();
        return (ae == null) ? null : ae.getAccountId();
    }

    public EnterpriseUserRole getCurrentAccountUserRole() {
        AccountEntitlement accountEntitlement = getCurrentAccountEntitlement();
        return (accountEntitlement == null) ? null : accountEntitlement.getRole();
    }

    public String getEmail() {
        return email;
    }

    /**
     * finds the first account entitlement that is accepted
     * 
     * @return the entitlement; or null if none are found
     */
    public AccountEntitlement getFirstAcceptedAccountEntitlement() {
        // List order decides the result, so an entitlement added with addToFirst is checked before
        // the older ones.
        for (AccountEntitlement ae : accountEntitlements) {
            if (ae.isAccepted()) {
                return ae;
            }
        }
        return null;
    }

    /**
     * finds the first account Id that is accepted
     * 
     * @return the accountId; or null if none are found
     */
    public EnterpriseAccountId getFirstAcceptedAccountId() {
        // Same scan as getFirstAcceptedAccountEntitlement, but it returns the accountId instead of
        // the entitlement.
        for (AccountEntitlement ae : accountEntitlements) {
            if (ae.isAccepted()) {
                return ae.accountId;
            }
        }
        return null;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getLastLoginTimestamp() {
        return lastLoginTimestamp;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * concatenates the first and last name with a space
     */
    public String getName() {
        // Uses the names in their original case, so "Ann" and "Smith" give "Ann Smith".
        return format("%s %s", getFirstName(), getLastName());
    }

    public String getPhone() {
        return phone;
    }

    public EnterpriseProductEntitlement getProductEntitlement(EnterpriseProductType productType) {
        checkNotNull(productType);
        // Returns null before looping when there are no product entitlements.
        if (hasNoProductEntitlements()) {
            return null;
        }

        // Compares enum values by identity and returns the first entitlement of the requested
        // type.
        for (EnterpriseProductEntitlement entitlement : productEntitlements) {
            if (productType == entitlement.getProductType()) {
                return entitlement;
            }
        }

        return null;
    }

    public List<EnterpriseProductEntitlement> getProductEntitlements() {
        return productEntitlements;
    }

    public boolean hasAcceptedAnyAccountEntitlement() {
        // Passing null as the exclusion means every entitlement is considered.
        return hasAnyAcceptedEntitlementExcludingAccountId(null);
    }

    /**
     * whether the user has any accepted entitlement except perhaps from the specified accountId
     * 
     * @param accountIdToExclude
     *            can be null
     */
    public boolean hasAnyAcceptedEntitlementExcludingAccountId(EnterpriseAccountId accountIdToExclude) {
        for (AccountEntitlement accountEntitlement : accountEntitlements) {
            // An entitlement counts when it is accepted and, if an exclusion is given, belongs to
            // a different account. For example, excluding account A when only A's entitlement is
            // accepted gives false.
            if ((accountIdToExclude == null || !accountIdToExclude.equals(accountEntitlement.getAccountId()))
                    && accountEntitlement.isAccepted()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNoProductEntitlements() {
        return isEmpty(productEntitlements);
    }

    public boolean isEntitledToClubId(ClubId clubId) {
        // Club access comes only from the COURSE_INTELLIGENCE product entitlement; without that
        // entitlement the result is false.
        EnterpriseProductEntitlement productEntitlement = getProductEntitlement(EnterpriseProductType.COURSE_INTELLIGENCE);
        return (productEntitlement != null) && productEntitlement.isEntitledToClubId(clubId);
    }

    public boolean isEntitledToProduct(EnterpriseProductType productType) {
        return getProductEntitlement(productType) != null;
    }

    /**
     * Checks that none of the user's entitlements belongs to an account other than the given one
     */
    public boolean isEntitlementOnlyExistsForAccountId(EnterpriseAccountId accountId) {
        checkNotNull(accountId);
        // An empty list returns true, since no entitlement belongs to another account.
        for (AccountEntitlement accountEntitlement : accountEntitlements) {
            if (!accountId.equals(accountEntitlement.getAccountId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * upon user login, updates the user's last login time and returns the last login time prior to the login
     */
    public long login() {
        // The previous value is read before the update, so a return of 0 means the user had not
        // logged in before.
        long previousLoginTime = lastLoginTimestamp;
        setLastLoginTimestamp(now());
        return previousLoginTime;
    }

    public boolean removeAccountEntitlement(AccountEntitlement toRemove) {
        checkNotNull(toRemove);

        // indexOf uses AccountEntitlement.equals, so the stored entitlement for the same accountId
        // is removed even if toRemove was built with a different role. Returns false when no
        // entitlement matches.
        int index = accountEntitlements.indexOf(toRemove);
        if (index < 0) {
            return false;
        }

        accountEntitlements.remove(index);
        return true;
    }

    public void setAvatarImageId(ImageId avatarImageId) {
        this.avatarImageId = avatarImageId;
    }

    /**
     * Accepts null; getCurrentAccountEntitlement then falls back to the first list element.
     */
    public void setCurrentAccountEntitlement(AccountEntitlement currentAccountEntitlement) {
        this.currentAccountEntitlement = currentAccountEntitlement;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        // A null or empty name throws IllegalArgumentException before any field changes.
        Preconditions.checkArgument(!isNullOrEmpty(firstName));
        this.firstName = firstName;
        // toLowerCase uses the default locale. setLastName recomputes ciFullName the same way, so
        // once both setters have run, in either order, ciFullName matches both names.
        this.ciFirstName = firstName.toLowerCase();
        this.ciFullName = getCiFullName();
    }

    public void setLastLoginTimestamp(long lastLoginTimestamp) {
        this.lastLoginTimestamp = lastLoginTimestamp;
    }

    public void setLastName(String lastName) {
        Preconditions.checkArgument(!isNullOrEmpty(lastName));
        this.lastName = lastName;
        // Same steps as setFirstName, applied to the last name.
        this.ciLastName = lastName.toLowerCase();
        this.ciFullName = getCiFullName();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the list as given. validate(accountId) later checks it for duplicates and against the
     * role rules.
     */
    public void setProductEntitlements(List<EnterpriseProductEntitlement> productEntitlements) {
        this.productEntitlements = productEntitlements;
    }

    public EnterpriseUserNameCard toNameCard() {
        // Copies the id, both names and the email, plus the avatar image id.
        EnterpriseUserNameCard nameCard = new EnterpriseUserNameCard(id, firstName, lastName, email);
        nameCard.setAvatarImageId(avatarImageId);
        return nameCard;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("phone", phone)
                .add("accountEntitlements", accountEntitlements)
                .toString();
    }

    /**
     * validates the entitlement properties for the user's first accepted account entitlement
     */
    @Override
    public void validate() {
        // Only the first accepted entitlement is validated, so a user with no accepted entitlement
        // passes without any checks.
        AccountEntitlement accountEntitlement = getFirstAcceptedAccountEntitlement();
        if (accountEntitlement == null) {
            return;
        }

        validate(accountEntitlement.accountId);
    }

    /**
     * adds the entitlement (at the front if addToFirst is set), or replaces the equal one already present
     */
    public boolean addOrUpdate(AccountEntitlement accountEntitlement, boolean addToFirst) {
        checkNotNull(accountEntitlement);

        // Because equality is by accountId, an entitlement for an account already in the list
        // replaces that entry in place, and addToFirst is then ignored. Otherwise the entitlement
        // is inserted at the front or the end. The method returns true on every path.
        int index = accountEntitlements.indexOf(accountEntitlement);
        if (index < 0) {
            if (addToFirst) {
                accountEntitlements.add(0, accountEntitlement);
            } else {
                accountEntitlements.add(accountEntitlement);
            }
        } else {
            accountEntitlements.set(index, accountEntitlement);
        }
        return true;
    }

    @Override
    public EnterpriseUserId getId() {
        return id;
    }

    /**
     * validates that the entitlement properties associated with the account Id are of valid values
     */
    public void validate(EnterpriseAccountId accountId) {
        checkNotNull(accountId);

        // Returns without checks when the user has no entitlement for this account, or has no
        // product entitlements.
        AccountEntitlement accountEntitlement = getAccountEntitlement(accountId);
        if (accountEntitlement == null) {
            return;
        }

        if (isEmpty(productEntitlements)) {
            return;
        }

        // Duplicate product entitlements are reported here, before the role rule is applied.
        Validator.checkUniqueElements("productEntitlements", productEntitlements);
        //if an accountId is a supporter, (s)he cannot access the Course Intelligence product
        if (accountEntitlement.getRole() == EnterpriseUserRole.SUPPORTER) {
            // For a SUPPORTER, every product entitlement is checked, so a single
            // COURSE_INTELLIGENCE entry fails validation with this message. The product list
            // belongs to the user as a whole, not to the account.
            for (EnterpriseProductEntitlement productEntitlement : productEntitlements) {
                Validator.checkArgument(
                        "supporter role is not allowed to access the course intelligence product",
                        productEntitlement.getProductType() != EnterpriseProductType.COURSE_INTELLIGENCE);
            }
        }
    }
}
