/*
 * Pairs an instance number with the KVP organisation ID and builds its display form in toString.
 * Instance numbers above 256^4 print alone. If hasOrganisationsNummer(36) holds, the form is
 * organisation-instance without a check digit. Any other case appends a Luhn check digit computed
 * over an 18-digit string of both numbers.
 */
package app.eticket.vdvka.datatypes;

import java.util.Locale;

/**
 * Nutzermedium-Applikationsinstanz-ID, bestehend aus der Instanznummer und der
 * Organisations-ID des KVP.<br>
 * Das Anzeigeformat ist &lt;Organisationsnummer&gt;-&lt;Instanznummer&gt;-&lt;Prüfziffer&gt;.
 */
public class NmApplikationInstanzID
{
    public final long nmAppInstanznummer;
    public final OrganisationID nmAppKvpOrgId;

    /**
     * @param nmAppInstanznummer Die Nutzermedium-Applikationsinstanz Nummer
     * @param nmAppKvpOrganisationId Die Organisations-ID des KVP
     */
    public NmApplikationInstanzID(long nmAppInstanznummer, OrganisationID nmAppKvpOrganisationId) {
        this.nmAppInstanznummer = nmAppInstanznummer;
        this.nmAppKvpOrgId = nmAppKvpOrganisationId;
    }

    /**
     * Adds decimal digits recursively, e.g. 47 gives digitSum(4) + 7 = 11. Any input below 10,
     * negatives included, is returned unchanged.
     */
    public static int digitSum(int number)
    {
        return (number<10)?number:digitSum(number/10)+number%10;
    }

    @Override
    public String toString() {
        // 256^4 is 4294967296, and the test is strict, so exactly that value still gets the
        // organisation prefix.
        long maxInstanceNumber = (long) Math.pow(256, 4);
        if (this.nmAppInstanznummer > maxInstanceNumber) {
            // Instanznummern über 256^4 werden ohne Organisationsnummer und Prüfziffer angezeigt
            return String.format(
                    Locale.GERMANY,
                    "%,d",
                    nmAppInstanznummer
            );
        } else if (nmAppKvpOrgId.hasOrganisationsNummer(36)) {
            // Für diese Organisation wird keine Prüfziffer angezeigt
            return String.format(
                    Locale.GERMANY,
                    "%,d-%,d",
                    nmAppKvpOrgId.getOrganisationsNummer(),
                    nmAppInstanznummer
            );
        } else {
            // Zero-padding the organisation to 8 digits and the instance to 10 gives 18 digits,
            // e.g. 6100 and 42 give "000061000000000042".
            String idstring1 = String.format(
                    Locale.US,
                    "%08d%010d",
                    nmAppKvpOrgId.getOrganisationsNummer(),
                    nmAppInstanznummer
            );
            int digiError = 0;
            // Prüfziffer nach dem Luhn-Verfahren berechnen
            {
                // Doubling starts at the rightmost digit and alternates leftwards, as Luhn does
                // for digits that precede the check digit.
                boolean moveFlag = true;
                for (int x = idstring1.length() - 1; x >= 0; x--) {
                    int digit = Integer.parseInt(
                            String.valueOf(
                                    idstring1.charAt(x)
                            )
                    ) * ((moveFlag) ? 2 : 1);
                    // A doubled digit is at most 18, so this reduces it to its digit sum, e.g. 14
                    // gives 1 + 4 = 5.
                    if (digit >= 10) {
                        digit = digitSum(digit / 10) + (digit % 10);
                    }
                    digiError += digit;
                    moveFlag = !moveFlag;
                }
                // The check digit brings the total up to a multiple of 10. For the example string,
                // 4 + 4 + 2 + 6 = 16, which gives 6 and then 4; a sum of 40 gives 0.
                digiError %= 10;
                if (digiError > 0) {
                    digiError = 10 - digiError;
                }
            }
            // Only the two numbers get German grouping, e.g. "6.100-42-4".
            return String.format(
                    Locale.GERMANY,
                    "%,d-%,d-%d",
                    nmAppKvpOrgId.getOrganisationsNummer(),
                    nmAppInstanznummer,
                    digiError
            );
        }
    }

    public long getNmAppInstanznummer() {
        return nmAppInstanznummer;
    }

    public OrganisationID getNmAppKvpOrgId() {
        return nmAppKvpOrgId;
    }
}
