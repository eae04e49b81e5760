/*
 * Validates request fields and collections, throwing ApiException when a check fails, so callers
 * chain checks and continue only if none throws. Failures reach ApiException through checkArgument
 * (INVALID_PARAMETER, with the given text as the message), through checkTrueWithMessage (field
 * name plus message), or through direct throws with a reason code. Guava Preconditions guard
 * against caller misuse and throw standard unchecked exceptions instead. Collection checks share
 * checkElements and checkAllSatisfy, which reject null elements and BaseId elements with an empty
 * id, and call validate() on Validatable elements. Many public methods are aliases that only
 * delegate, often with a different argument order.
 */
package app.util2;

import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.domain.exception.ReasonCode;
import com.selvoza.golf.common.bean.request.Validatable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class Validator {

    /**
     * Trims before measuring and returns the trimmed value. Null, blank and over-long values all
     * throw, and a non-positive limit throws IllegalArgumentException from Guava.
     */
    public static String checkMaxLength(String fieldName, String fieldValue, int length) {
        Preconditions.checkArgument(length > 0);
        String result = checkNotEmpty(fieldName, fieldValue, true);
        if(result.length() > length){
            throw new ApiException(fieldName, String.format("the length of field %s can't be greater than %d", fieldName, length));
        }
        return result;
    }

    /**
     * Passes only when start < endExclusive, because requireLessThan takes the bound first and the
     * tested value second.
     */
    public static void checkLessThan(String fieldName, long endExclusive, long start) {
        requireLessThan("< comparison of field " + fieldName + " failed", endExclusive, start);
    }

    /**
     * Passes when start <= end.
     */
    public static void checkLessOrEqual(String fieldName, long end, long start) {
        requireLessOrEqual("<= comparison of field " + fieldName + " failed", end, start);
    }

    /**
     * With trim set, the trimmed value is returned and whitespace-only input counts as empty. So "
     * " fails with trim and passes without it.
     */
    public static String checkNotEmpty(String fieldName, String fieldValue, boolean trim) {
        boolean ok = fieldValue != null;
        if (ok) {
            if (trim) {
                fieldValue = fieldValue.trim();
            }
            ok = !Strings.isNullOrEmpty(fieldValue);
        }

        checkTrueWithMessage(fieldName, fieldName + " should not be empty.", ok);
        return fieldValue;
    }

    public static void checkNotEmptyUntrimmed(String fieldName, String fieldValue) {
        checkNotEmpty(fieldName, fieldValue, false);
    }

    /**
     * A null BaseId and an id that is null or "" both fail with the same message.
     */
    public static void checkIdNotEmpty(String fieldName, BaseId baseId) {
        boolean ok = (baseId != null && !Strings.isNullOrEmpty(baseId.getId()));
        checkTrueWithMessage(fieldName, fieldName + " should not be null or empty.", ok);
    }

    public static void checkNotNull(String fieldName, Object fieldValue) {
        boolean ok = (fieldValue != null);
        checkTrueWithMessage(fieldName, fieldName + " should not be null.", ok);
    }

    /**
     * The formatted sentence becomes the ApiException message, with INVALID_PARAMETER as the code.
     */
    public static void checkNull(String fieldName, Object value) {
        checkIsNull(String.format("%s should be null", fieldName), value);
    }

    public static void checkAtMost(String fieldName, int length, int maxLength) {
        checkArgument(fieldName + " too long", length <= maxLength);
    }

    /**
     * Passes only when y > x. For example, requireGreater(d, 3, 5) passes and (5, 3) throws. The
     * message names x, then y.
     */
    public static void requireGreater(String description, long x, long y) {
        checkArgument(description + ". " + x + " is not greater than " + y, y > x);
    }

    /**
     * Passes when y >= x; the message prints y first.
     */
    public static void requireGreaterOrEqual(String description, long x, long y) {
        checkArgument(description + String.format(". %d is not greater than or equal %d", y, x), y >= x);
    }

    public static void checkHandicap(String handicap) {
        checkHandicapValue(null, handicap);
    }

    /**
     * Null or empty input passes untouched. Otherwise the value must not start with '+' and must
     * parse as a float in [-30, 300], so "12.5" and "-3" pass while "+2" and "301" fail.
     */
    public static void checkHandicapValue(String fieldName, String handicap) {
        if (!Strings.isNullOrEmpty(handicap)) {
            checkTrueWithMessage(fieldName, "invalid handicap: " + handicap, !handicap.startsWith("+"));
            try {
                final float f = Float.parseFloat(handicap);
                // The ApiException thrown here is not a NumberFormatException, so it leaves the
                // try block as it is. NaN fails this range test.
                checkTrueWithMessage(fieldName, "handicap's value out of range", f >= -30 && f <= 300);
            } catch (NumberFormatException e) {
                throw new ApiException(fieldName, "handicap is not a float number");
            }
        }
    }

    /**
     * The list itself must be non-empty, but each entry goes through checkHandicap, so null or
     * empty entries pass.
     */
    public static void checkHandicaps(List<String> handicaps) {
        if (CollectionUtils.isEmpty(handicaps)) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, "handicaps is null or empty.");
        }
        for (String handicap : handicaps) {
            checkHandicap(handicap);
        }
    }

    /**
     * Inclusive at both ends: with x=1 and y=10, both 1 and 10 are accepted.
     */
    public static void requireInRange(String description, long x, long y, long value) {
        checkArgument(String.format("%s. %d is not in range [%d,%d]", description, value, x, y),
                value >= x && value <= y);
    }

    /**
     * Passes when y < x.
     */
    public static void requireLessThan(String description, long x, long y) {
        checkArgument(description + ". " + y + " is not less than " + x, y < x);
    }

    public static void requireLessOrEqual(String description, long x, long y) {
        checkArgument(description + ". " + y + " is neither less than or equal " + x, y <= x);
    }

    /**
     * emptyNum counts the non-empty values. Zero or one passes, and paramName alone becomes the
     * message.
     */
    public static void checkAtMostOneNotEmpty(String paramName, String... paramValues) {
        int emptyNum = 0;
        for (String paramValue : paramValues) {
            if (!Strings.isNullOrEmpty(paramValue)) {
                emptyNum++;
            }
        }
        checkArgument(paramName, emptyNum <= 1);
    }

    public static void checkNoDuplicates(String fieldName, List<?> values) {
        checkNoDuplicateEntries(fieldName, values, true);
    }

    /**
     * Duplicates are found by equals and hashCode through a HashSet. With allowNulls, a single
     * null is kept, but a second null is reported as a duplicate.
     */
    public static void checkNoDuplicateEntries(String fieldName, List<?> values, boolean allowNulls) {
        checkNotNull(fieldName, values);
        Set<Object> fieldValueSet = Sets.newHashSet();
        for (Object value : values) {
            if (value == null && !allowNulls) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName + " contains null value.");
            }
            if (fieldValueSet.contains(value)) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("%s contains duplicate entry %s", fieldName, value));
            }
            fieldValueSet.add(value);
        }
    }

    /**
     * Passes as soon as one value is non-null and non-empty. A call with no values throws.
     */
    public static void checkAnyNotEmpty(String fieldName, String... fieldValues) {
        boolean allEmpty = true;
        for (String fieldValue : fieldValues) {
            if (!Strings.isNullOrEmpty(fieldValue)) {
                allEmpty = false;
                break;
            }
        }
        if (allEmpty) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName);
        }
    }

    public static void checkAnyNotNull(String fieldName, Object... fieldValues) {
        // Any BaseId with an empty id fails, even when other values are set, before the non-null
        // test runs.
        for (Object fieldValue : fieldValues) {
            if (fieldValue instanceof BaseId) {
                if (Strings.isNullOrEmpty(((BaseId) fieldValue).getId())) {
                    throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName + " | id is empty");
                }
            }
        }
        boolean allEmpty = true;
        for (Object fieldValue : fieldValues) {
            if (fieldValue != null) {
                allEmpty = false;
                break;
            }
        }
        if (allEmpty) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName);
        }
    }

    /**
     * A null value fails with the caller's code, and so does a BaseId whose id is null or empty.
     */
    public static void checkNotNullWithCode(String fieldName, ReasonCode reasonCode, Object fieldValue) {
        if (fieldValue == null) {
            throw new ApiException(reasonCode, fieldName);
        }

        if (fieldValue instanceof BaseId) {
            if (Strings.isNullOrEmpty(((BaseId) fieldValue).getId())) {
                throw new ApiException(reasonCode, fieldName + " | id is empty");
            }
        }
    }

    public static void checkRequired(String fieldName, Object fieldValue) {
        checkNotNullWithCode(fieldName, AppReasonCode.INVALID_PARAMETER, fieldValue);
    }

    /**
     * A lower bound in milliseconds. 0 and negative values fail here, unlike
     * checkTimestampOptional, which lets 0 through.
     */
    public static void checkTimestamp(long value) { //universal time  ms
        checkArgument("timestamp not valid.", value >= 800000000000l);
    }

    public static void checkNullWithCode(String fieldName, ReasonCode reasonCode, Object fieldValue) {
        if (fieldValue != null) {
            throw new ApiException(reasonCode, fieldName);
        }
    }

    /**
     * 0 passes, as does any year from 1900 to 2100 inclusive.
     */
    public static void checkBirthYear(int year) {
        checkArgument("invalid birthYear", year == 0 || (year >= 1900 && year <= 2100));
    }

    public static void checkIsNull(String fieldName, Object fieldValue) {
        checkNullWithCode(fieldName, AppReasonCode.INVALID_PARAMETER, fieldValue);
    }

    public static void checkBirthday(String birthday) {
        if (!Strings.isNullOrEmpty(birthday)) {

            // The -1 limit keeps trailing empty parts, so "12/01/" splits into three parts and
            // then fails the length test.
            String[] parts = birthday.split("/", -1);
            // Requires two-character month and day parts and a four-character year part before any
            // parsing happens.
            if (parts.length != 3 || parts[0].length() != 2 || parts[1].length() != 2 || parts[2].length() != 4) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, "invalid birthday: " + birthday);
            }

            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                // Non-lenient parsing rejects dates such as 02/30/2001 that pass the shape test.
                // Any parse failure becomes the same ApiException.
                dateFormat.setLenient(false);
                dateFormat.parse(birthday);
            } catch (Exception ex) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, "invalid birthday: " + birthday);
            }
        }
    }

    public static void checkTimestampOptional(long value) { //universal time  ms
        checkArgument("timestamp not valid.", (value == 0 || value >= 800000000000l));
    }

    /**
     * Each argument up to the first non-empty one must be a Collection, and a null argument counts
     * as a failure. Passing needs one non-empty collection, so a call with no arguments fails.
     */
    public static void checkCollections(String fieldName, Object... collections) {
        boolean ok = false;
        for (Object collection : collections) {
            checkArgument("objects should be instanceof Collection", collection instanceof Collection<?>);
            if (!CollectionUtils.isEmpty((Collection<?>) collection)) {
                ok = true;
                break;
            }
        }

        checkArgument(fieldName, ok);
    }

    /**
     * A call with no arguments fails, since the count stays 0.
     */
    public static void checkExactlyOneNotNull(String fieldName, Object... objects) {
        int count = 0;
        for (Object object : objects) {
            if (object != null) {
                count++;
            }
        }
        checkArgument(fieldName, count == 1);
    }

    /**
     * Runs the full element checks first, so null or invalid elements fail before the size test.
     * An expected size of 0 can never pass.
     */
    public static void checkSize(String fieldName, Collection<?> collection, int size) {
        checkNotEmptyCollection(fieldName, collection);
        if (collection.size() != size) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("%s invalid size %d, expected %d", fieldName, collection.size(), size));
        }
    }

    /**
     * Throws the ApiException form that carries the field name separately from the message.
     */
    public static void checkTrueWithMessage(String fieldName, String message, boolean expression) {
        if (!expression) {
            throw new ApiException(fieldName, message);
        }
    }

    public static void checkMaxSize(String fieldName, Collection<?> collection, int maxSize) {
        checkNotEmptyCollection(fieldName, collection);
        if (collection.size() > maxSize) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("%s invalid size %d, should less than or equal %d", fieldName, collection.size(), maxSize));
        }
    }

    /**
     * The fieldName argument is used as the whole message.
     */
    public static void checkArgument(String fieldName, boolean expression) {
        if (!expression) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName);
        }
    }

    public static void checkNotEmptyCollection(String fieldName, Collection<?> collection) {
        checkElements(fieldName, collection, false);
    }

    /**
     * Fails with a null message.
     */
    public static void require(boolean expression) {
        if (!expression) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, null);
        }
    }

    public static <T> void checkAll(String collectionName, Collection<T> elements, Predicate<T> validator) {
        checkAllSatisfy(collectionName, elements, validator, "");
    }

    /**
     * Checks each element in this order: null check, BaseId id check, the element's own
     * validate(), then the predicate. A null predicate throws NullPointerException before any
     * element is looked at.
     */
    public static <T> void checkAllSatisfy(String collectionName, Collection<T> elements, Predicate<T> validator, String alternativeErrMsg) {
        Preconditions.checkNotNull(validator);

        if (CollectionUtils.isEmpty(elements)) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, collectionName + " is null or empty.");
        }

        int i = 0;
        for (T o : elements) {
            if (o == null) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, collectionName + " contains null element.");
            }

            if (o instanceof BaseId) {
                if (Strings.isNullOrEmpty(((BaseId) o).getId())) {
                    throw new ApiException(AppReasonCode.INVALID_PARAMETER, collectionName + " | id is empty");
                }
            }

            if (o instanceof Validatable) {
                ((Validatable) o).validate();
            }
            if (!validator.apply(o)) {
                // The index is zero-based in iteration order. For example, the third element of
                // "scores" failing reads "scores.2 failed to satisfy predicate".
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("%s.%d failed to satisfy predicate, reason: %s", collectionName, i, alternativeErrMsg));
            }
            i++;
        }
    }

    /**
     * A null or empty collection fails before any element is examined. The set is created only
     * when duplicates must be rejected.
     */
    public static void checkElements(String collectionName, Collection<?> elements, boolean noDup) {
        if (CollectionUtils.isEmpty(elements)) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, collectionName + " is null or empty.");
        }

        Set<Object> valueSet = null;
        if (noDup) {
            valueSet = Sets.newHashSet();
        }

        for (Object object : elements) {
            if (object == null) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, collectionName + " contains null element.");
            }
            if (object instanceof BaseId) {
                if (Strings.isNullOrEmpty(((BaseId) object).getId())) {
                    throw new ApiException(AppReasonCode.INVALID_PARAMETER, collectionName + " | id is empty");
                }
            }

            if (object instanceof Validatable) {
                ((Validatable) object).validate();
            }
            if (noDup) {
                // Duplicates are found by equals and hashCode, after the element has already
                // passed its own validate().
                if (valueSet.contains(object)) {
                    throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("%s contains duplicate element %s", collectionName, object));
                }
                valueSet.add(object);
            }
        }
    }

    public static void checkUniqueElements(String collectionName, Collection<?> elements) {
        checkElements(collectionName, elements, true);
    }

    /**
     * Returns parseEmail's result rather than the input. A null or empty result fails as an
     * invalid email.
     */
    public static String checkEmail(String fieldName, String fieldValue) {
        checkNotEmptyUntrimmed(fieldName, fieldValue);
        String result = EmailUtils.parseEmail(fieldValue);
        checkTrueWithMessage(fieldName, "invalid email", !Strings.isNullOrEmpty(result));
        return result;
    }

    /**
     * Matches by identity among the allowables. An empty allowables array throws
     * IllegalArgumentException from Guava rather than ApiException.
     */
    @SafeVarargs
    public static <T extends Enum<T>> void checkEnumOneOf(String fieldName, Enum<T> fieldValue, T...allowables) {
        checkNotNull(fieldName, fieldValue);
        Preconditions.checkArgument(!CollectionUtils.isEmptyArray(allowables));

        for (T allowable : allowables) {
            if (allowable == fieldValue) {
                return;
            }
        }
        throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName + ". Must be one of " + Arrays.toString(allowables));
    }

    /**
     * A null allowable never matches, so any non-null value then fails.
     */
    public static <T extends Enum<T>> void checkEnumEquals(String fieldName, Enum<T> allowable, Enum<T> fieldValue) {
        checkNotNull(fieldName, fieldValue);
        Preconditions.checkNotNull(fieldValue);

        if (fieldValue == allowable) {
            return;
        }
        throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("the value of enum field %s must be %s, actual is %s", fieldName, allowable, fieldValue));
    }

    /**
     * A null value fails first. An empty invalids array is a caller error reported by Guava.
     */
    @SafeVarargs
    public static <T extends Enum<T>> void checkEnumNotIn(String fieldName, T fieldValue, T... invalids) {
        checkNotNull(fieldName, fieldValue);
        Preconditions.checkArgument(!CollectionUtils.isEmptyArray(invalids));

        for (Enum<?> invalidOne : invalids) {
            if (invalidOne == fieldValue) {
                throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName + ". Cann't have value of " + invalidOne);
            }
        }
    }

    public static void assertIntEquals(int expected, int actual) {
        requireIntEquals("= comparison failed", expected, actual);
    }

    public static void requireIntEquals(String description, int expected, int actual) {
        if (actual != expected) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, description + ". Expected:" + expected + " actual:" + actual);
        }
    }

    /**
     * Null-safe: two nulls pass, while exactly one null fails.
     */
    public static void checkEquals(String description, Object expected, Object actual) {
        if (!com.google.common.base.Objects.equal(expected, actual)) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, description + ". Expected:" + expected + " actual:" + actual);
        }
    }

    public static void checkFalseWithMessage(String paramName, boolean expression) {
        checkArgument(paramName, !expression);
    }

    public static void checkFalse(boolean expression) {
        require(!expression);
    }

    public static void checkIntEquals(String description, int expected, int actual) {
        if (actual != expected) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, description + ". Expected:" + expected + " actual:" + actual);
        }
    }

    /**
     * A null expected throws NullPointerException from Guava, and a null actual throws
     * ApiException. The comparison calls actual.equals(expected).
     */
    public static void checkObjectEquals(String fieldName, Object expected, Object actual) {
        Preconditions.checkNotNull(expected);
        checkNotNull(fieldName, actual);

        if (!actual.equals(expected)) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, fieldName + ". Expected:" + expected + " actual:" + actual);
        }
    }

    /**
     * Passes only when end > start, through requireGreater(start, end).
     */
    public static void checkGreaterThan(String fieldName, long start, long end) {
        requireGreater("> comparison of field " + fieldName + " failed", start, end);
    }

    /**
     * Passes when end >= start.
     */
    public static void checkGreaterOrEqual(String fieldName, long start, long end) {
        requireGreaterOrEqual(">= comparison of field " + fieldName + " failed", start, end);
    }

    /**
     * Passes when start <= value <= end.
     */
    public static void checkInRange(String fieldName, long start, long end, long value) {
        requireInRange(String.format("in range comparison of field %s failed", fieldName), start, end, value);
    }

    /**
     * Returns whatever validateHttpUrl gives back, and fails when that is null.
     */
    public static String checkUrl(String fieldName, String fieldValue) {
        String result = StringUtils.validateHttpUrl(fieldValue);
        if (result == null) {
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("%s value is not valid url %s", fieldName, fieldValue));
        }
        return result;
    }

    /**
     * Measures the trimmed value, so "  ab  " has length 2. Blank input fails as empty before the
     * length test.
     */
    public static String checkMinLength(String fieldName, String fieldValue, int length) {
        Preconditions.checkArgument(length > 0);
        String result = checkNotEmpty(fieldName, fieldValue, true);
        if(result.length() < length){
            throw new ApiException(AppReasonCode.INVALID_PARAMETER, String.format("the length of field %s can't be less than %d", fieldName, length));
        }
        return result;
    }

    /**
     * Checks an untrimmed value and returns it.
     */
    public static String checkNotEmpty(String fieldName, String fieldValue) {
        return checkNotEmpty(fieldName, fieldValue, false);
    }

    /**
     * The length is given by the caller: passes when length is at most maxLength.
     */
    public static void checkMaxLength(String fieldName, int length, int maxLength) {
        checkAtMost(fieldName, length, maxLength);
    }

    public static void checkValid(boolean expression) {
        require(expression);
    }

    public static void checkTrue(String fieldName, boolean expression) {
        checkArgument(fieldName, expression);
    }

    public static void assertTrue(String fieldName, boolean expression) {
        checkArgument(fieldName, expression);
    }

    public static void checkFalse(String fieldName, boolean expression) {
        checkFalseWithMessage(fieldName, expression);
    }

    public static void checkIntEquals(int expected, int actual) {
        assertIntEquals(expected, actual);
    }

    public static void checkIntEqualsWithMessage(String description, int expected, int actual) {
        checkIntEquals(description, expected, actual);
    }

    /**
     * Passes when value >= min.
     */
    public static void checkAtLeast(String fieldName, long min, long value) {
        checkGreaterOrEqual(fieldName, min, value);
    }

    public static void checkMin(String fieldName, long min, long value) {
        checkAtLeast(fieldName, min, value);
    }

    public static void checkFieldNotNull(String fieldName, Object fieldValue) {
        checkNotNull(fieldName, fieldValue);
    }

    public static void checkId(String fieldName, BaseId baseId) {
        checkIdNotEmpty(fieldName, baseId);
    }

    public static void checkValidId(String fieldName, BaseId baseId) {
        checkIdNotEmpty(fieldName, baseId);
    }

    /**
     * One element: not null, a BaseId with a non-empty id, and valid when it is Validatable.
     */
    public static void checkElement(String fieldName, Object element) {
        // Wraps the element in a one-item list, so it gets the same checks and messages as an
        // element of a collection.
        checkElements(fieldName, java.util.Collections.singletonList(element), false);
    }

    /**
     * A non-empty collection whose elements each pass checkElement.
     */
    public static void checkCollection(String collectionName, Collection<?> elements) {
        checkElements(collectionName, elements, false);
    }

    public static void checkCollectionNotEmpty(String collectionName, Collection<?> elements) {
        checkNotEmptyCollection(collectionName, elements);
    }

    public static void checkList(String collectionName, Collection<?> elements) {
        checkElements(collectionName, elements, false);
    }

    public static void checkList(String collectionName, Collection<?> elements, boolean noDup) {
        checkElements(collectionName, elements, noDup);
    }

    public static void checkIds(String collectionName, Collection<? extends BaseId> ids, boolean noDup) {
        checkElements(collectionName, ids, noDup);
    }

    public static void checkIdList(String collectionName, Collection<?> ids, boolean noDup) {
        checkElements(collectionName, ids, noDup);
    }

    /**
     * Duplicates are allowed here, since noDup is false.
     */
    public static void validateAll(String collectionName, Collection<?> elements) {
        checkElements(collectionName, elements, false);
    }

    /**
     * Exactly one value must be set: a String when non-empty, a BaseId when its id is non-empty,
     * anything else when non-null.
     */
    public static void checkExactlyOneSet(String fieldName, Object... values) {
        // For example, ("a", null, "") counts 1 and passes, while "a" together with a BaseId whose
        // id is non-empty counts 2 and fails.
        int count = 0;
        for (Object value : values) {
            if (value instanceof String ? !Strings.isNullOrEmpty((String) value)
                    : value instanceof BaseId ? !Strings.isNullOrEmpty(((BaseId) value).getId())
                    : value != null) {
                count++;
            }
        }
        checkArgument(fieldName, count == 1);
    }

    public static void checkOnlyOneSet(String fieldName, Object... values) {
        checkExactlyOneSet(fieldName, values);
    }
}
