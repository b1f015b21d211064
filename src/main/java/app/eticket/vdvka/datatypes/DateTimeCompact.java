package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.utils.DateTools;

import java.util.Calendar;
import java.util.Date;

public class DateTimeCompact
{
    public enum ValidityBoundary
    {
        Beginn,
        Ende
    }
    public long millis;
    public int dateCode = 0;
    public int timeCode = 0;
    /**
     * Formatiert Datum und Uhrzeit für die Anzeige als Gültigkeitsbeginn oder Gültigkeitsende.<br><br>
     * Ohne Uhrzeit werden angezeigt:<br>
     * Beginn mit Uhrzeitcode 0x0000 oder 0x0001,<br>
     * Ende mit Uhrzeitcode 0x0000 oder 0xBF7D.<br><br>
     * Ist weder Datum noch Uhrzeit gesetzt, lautet das Ergebnis <i>"keine Angabe"</i>.
     */
    public  String formatForBound(ValidityBoundary boundary)
    {
        if (isMinValue())
        {
            return "keine Angabe";
        }
        String pattern = "dd.MM.yyyy HH:mm:ss";
        if ((this.timeCode == 0x0000 || this.timeCode == 0x0001) && boundary == ValidityBoundary.Beginn || this.hasNoTime() && boundary == ValidityBoundary.Ende || this.timeCode == 0xBF7D && boundary == ValidityBoundary.Ende)
        {
            pattern = "dd.MM.yyyy";
        }
        return DateTools.formatDate(this.millis, pattern);
    }

    public final boolean hasNoTime()
    {
        return timeCode == 0x0000;
    }

    public boolean isMinValue()
    {
        return dateCode==0x0000&&this.hasNoTime();
    }

    @Override
    public String toString()
    {
        String pattern;
        if (this.isMinValue())
        {
            return "keine Angabe";
        }
        else if (this.hasNoTime())
        {
            return DateTools.formatDate(this.millis, "dd.MM.yyyy") + " (Uhrzeit: keine Angabe)";
        }
        else if (this.dateCode == 0 )
        {
            pattern = "HH:mm:ss";
            return "(Datum : keine Angabe) " + DateTools.formatDate(this.millis, pattern);
        }
        pattern = "dd.MM.yyyy HH:mm:ss";
        return DateTools.formatDate(this.millis, pattern);
    }

    public DateTimeCompact(Bytes bytes, int offset)
    {
        this(bytes.getData(), offset);
    }

    public DateTimeCompact(Date date)
    {
        this.millis = date.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        this.dateCode = dateCode | ((calendar.get(Calendar.YEAR) - 1990) << 9);
        this.dateCode = dateCode | ((calendar.get(Calendar.MONTH) + 1) << 5);
        this.dateCode = dateCode | (calendar.get(Calendar.DAY_OF_MONTH));
        this.timeCode = timeCode | (calendar.get(Calendar.HOUR_OF_DAY) << 11);
        this.timeCode = timeCode | (calendar.get(Calendar.MINUTE) << 5);
        this.timeCode = timeCode | ((calendar.get(Calendar.SECOND)) / 2);
        int compact = (this.dateCode << 16) | this.timeCode;
        Bytes.fromInt(compact, 4);
    }

    /**
     * Konstruktor, um einen komprimierten Datumswert in einen Zeitstempel umzuwandeln.
     * Die Daten sind vier Byte lang (DateCode und TimeCode).
     * @param bytes liefert die Datum Byte Muster
     * @param offset ist der Zielversatz, von wo die Byte Muster gelesen werden
     */
    public DateTimeCompact(byte[] bytes, int offset)
    {
        Bytes.copyRange(bytes, offset, 4);
        int byteInInt;
        {//lese dateCode
            byteInInt = (bytes[offset++] & 0xFF) << 8;
            byteInInt = byteInInt | (bytes[offset++] & 0xFF);
            this.dateCode = byteInInt;
        }
        {//lese timeCode
            byteInInt = (bytes[offset++] & 0xFF) << 8;
            byteInInt = byteInInt | (bytes[offset++] & 0xFF);
            this.timeCode = byteInInt;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, ((dateCode & 0xFE00) >> 9) + 1990);
        calendar.set(Calendar.MONTH, ((dateCode & 0x01E0) >> 5) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, (dateCode & 0x001F));
        calendar.set(Calendar.HOUR_OF_DAY, (timeCode & 0xF800) >> 11);
        calendar.set(Calendar.MINUTE, (timeCode & 0x07E0) >> 5);
        calendar.set(Calendar.SECOND, (timeCode & 0x001F) * 2);
        this.millis = calendar.getTimeInMillis();
    }

    public Date getDate() { return new Date(this.millis);}
}
