/*
 * Holds the failure category for an error, a detail text and the raw data involved, with fixed
 * user messages in German and English. The constructor joins an optional detail line and an
 * optional exception stack trace into failureDetails. messageFor maps each category to a message,
 * and the two language getters call it with the matching flag.
 */
package app.eticket.common.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DataElementFehler extends DataElement
{
    /**
     * Lists the places where reading, identifying or verifying can fail; several categories share
     * one message in messageFor.
     */
    public static enum FailureType
    {
        GettingTag,
        ConnectingTag,
        ClosingTag,
        ReadingFci,
        ReadingAppDir,
        ReadingAppData,
        ReadingAppLogBook,
        ReadingPersonalData,
        ReadingWesOrKeyRegister,
        ReadingTickets,
        ReadingCopyProtectionContainer,
        SelectingDesFireApp,
        ReadingDesFireApp,
        UnknownEvsaRa,
        UnknownBarcode,
        UnknownStaticEntitlement,
        UnknownDataStructure,
        SignatureVerification,
        NoBackendAccess,
        NoBackendCardInfo,
        NoBackendTicketSet
    }

    public final FailureType failureType;
    public final String failureDetails;

    /**
     * Prints the exception's full stack trace, including the causes that printStackTrace writes,
     * into a string instead of a stream.
     */
    public static String stackTraceOf(Exception e)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    public String getFailureDetails()
    {
        return failureDetails;
    }

    public String getFailureMessageDe()
    {
        return messageFor(failureType, false);
    }

    public String getFailureMessageEn()
    {
        return messageFor(failureType, true);
    }

    /**
     * Returns English when the flag is true and German otherwise. GettingTag and ConnectingTag
     * share the connect message, and all reading and DesFire selection categories share one read
     * message. NoBackendAccess, NoBackendCardInfo and NoBackendTicketSet have no case and fall to
     * the default unknown-error text.
     */
    public static String messageFor(FailureType failureType, boolean english)
    {
        switch (failureType)
        {
            case GettingTag:
            case ConnectingTag:
                return english ? "Error connecting chip card!" : "Fehler beim Verbinden mit der Chipkarte!";
            case ClosingTag:
                return english ? "Error closing chip card connection!" : "Fehler beim Beenden der Chipkartenverbindung!";
            case ReadingFci:
            case ReadingAppDir:
            case ReadingAppData:
            case ReadingAppLogBook:
            case ReadingPersonalData:
            case ReadingWesOrKeyRegister:
            case ReadingTickets:
            case SelectingDesFireApp:
            case ReadingDesFireApp:
                return english ? "Error reading chip card!" : "Fehler beim Lesen der Chipkarte!";
            case UnknownEvsaRa:
                return english ? "Unknown chip card!" : "Chipkarte unbekannt!";
            case UnknownBarcode:
                return english ? "Unknown barcode!" : "Barcodeformat unbekannt!";
            case UnknownStaticEntitlement:
                return english ? "Unknown static entitlement!" : "Statischen Berechtigung unbekannt!";
            case UnknownDataStructure:
                return english ? "Unknown data structure!" : "Unbekannte Datenstruktur!";
            case SignatureVerification:
                return english ? "Error verifying ticket signature!" : "Fehler beim Verifizieren einer Ticketsignatur!";
            case ReadingCopyProtectionContainer:
                    return english ? "Error reading copy protection container!" : "Fehler beim Lesen des CopyProtectionContainer!";
            default:
                return english ? "Unknown Error!" : "Unbekannter Fehler!";
        }
    }

    public DataElementFehler(Bytes abdData, FailureType failureType, Exception exception, String details)
    {
        super(abdData);
        // Every failure element gets this same display name.
        this.name = "Fehler";
        this.failureType = failureType;

        // Details come first, followed by a newline, then the trace. With details "x" and no
        // exception the result is "x\n"; with both null it is the empty string.
        StringBuilder detail = new StringBuilder();
        if (details != null)
        {
            detail.append(details).append("\n");
        }
        if (exception != null)
        {
            detail.append(stackTraceOf(exception));
        }
        this.failureDetails = detail.toString();


        // Nothing below runs when abdData is null.
        if (abdData != null)
        {
            String.format("%s\n\n%s\n\n%s", details, abdData.dump(64, false), abdData.dump(16, true));

            for (int p = 0; p < abdData.length(); )
            {
                Tlv tlv = new Tlv(abdData, p);
                if (tlv.isComplete())
                {
                    tlv.toString();
                    p += tlv.getEncoded().length();
                }
                else
                {
                    abdData.subBytes(p, abdData.length() - p).toSpacedHex(16);
                    p = abdData.length();
                }
            }
        }
    }

    public FailureType getFailureType()
    {
        return failureType;
    }

}
