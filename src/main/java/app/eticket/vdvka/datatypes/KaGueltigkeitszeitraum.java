/*
 * Holds the start and end of a validity period as DateTimeCompact values. It checks each bound
 * against the current system time and formats each bound for display with its own Beginn or Ende
 * rule.
 */
package app.eticket.vdvka.datatypes;

public class KaGueltigkeitszeitraum
{
    public final DateTimeCompact gueltigkeitsBeginn;
    public final DateTimeCompact gueltigkeitsEnde;

    public boolean isGueltigkeitsBeginnErreicht()
    {
        // An unset start (date code and time code both zero) counts as reached; otherwise the
        // start must lie strictly before now.
        return (gueltigkeitsBeginn.isMinValue()) || (gueltigkeitsBeginn.millis<System.currentTimeMillis());
    }

    public boolean isGueltigkeitsEndeErreicht()
    {
        // The end is tested only when the start is set, so with an unset start the end never
        // counts as reached, whatever its value.
        return !gueltigkeitsBeginn.isMinValue() && (gueltigkeitsEnde.millis < System.currentTimeMillis());
    }

    public KaGueltigkeitszeitraum(DateTimeCompact gueltigkeitsBeginn, DateTimeCompact gueltigkeitsEnde)
    {
        this.gueltigkeitsBeginn = gueltigkeitsBeginn;
        this.gueltigkeitsEnde = gueltigkeitsEnde;
    }

    public DateTimeCompact getGueltigkeitsBeginn()
    {
        return gueltigkeitsBeginn;
    }

    public String getGueltigkeitsBeginnString()
    {
        // With the Beginn rule, time codes 0x0000 and 0x0001 print the date without a time.
        return gueltigkeitsBeginn.formatForBound(DateTimeCompact.ValidityBoundary.Beginn);
    }

    public DateTimeCompact getGueltigkeitsEnde()
    {
        return gueltigkeitsEnde;
    }

    public String getGueltigkeitsEndeString()
    {
        // With the Ende rule, time codes 0x0000 and 0xBF7D print the date without a time.
        return gueltigkeitsEnde.formatForBound(DateTimeCompact.ValidityBoundary.Ende);
    }
}
