/*
 * Abstract base for a read user medium: it holds the data elements decoded from the medium and the
 * card reading time, and reports whether any element is a failure. Every constructor chains down
 * to the list-taking one, so dataElements is set exactly once.
 */
package app.eticket.common.usermedium;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.dataelements.DataElementFehler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class UserMedium
{
	public long cardReadingTime;
	public final List<DataElement> dataElements;

	/**
	 * Returns true as soon as one element is a DataElementFehler. An empty list gives false.
	 */
	public boolean hasFailure()
	{
		return dataElements.stream()
				.filter(dataElement -> dataElement instanceof DataElementFehler)
				.map(dataElement -> (DataElementFehler) dataElement)
				.findFirst()
				.orElse(null) != null;
	}
	public UserMedium()
	{
		this(new Date());
	}
	public UserMedium(Date kaUeberpruefungsZeitpunkt)
	{
		this(null, kaUeberpruefungsZeitpunkt);
	}
	public UserMedium(List<DataElement> dataElements, Date kaUeberpruefungsZeitpunkt)
	{
		// A null list is replaced by an empty ArrayList, so subclasses and getDataElements never
		// see null.
		this.dataElements = dataElements == null? new ArrayList<>(): dataElements;
	}
	public void formatNumber(Long number)
	{
		String.format(Locale.GERMAN, "%,d", number);
	}

	public long getCardReadingTime()
	{
		return cardReadingTime;
	}
	public List<DataElement> getDataElements()
	{
		return dataElements;
	}
}
