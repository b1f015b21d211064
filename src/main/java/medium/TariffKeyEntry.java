/*
 * Tariff key record that can be built either from explicit values or from a JSON object. In both
 * cases the organisation id and hash, or the whole JSON object, go to PkmItem first, and the
 * subclass then fills its own final fields.
 */
package medium;

import org.json.JSONObject;

public class TariffKeyEntry extends base.PkmItem {
    public final long id;
    public final String name, type;
    public final int level;
    public final String car;
    public final String keyData;
    public final String validFromTs;
    public final String validToTs;
    public final int status;

    /**
     * The parameter order is type and then name, the reverse of the field declaration, so callers
     * must not swap the two strings.
     */
    public TariffKeyEntry(long id,
                          String type,
                          String name,
                          int organisationId,
                          int level,
                          String keyData,
                          String car,
                          String validFromTs,
                          String validToTs,
                          int status,
                          String hash) {
        super(organisationId, hash);
        this.id = id;
        this.name = name;
        this.type = type;
        this.level = level;
        this.keyData = keyData;
        this.car = car;
        this.validFromTs = validFromTs;
        this.validToTs = validToTs;
        this.status = status;
    }

    /**
     * The org.json opt getters never throw on a missing key. They return 0 for numbers and an
     * empty string for text, so an incomplete object still yields an entry.
     */
    public TariffKeyEntry(JSONObject json) {
        super(json);

        id = json.optLong("id");
        name = json.optString("name");
        type = json.optString("type");
        // When there is no "car" key, car is the empty string.
        car = json.has("car") ? json.optString("car") : "";
        level = json.optInt("level");
        // The JSON key is lowercase "keydata", while the field is named keyData.
        keyData = json.optString("keydata");
        status = json.optInt("status");
        validFromTs = json.optString("valid_from_ts");
        validToTs = json.optString("valid_to_ts");
    }

}
