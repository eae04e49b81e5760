/*
 * Converts between post text with inline #tags and a stored form in which each tag is replaced by
 * one placeholder character and the tag words are kept in a separate ordered list. of parses raw
 * text into that form, and replaceHashtagsToPlainContent rebuilds the text from it.
 * checkContentAndHashtags and validateContentAndHashtags confirm that each tag is well formed and
 * that the placeholder count matches the list. Both directions edit from the end of the text
 * backwards so that earlier positions stay valid.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.CollectionUtils;
import app.util2.Pair2;
import app.util2.Validator;

public class HashtagBuilder {

    public static final String HASHTAG_END_REGEX = "[\\s\\r\\n]#([^#\\s\\r\\n\\uFFFF\\u200C@])+$";
    public static final String HASHTAG_IN_CONTENT_REGEX = "[\\s\\r\\n]#([^#\\s\\r\\n\\uFFFF\\u200C@])+[#\\s\\r\\n\\uFFFF\\u200C@]";
    public static final String HASHTAG_PREFIX = "#";
    public static final String HASHTAG_REGEX = "([^#\\s\\r\\n\\uFFFF\\u200C@])+";
    public static final String HASHTAG_START_REGEX = "^#([^#\\s\\r\\n\\uFFFF\\u200C@])+[#\\s\\r\\n\\uFFFF\\u200C@]";
    public static final String ONLY_HASH_TAG_REGEX = "^#([^#\\s\\r\\n\\uFFFF\\u200C@])+$";
    public static final String PLACEHOLDER = "\u200C";
    public static final char PLACEHOLDER_CHAR = '\u200C';
    /**
     * Single-character classes used to trim the separator that a match may include on either side
     * of a tag.
     */
    public static final String PREFIX_REGEX = "[\\s\\r\\n]";
    public static final String SUFFIX_REGEX = "[#\\s\\r\\n\\uFFFF\\u200C@]";
    public static final Pattern HASHTAG_PATTERN = Pattern.compile(HASHTAG_REGEX);

    public static final Pattern PREFIX_REGEX_PATTERN = Pattern.compile(PREFIX_REGEX);
    public static final Pattern SUFFIX_REGEX_PATTERN = Pattern.compile(SUFFIX_REGEX);

    /**
     * At each search position it tries, in order, a tag at the very start followed by a separator,
     * a whitespace-led tag at the end, content that is only a tag, and a whitespace-led tag
     * followed by a separator. A tag must therefore start the text or follow whitespace, so "a#b"
     * yields no match.
     */
    public static final Pattern HASHTAG_MATCH_PATTERN = Pattern.compile(String
            .format("(%s)|(%s)|(%s)|(%s)", HASHTAG_START_REGEX, HASHTAG_END_REGEX,
                    ONLY_HASH_TAG_REGEX, HASHTAG_IN_CONTENT_REGEX));

    /**
     * Throws IllegalArgumentException unless every tag is valid and the number of placeholders in
     * content equals the number of tags; with no tags, content must hold no placeholder.
     */
    public static void checkContentAndHashtags(String content, List<String> hashtags) {
        int placeholderCount = getPlaceholderCount(content);
        if (CollectionUtils.isEmpty(hashtags)) {
            Preconditions.checkArgument(placeholderCount == 0,
                    "[invalid hashtags] placeholder exists, but hashtags == null ");
        } else {
            for (String hashtag : hashtags) {
                Preconditions.checkArgument(isValidHashtag(hashtag), "[invalid hashtag]:" + hashtag);
            }
            Preconditions.checkArgument(hashtags.size() == placeholderCount,
                    "[invalid hashtags], placeholder's count do not match hashtags' size");
        }
    }

    /**
     * Null or empty content counts as zero placeholders.
     */
    private static int getPlaceholderCount(String content) {
        if (Strings.isNullOrEmpty(content))
            return 0;
        int placeholderCount = 0;
        for (char c : content.toCharArray()) {
            if (c == PLACEHOLDER_CHAR)
                placeholderCount++;
        }
        return placeholderCount;
    }

    /**
     * Tags are stored without the #; the whole string must match HASHTAG_REGEX and be at most 1023
     * characters long, so "golf" passes and "golf day" fails on the space.
     */
    public static boolean isValidHashtag(String hashtag) {
        if (Strings.isNullOrEmpty(hashtag))
            return false;
        return HASHTAG_PATTERN.matcher(hashtag).matches() // format
                && hashtag.length() < 1024;
    }

    public static HashtagBuilder of(String content) {
        return parseHashtagsFromContent(content);
    }

    /**
     * Null or empty content, and text with no matches, come back unchanged with null hashtags; an
     * empty list is never returned.
     */
    private static HashtagBuilder parseHashtagsFromContent(String content) {
        if (Strings.isNullOrEmpty(content)) {
            return new HashtagBuilder(content, null);
        }
        // Removing existing placeholders first means every placeholder in the result stands for
        // one of the parsed tags.
        content = content.replaceAll(PLACEHOLDER, "");
        List<Pair2<Integer, Integer>> replacements = parseReplacementPositionFromContent(content);

        if (!CollectionUtils.isEmpty(replacements)) {
            List<String> hashtags = Lists.newArrayList();
            StringBuilder sb = new StringBuilder(content);
            // Works from the last range back: "#a #b" has ranges (0,2) and (3,5), so (3,5) is
            // replaced first, giving "#a P", then (0,2), giving "P P". Tags are collected as [b,
            // a] and then reversed to [a, b].
            for (int i = replacements.size() - 1; i >= 0; --i) {
                Pair2<Integer, Integer> pair = replacements.get(i);
                sb.replace(pair.first, pair.second, PLACEHOLDER);
                hashtags.add(content.substring(pair.first + 1, pair.second));
            }
            Collections.reverse(hashtags);
            return new HashtagBuilder(sb.toString(), hashtags);
        }

        return new HashtagBuilder(content, null);

    }

    /**
     * Returns [begin, end) ranges that start at the # and exclude any surrounding separator,
     * measured in the content after placeholders are removed.
     */
    public static List<Pair2<Integer, Integer>> parseReplacementPositionFromContent(
            String content) {

        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));

        content = content.replaceAll(PLACEHOLDER, "");

        final Matcher matcher = HASHTAG_MATCH_PATTERN.matcher(content);
        int position = 0;
        List<Pair2<Integer, Integer>> replacements = Lists.newArrayList();
        // For "#a #b": find(0) matches "#a " at 0..3, the trailing space is trimmed to give (0,2),
        // and the search resumes at 2. There " #b" matches the end alternative at 2..5, and the
        // leading space is trimmed to give (3,5).
        while (matcher.find(position)) {
            int beginIndex = matcher.start();
            int endIndex = matcher.end();
            {
                String matching = matcher.group();
                boolean omitFirstChar = PREFIX_REGEX_PATTERN.matcher(
                        matching.substring(0, 1)).matches();
                boolean omitLastChar = SUFFIX_REGEX_PATTERN.matcher(
                        matching.substring(matching.length() - 1)).matches();

                int begin = beginIndex;
                if (omitFirstChar)
                    begin = beginIndex + 1;
                int end = endIndex;
                if (omitLastChar)
                    end = endIndex - 1;
                // the trailing separator may also be the prefix of the next hashtag
                position = end;

                replacements.add(Pair2.of(begin, end));
            }
        }
        return replacements;
    }

    /**
     * Inverse of of: the check runs first, so with no tags the content is known to contain no
     * placeholder and is returned unchanged.
     */
    public static String replaceHashtagsToPlainContent(String content, List<String> hashtags) {
        checkContentAndHashtags(content, hashtags);

        if (CollectionUtils.isEmpty(hashtags)) {
            return content;
        }

        List<Integer> placeholderPositions = Lists.newArrayList();
        for (int i = 0; i < content.length(); ++i) {
            if (content.charAt(i) == PLACEHOLDER_CHAR) {
                placeholderPositions.add(i);
            }
        }

        Preconditions.checkArgument(placeholderPositions.size() == hashtags.size());

        // Pushed in list order, so pop yields the last tag first, which suits replacing from the
        // last placeholder back.
        Stack<String> keywords = new Stack<String>();
        for (String hashtag : hashtags) {
            keywords.push(HASHTAG_PREFIX + hashtag);
        }

        StringBuilder sb = new StringBuilder(content);
        // For "P P" with [a, b] the positions are [0, 2]: position 2 becomes "#b", giving "P #b",
        // then position 0 becomes "#a", giving "#a #b".
        for (int i = placeholderPositions.size() - 1; i >= 0; --i) {
            int position = placeholderPositions.get(i);
            sb.replace(position, position + 1, keywords.pop());
        }

        return sb.toString();

    }

    /**
     * Same rules as checkContentAndHashtags, but failures are reported through Validator instead
     * of Preconditions.
     */
    public static void validateContentAndHashtags(String content, List<String> hashtags) {
        int placeholderCount = getPlaceholderCount(content);
        if (CollectionUtils.isEmpty(hashtags)) {
            Validator.checkArgument("[invalid hashtags] placeholder exists, but hashtags == null ",
                    placeholderCount == 0);
        } else {
            for (String hashtag : hashtags) {
                Validator.checkArgument("[invalid hashtag]:" + hashtag, isValidHashtag(hashtag));
            }
            Validator.requireIntEquals(
                    "[invalid hashtags], placeholder's count do not match hashtags' size",
                    hashtags.size(), placeholderCount);
        }
    }

    private String content;

    private List<String> hashtags;

    /**
     * Private; instances come only from of, so content and hashtags are always the pair
     * parseHashtagsFromContent produced.
     */
    private HashtagBuilder(String content, List<String> hashtags) {
        this.content = content;
        this.hashtags = hashtags;
    }

    public String getContent() {
        return content;
    }

    public List<String> getHashtags() {
        return hashtags;
    }

}
