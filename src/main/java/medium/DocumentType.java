/*
 * Turns a one-byte identity document code into a character and gives it a German label. Known
 * codes each map to a fixed name, and any other code is shown as "nicht definiert" together with
 * the character itself.
 */
package medium;

public class DocumentType {

    public final char code;

    public DocumentType(byte documentCode) {
        code = (char) (documentCode & 0x00FF);
    }

    @Override
    public String toString() {
        String result;

        switch (code) {
            case 'A':
                result = "Studentenausweis (A)";
                break;
            case 'C':
                result = "Client_ID (C)";
                break;
            case 'e':
                result = "Studentenausweis (e)";
                break;
            case 'E':
                result = "Girocard (E)";
                break;
            case 'G':
                result = "Geräte_ID (IMEI) (G)";
                break;
            case 'K':
                result = "Kreditkarte (K)";
                break;
            case 'P':
                result = "Personalausweis (P)";
                break;
            case 'R':
                result = "Reisepass (R)";
                break;
            case 'S':
                result = "Schülerausweis (S)";
                break;
            case 'T':
                result = "Telefonnummer (T)";
                break;
            // Only a masked input byte of 0xD6 reaches this case, so this label depends on the
            // unsigned conversion in the constructor.
            case '\u00D6':
                result = "ÖPNV-Kundenkarte (Ö)";
                break;
            case 'Z':
                result = "Sozialpass (Z)";
                break;
            case 'X':
                result = "Sicherheitspapier (X)";
                break;
            // Unknown codes keep the raw character in the text, so 'Q' gives "nicht definiert
            // (Q)".
            default:
                result = "nicht definiert (" + code + ")";
                break;

        }

        return result;
    }

}
