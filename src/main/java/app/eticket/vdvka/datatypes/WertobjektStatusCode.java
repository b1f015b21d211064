/*
 * Wraps the one-byte status code of a value object and maps it to a description and a short
 * display text. Both constructors set statusCode first and then call initTexts to fill the two
 * text fields. Codes other than 0, 5, 7 and 19 fall into the "unknown" branch.
 */
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;

/**
 * Repräsentiert den Status des Wertobjekts
 */
public class WertobjektStatusCode
{
    public int statusCode;
    public String statusText;
    public String description;

    public WertobjektStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
        Bytes.fromInt(statusCode, 1);
        initTexts();
    }

    public WertobjektStatusCode(Bytes bytes, int offset)
    {
        // Reads a single byte at offset and derives the texts right after, so they match the
        // parsed code.
        this.statusCode = bytes.subBytes(offset,1).toInt(false);
        initTexts();
    }

    /**
     * statusCode is public and not final; calling this again after changing it brings the texts
     * back in step.
     */
    public final void initTexts()
    {
        switch(this.statusCode)
        {
            case 0:
                this.description = "keine Angabe (EN 1545-1 never validated )";
                statusText = "keine Angabe";
                break;
            case 5:
                this.description = "zurückgenommen (EN 1545-1 canceled)";
                statusText = "zurückgenommen";
                break;
            case 7:
                this.description = "ausgegeben/entsperrt (EN 1545-1 o.k.)";
                statusText = "ok";
                break;
            case 19:
                this.description = "gesperrt (EN 1545-1 blocked)";
                statusText = "gesperrt";
                break;
            default:
                this.description = "unzulässiger Status (unbekannt)";
                statusText = "Status unbekannt";
                break;
        }
    }

    public String getStatusText()
    {
        return statusText;
    }

    @Override
    public int hashCode()
    {
        // Objects with the same code get the same hash value.
        return this.statusCode;
    }

    public boolean isOk()
    {
        // Only code 7 (issued or unblocked) counts as ok; unset, cancelled, blocked and unknown
        // codes all do not.
        return this.statusCode == 7;
    }

    @Override
    public String toString()
    {
        return this.statusCode + " - " + this.description;
    }
}
