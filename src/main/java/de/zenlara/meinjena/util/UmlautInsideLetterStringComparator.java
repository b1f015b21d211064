/*
 * Orders strings by German collation at primary strength, ignoring case and accents, so "Bär",
 * "bar" and "Bar" all compare as equal.
 */
package de.zenlara.meinjena.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class UmlautInsideLetterStringComparator implements Comparator<String> {
    public static int compareStringsUmlautInsideLetter(String one, String two) {
        // Same settings as compare; because "Bär" and "Bar" compare as zero, a stable sort keeps
        // them in their input order.
        Collator collator = Collator.getInstance(Locale.GERMAN);
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(one, two);
    }

    @Override
    public int compare(String one, String two) {
        // PRIMARY ignores casing and treats umlauts like their base letters
        Collator collator = Collator.getInstance(Locale.GERMAN);
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(one, two);
    }
}
