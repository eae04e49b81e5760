package com.raldalin.i8birdies;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.raldalin.i8birdies.util.SpanStyler;

import java.util.regex.Pattern;

/** Text with a part of it styled. */
public class StringUtil {

	/** The style highlight uses: bold, as SpanStyler.highlightTerms marks terms. */
	public static StyleSpan highlightStyle() {
		return new StyleSpan(Typeface.BOLD);
	}

	/** The text with each occurrence of part, taken literally, in the given style. */
	public static SpannableString highlight(String text, String part, StyleSpan style) {
		return SpanStyler.applySpansByPattern(new String[] {Pattern.quote(part)}, text, new StyleSpan[] {style});
	}

	/** The whole text in the highlight style (a section title). */
	public static SpannableString emphasize(String text) {
		SpannableString emphasized = new SpannableString(text);
		emphasized.setSpan(highlightStyle(), 0, emphasized.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return emphasized;
	}

	/** True when both are null or equal. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
