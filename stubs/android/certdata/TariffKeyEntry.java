// Stand-in for certdata.TariffKeyEntry of the VDV-KA e-ticket SDK (not served): one CV certificate of the security
// management list (hex-encoded certificate data, its CAR and validity).
package certdata;

import org.json.JSONObject;

public class TariffKeyEntry extends pkmdata.PkmItem {

    public final long number;
    public final String nameShort, nameLong, caType;
    public final int orgLevel, type, status;
    public final String certData, car, validFrom, validTo;

    public TariffKeyEntry(JSONObject json) {
        super(json);
        number = json.optLong("number");
        nameShort = json.optString("name_short");
        nameLong = json.optString("name_long");
        caType = json.optString("ca_type");
        orgLevel = json.optInt("org_level");
        certData = json.optString("cert_data");
        car = json.optString("car");
        validFrom = json.optString("valid_from");
        validTo = json.optString("valid_to");
        type = json.optInt("type");
        status = json.optInt("status");
    }

    public TariffKeyEntry(long number, String caType, String nameLong, int type, int orgLevel, String certData,
                          String car, String validFrom, String validTo, int status, String changedTs) {
        super(0, changedTs);
        this.number = number;
        this.nameShort = null;
        this.nameLong = nameLong;
        this.caType = caType;
        this.orgLevel = orgLevel;
        this.certData = certData;
        this.car = car;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.type = type;
        this.status = status;
    }
}
