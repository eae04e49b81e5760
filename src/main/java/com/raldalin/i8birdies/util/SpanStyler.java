package com.raldalin.i8birdies.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import com.google.common.base.Strings;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds SpannableStrings with style spans applied over matched text.
 */
public class SpanStyler {

    /**
     * Highlights each of the search terms by bolding them. Each subsequent term is
     * searched on the tail end of the first occurrence of the previous term. Example,
     * if the search terms are ["ho","ho"], and the input value is "Ho, ho, ho", then
     * "Ho" will be bolded at index 0 and the second "ho" will be bolded at index 4
     *
     * @param searchTerms The terms to highlight in order
     * @param value       The value of the text to render the highlighted value
     * @return The text with highlighted values
     */
    public static SpannableString highlightTerms(List<String> searchTerms, String value) {
        // Null text yields an empty SpannableString rather than null.
        if (value == null) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(value);
        if ((searchTerms == null) || searchTerms.isEmpty()) {
            return ss;
        }
        int searchStartIndex = 0;
        for (String term : searchTerms) {
            if (Strings.isNullOrEmpty(term)) {
                // If somehow an empty search term makes it in, then just skip it
                continue;
            }
            // Pattern.quote makes regex characters in a term match literally, so "a.b" matches
            // only "a.b".
            Pattern p = Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(ss);
            // A term that is not found leaves the search start unchanged, so the next term is
            // searched from the same point.
            if (m.find(searchStartIndex)) {
                int startIndex = m.start();
                int endIndex = m.end();
                searchStartIndex = endIndex;
                ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        return ss;
    }

    /**
     * Patterns are regular expressions and are not quoted. spans runs parallel to patterns, so it
     * needs at least as many entries.
     */
    public static SpannableString applySpansByPattern(String[] patterns, String value, StyleSpan[] spans) {
        SpannableString ss = new SpannableString(value);
        for (int i = 0; i < patterns.length; i++) {
            String pattern = patterns[i];
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(ss);
            while (m.find()) {
                int startIndex = m.start();
                int endIndex = m.end();
                CharacterStyle span = CharacterStyle.wrap(spans[i]);
                ss.setSpan(
                        span,
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return ss;
    }

}
