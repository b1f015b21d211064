package app.eticket.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * Diese Klasse enthält allgemeine Funktionen zur statischen Verarbeitung von Strings.
 *
 */
public class StringTools
{
	/**
	 * Erzeugt einen String mit <code>length</code> non-breakable Leerzeichen.
	 * Ist <code>length</code> negativ, wird <code>null</code> zurückgegeben.
	 *
	 * @param length	Anzahl der gewünschten non-breakable Spaces
	 * @return	String mit <code>length</code> non-breakable Spaces
	 */
	public static String createNbspString(int length)
	{
		// Checked first because a negative array size would throw; zero gives "".
		if (length < 0)
		{
			return null;
		} else
		{
			char nbspCharArray[] = new char[length];
			Arrays.fill(nbspCharArray, '\u00a0');
			String nbspString = new String(nbspCharArray);
			return nbspString;
		}
	}

	/**
	 * Füllt eine Zahl links mit Nullen <code>0</code> auf
	 *
	 * @param number	Zahl, die mit Nullen aufgefüllt werden soll, wenn sie zu kurz ist
	 * @param numberLength	Gesamtlänge der Zahl; wird ggf. aufgefüllt
	 *
	 * @return aufgefüllte Zahlendarstellung als String
	 */
	public static String padLeftZeros(int number, int numberLength)
	{
		// A negative numberLength throws NegativeArraySizeException here.
		char[] zeroArray = new char[numberLength];
		Arrays.fill(zeroArray, '0');
		String numberString = Integer.toString(number);

		if(numberString.length() <= numberLength)
		{
			String result = new String(zeroArray);
			// Drops as many zeros as the number has characters, e.g. 42 with length 5 gives
			// "00000".substring(2) + "42" = "00042".
			return result.substring(numberString.length()) + numberString;
		} else
		{
			// A number longer than numberLength is returned whole, not truncated.
			return numberString;
		}
	}
	/**
	 * Verbindet einen Set Integer mit einem <code>separator</code> zu einem String.
	 * Beispiel: {1, 2, 3} -> "1,2,3"
	 *
	 * @param separator Zeichen(-kette), durch die die einzelnen Integer voneinander getrennt werden sollen
	 * @param inputSet Set mit Integer Elementen
	 * @return Integer Elemente verbunden mit String separator
	 */
	public static String joinIntegers(String separator, Set<Integer> inputSet)
	{
		/*
		 * Integer auf String mappen
		 */
		ArrayList<String> stringList = new ArrayList<>();
		// The order follows the set's iteration order, and a null element fails on unboxing.
		for(Integer inputValue : inputSet)
		{
			stringList.add(Integer.toString(inputValue));
		}
		return join(separator, stringList);
	}
	/**
	 * Inserts str as is; null becomes "null".
	 */
	public static String formatHtmlRed(String str)
	{
		String body = "<font color='red'>%s</font>";
		return String.format(body, str);
	}
	/**
	 * Allgemeine Funktion, die eine Liste an @param words mit @param separator
	 * verbindet.
	 *
	 * Beispiel: (",", {"apple", "banana"}) -> "apple,banana"
	 * Beispiel: ("||", {"one", "two", "three"}) -> "one||two||three"
	 *
	 * @param separator Zeichen(-kette), durch die die einzelnen Wörter in @param words
	 *                   voneinander getrennt werden sollen
	 * @param words Liste von Strings, die verbunden werden sollen
	 */
	public static String join(String separator, ArrayList<String> words)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < words.size(); i++)
		{
			// The separator goes only between elements, so an empty list gives "" and one element
			// gives just that word.
			sb.append(words.get(i)).append( (i < words.size()-1)? separator: "");
		}
		return sb.toString();
	}
}
