/*
 * Formats plain numbers and currency amounts for display, using a locale built from the device's
 * language and country, with the currency symbol taken from java.util.Currency for a given ISO
 * code.
 */
package de.zenlara.meinjena.util;

import de.zenlara.meinjena.MeinJenaApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class NumberFormatHelper {

    /**
     * Holds the last code passed to getCurrencyFormat, because each currency format call
     * overwrites it.
     */
    public static String currencyString = "EUR";

    public static String formatCurrencyNumber(double number, String currencyString) {
        NumberFormat format = getCurrencyFormat(currencyString);
        return format.format(number);
    }

    public static String formatCurrencyNumberInEuro(double number) {
        NumberFormat format = getCurrencyFormat("EUR");
        return format.format(number);
    }

    /**
     * Fraction digits are capped at zero, so 1234.6 in EUR with a de_DE locale prints as 1.235 €.
     */
    public static String formatCurrencyNumberWithoutFraction(double number, String currencyString) {
        NumberFormat format = getCurrencyFormat(currencyString);
        format.setMaximumFractionDigits(0);
        return format.format(number);
    }

    public static String formatNumber(double number) {
        NumberFormat formatter = NumberFormat.getNumberInstance(getLocale());
        return formatter.format(number);
    }

    /**
     * A fixed pattern with grouping and exactly two decimals, so 1234.5 becomes 1,234.50 under an
     * English default locale; the separators come from the default locale, not from getLocale.
     */
    public static String formatNumberWithTwoDecimalValues(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        return decimalFormat.format(number);
    }

    /**
     * Keeps the locale's currency layout and swaps only the symbol; Currency.getInstance throws
     * IllegalArgumentException for a code that is not ISO 4217.
     */
    private static NumberFormat getCurrencyFormat(String currencyString) {
        NumberFormatHelper.currencyString = currencyString;

        NumberFormat format = NumberFormat.getCurrencyInstance(getLocale());

        DecimalFormat decFormat = (DecimalFormat) format;
        DecimalFormatSymbols symbols = decFormat.getDecimalFormatSymbols();
        symbols.setCurrencySymbol(Currency.getInstance(currencyString).getSymbol());
        decFormat.setDecimalFormatSymbols(symbols);

        return format;
    }

    /**
     * Rebuilds the locale from language and country only, so de_DE stays de_DE while any variant
     * or script is dropped.
     */
    private static Locale getLocale() {
        Locale deviceLocale = MeinJenaApplication.getInstance().getApplicationContext().getResources().getConfiguration().locale;
        String country = deviceLocale.getCountry();
        return new Locale(deviceLocale.getLanguage(), country);
    }
}
