// Stand-in for com.dundunwen.indexablerecyclerview.HanziToPinyin: the index letter of a name, from the
// pinyin of its first character (ICU's Han-Latin transliteration, android.icu, API 29+).
package com.dundunwen.indexablerecyclerview;

import android.icu.text.Transliterator;

public class HanziToPinyin {
    private static Transliterator toLatin;

    /** "A" to "Z" for a name starting with a Latin letter or a Chinese character (张 gives "Z"), else "#". */
    public static String getFirstPinYinChar(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String latin = latin().transliterate(name.substring(0, Character.charCount(name.codePointAt(0))));
        char first = latin.isEmpty() ? '#' : Character.toUpperCase(latin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private static synchronized Transliterator latin() {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin;
    }
}
