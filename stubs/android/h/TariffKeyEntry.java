// Stand-in for h.TariffKeyEntry of the VDV-KA e-ticket SDK (not served): a CV certificate read from the PKM database,
// the same record as certdata.TariffKeyEntry.
package h;

public class TariffKeyEntry extends certdata.TariffKeyEntry {

    public TariffKeyEntry(long number, String caType, String nameLong, int type, int orgLevel, String certData,
                          String car, String validFrom, String validTo, int status, String changedTs) {
        super(number, caType, nameLong, type, orgLevel, certData, car, validFrom, validTo, status, changedTs);
    }
}
