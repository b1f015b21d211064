/*
 * Orders strings by German collation while ignoring case, so an umlaut sorts with its base letter
 * but after it when the strings are otherwise equal, e.g. "Bar" < "Bär" < "Bas".
 */
package de.zenlara.meinjena.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class UmlautAfterLetterStringComparator implements Comparator<String> {
    public static int compareStringsUmlautAfterLetter(String one, String two) {
        // Builds a new collator on every call, with the same settings as compare.
        Collator collator = Collator.getInstance(Locale.GERMAN);
        collator.setStrength(Collator.SECONDARY);
        return collator.compare(one, two);
    }

    @Override
    public int compare(String one, String two) {
        // SECONDARY ignores casing but still distinguishes umlauts from their base letters
        Collator collator = Collator.getInstance(Locale.GERMAN);
        collator.setStrength(Collator.SECONDARY);
        return collator.compare(one, two);
    }
}
