package com.daltemex.daltemex.database;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Helpers for fonts, digit conversion and script detection in text.
 */
public final class FontUtils {

    /**
     * Creates and returns the Noorehuda typeface for Arabic text rendering.
     */
    public static final Typeface getNoorehudaTypeface(Context context) {
        // The asset is read and a new Typeface is built on every call, so callers that style many
        // views should create it once and reuse it.
        return Typeface.createFromAsset(context.getAssets(), "fonts/noorehuda.ttf");
    }

    /**
     * Creates and returns the Solaimanlipi typeface for Bengali text rendering.
     */
    public static final Typeface getSolaimanLipiTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/solaimanlipi.ttf");
    }

    /**
     * Returns the standard Bismillah-ir-Rahman-ir-Rahim string with diacritics.
     */
    public static final String getBismillah() {
        return "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650";
    }

    /**
     * Converts an integer to a String of Bengali digits.
     * Characters other than digits, such as the minus sign, are kept as they are.
     * @param i the integer to transform into Bengali numerals
     * @return the Bengali numeral string
     */
    public static final String toBengaliDigits(int i) {
        // Works from the signed decimal text, so negatives and Integer.MIN_VALUE are handled. For
        // example, -12 becomes "-" followed by the Bengali forms of 1 and 2.
        String decimal = String.valueOf(i);
        String bengali = "";
        int c;
        int len = decimal.length();
        // Each ASCII digit maps to exactly one char, so the result always has the same length as
        // the decimal text.
        for (c = 0; c < len; c++) {

            if (decimal.charAt(c) == '1') {
                bengali += "\u09e7";
            }
            else if (decimal.charAt(c) == '2') {
                bengali += "\u09e8";
            }
            else if (decimal.charAt(c) == '3') {
                bengali += "\u09e9";
            }
            else if (decimal.charAt(c) == '4') {
                bengali += "\u09ea";
            }
            else if (decimal.charAt(c) == '5') {
                bengali += "\u09eb";
            }
            else if (decimal.charAt(c) == '6') {
                bengali += "\u09ec";
            }
            else if (decimal.charAt(c) == '7') {
                bengali += "\u09ed";
            }
            else if (decimal.charAt(c) == '8') {
                bengali += "\u09ee";
            }
            else if (decimal.charAt(c) == '9') {
                bengali += "\u09ef";
            }
            else if (decimal.charAt(c) == '0') {
                bengali += "\u09e6";
            }
            else {
                // Only the leading '-' of a negative number can reach this branch.
                bengali += decimal.charAt(c);
            }
        }
        return bengali;
    }

    /**
     * Converts an integer to a String of Arabic-Indic digits.
     * Characters other than digits, such as the minus sign, are kept as they are.
     * @param i the integer to transform into Arabic numerals
     * @return the Arabic numeral string
     */
    public static final String toArabicDigits(int i) {
        String decimal = String.valueOf(i);
        String arabic = "";
        int c;
        int len = decimal.length();
        for (c = 0; c < len; c++) {

            if (decimal.charAt(c) == '1') {
                arabic += "\u0661";
            }
            else if (decimal.charAt(c) == '2') {
                arabic += "\u0662";
            }
            else if (decimal.charAt(c) == '3') {
                arabic += "\u0663";
            }
            else if (decimal.charAt(c) == '4') {
                arabic += "\u0664";
            }
            else if (decimal.charAt(c) == '5') {
                arabic += "\u0665";
            }
            else if (decimal.charAt(c) == '6') {
                arabic += "\u0666";
            }
            else if (decimal.charAt(c) == '7') {
                arabic += "\u0667";
            }
            else if (decimal.charAt(c) == '8') {
                arabic += "\u0668";
            }
            else if (decimal.charAt(c) == '9') {
                arabic += "\u0669";
            }
            else if (decimal.charAt(c) == '0') {
                arabic += "\u0660";
            }
            else {
                // Only the leading '-' of a negative number can reach this branch.
                arabic += decimal.charAt(c);
            }
        }
        return arabic;
    }

    /**
     * Normalizes an Arabic string by removing diacritics and replacing alef variants with a plain alef.
     * @param string the Arabic string to normalize
     * @return the normalized version of the passed string
     */
    public static final String normalizeArabic(String string) {
        CharSequence sequence = string;
        String replacement = "";
        Regex fathaRegex = new Regex("\u064e");
        // Each step takes the previous step's result, so the order is a chain. The nine removals
        // come first, then the four alef replacements.
        sequence = fathaRegex.replace(sequence, replacement);
        Regex fathatanRegex = new Regex("\u064b");
        sequence = fathatanRegex.replace(sequence, replacement);
        Regex kasraRegex = new Regex("\u0650");
        sequence = kasraRegex.replace(sequence, replacement);
        Regex kasratanRegex = new Regex("\u064d");
        sequence = kasratanRegex.replace(sequence, replacement);
        Regex dammaRegex = new Regex("\u064f");
        sequence = dammaRegex.replace(sequence, replacement);
        Regex dammatanRegex = new Regex("\u064c");
        sequence = dammatanRegex.replace(sequence, replacement);
        Regex shaddaRegex = new Regex("\u0651");
        sequence = shaddaRegex.replace(sequence, replacement);
        Regex sukunRegex = new Regex("\u0652");
        sequence = sukunRegex.replace(sequence, replacement);
        Regex superscriptAlefRegex = new Regex("\u0670");
        sequence = superscriptAlefRegex.replace(sequence, replacement);
        // From here on, matches are replaced by a single char instead of being dropped, so the
        // length of the text is kept for these letters.
        replacement = "\u0627";
        Regex hamzaAboveRegex = new Regex("\u0623");
        sequence = hamzaAboveRegex.replace(sequence, replacement);
        Regex hamzaBelowRegex = new Regex("\u0625");
        sequence = hamzaBelowRegex.replace(sequence, replacement);
        Regex waslaRegex = new Regex("\u0671");
        sequence = waslaRegex.replace(sequence, replacement);
        Regex maddaRegex = new Regex("\u0622");
        sequence = maddaRegex.replace(sequence, replacement);
        return sequence.toString();
    }

    /**
     * Validates whether the passed string contains any Bengali characters.
     * @param text the string to check for Bengali characters
     * @return if the passed string contains any Bengali characters
     */
    public static final boolean containsBengali(String text) {
        for (char c : text.toCharArray()) {
            // Checks one UTF-16 char at a time. Empty text gives false.
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BENGALI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether a String consists only of Latin letters, spaces and common punctuation.
     * WARNING: Never use this to determine if a String is an English word, there are no dictionary or heuristics in place.
     * @param text the String to be validated.
     * @return whether the whole String matches the allowed characters.
     */
    public static final boolean isEnglishText(String text) {
        // The class contains no digits, so any text with a number fails. The + needs at least one
        // char, and \\- is an escaped hyphen rather than a range.
        String regex = "[a-zA-Z. ,;:'\"\\-()!?]+";
        return new Regex(regex).matches(text);
    }

    /**
     * Validates if a String contains at least one Arabic character.
     * @param text the String to be validated to contain Arabic character(s).
     * @return whether the passed String contains at least one Arabic character or not.
     */
    public static final boolean containsArabic(String text) {
        for (char c : text.toCharArray()) {
            // UnicodeBlock.ARABIC is only the basic Arabic block. Letters found only in the
            // presentation-form or supplement blocks are not counted.
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a marquee style to a title TextView; unless the flag is set, also applies the
     * Bengali font, a larger text size and top padding.
     */
    public static final void applyMarqueeTitleStyle(View titleView, Typeface bnFont, boolean fixBangla) {
        Intrinsics.checkParameterIsNotNull(titleView, "titleView");
        Intrinsics.checkParameterIsNotNull(bnFont, "bnFont");
        // Views that are not TextViews are left untouched, including the padding.
        if (titleView instanceof TextView) {
            if (!fixBangla) {
                ((TextView) titleView).setTypeface(bnFont);
                ((TextView) titleView).setTextSize(26.0f);
                // These values are in pixels, not dp, so the gap differs between screen densities.
                titleView.setPadding(0, 16, 0, 0);
            }

            ((TextView) titleView).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            ((TextView) titleView).setMarqueeRepeatLimit(-1);
            titleView.setFocusable(true);
            titleView.setFocusableInTouchMode(true);
            ((TextView) titleView).setHorizontallyScrolling(true);
            // A marquee only runs while the view is selected, so this call must come after the
            // ellipsize and scrolling settings.
            titleView.setSelected(true);
        }
    }
}
