/*
 * Holds one scheduled waste pickup: display text, a type UID string and the pickup date. The
 * nested WasteType enum maps each of its four real types to a string resource ID for a label and
 * to one of the four WASTE_TYPE_ constants declared here, while Invalid maps to neither.
 */
package de.zenlara.meinjena.model.middleware.entities;

import de.zenlara.meinjena.R;

import java.util.Date;
import java.util.HashMap;

/**
 * This class represents the waste disposal calendar entry.
 */
public class WasteDisposalRhythm {

    /**
     * These Strings represent the UIDs of the specific waste type.
     */
    public static final String WASTE_TYPE_BIO_WASTE = "Bio";
    public static final String WASTE_TYPE_LIGHTWEIGHT_PACKAGING = "LVP";
    public static final String WASTE_TYPE_RESIDUAL_WASTE = "RM";
    public static final String WASTE_TYPE_WASTE_PAPER = "PPK";

    private String typeText;

    private String typeUID;

    private Date disposalDateTime;

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setTypeUID(String typeUID) {
        this.typeUID = typeUID;
    }

    public String getTypeUID() {
        return typeUID;
    }

    public void setDisposalDateTime(final Date disposalDateTime) {
        this.disposalDateTime = disposalDateTime;
    }

    public Date getDisposalDateTime() {
        return disposalDateTime;
    }

    public static enum WasteType {
        Invalid, BioWaste, ResidualWaste, LightweightPackaging, WastePaper;

        /**
         * A new map is built on every call. Invalid has no entry, so Invalid and null both return
         * null rather than an ID, and unboxing that result to int throws NullPointerException.
         */
        public static Integer getStringResource(final WasteType wasteType) {

            HashMap<WasteType, Integer> map = new HashMap<WasteType, Integer>() {
                {
                    put(BioWaste, R.string.waste_disposal_type_bio_waste);
                    put(LightweightPackaging, R.string.waste_disposal_type_lightweight_packaging);
                    put(ResidualWaste, R.string.waste_disposal_type_residual_waste);
                    put(WastePaper, R.string.waste_disposal_type_waste_paper);
                }
            };

            return map.get(wasteType);
        }

        /**
         * Same lookup as getStringResource, with Invalid or null yielding null; e.g.
         * LightweightPackaging returns "LVP".
         */
        public static String getUid(final WasteType wasteType) {

            HashMap<WasteType, String> map = new HashMap<WasteType, String>() {
                {
                    put(BioWaste, WASTE_TYPE_BIO_WASTE);
                    put(LightweightPackaging, WASTE_TYPE_LIGHTWEIGHT_PACKAGING);
                    put(ResidualWaste, WASTE_TYPE_RESIDUAL_WASTE);
                    put(WastePaper, WASTE_TYPE_WASTE_PAPER);
                }
            };

            return map.get(wasteType);
        }
    }
}
