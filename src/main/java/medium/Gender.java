/*
 * Reads a one-byte gender code into an integer and maps the values 0 to 3 to German labels.
 */
package medium;

import app.eticket.common.datatypes.Bytes;

public class Gender {

    public int value;

    public Gender(byte gender) {
        // The integer comes from the single byte through Bytes.toInt with the argument false.
        this.value = Bytes.wrap(new byte[]{gender}).toInt(false);
    }

    @Override
    public String toString() {
        String result;

        switch (value) {
            case 0:
                result = "nicht benutzt";
                break;
            case 1:
                result = "Mann";
                break;
            case 2:
                result = "Frau";
                break;
            case 3:
                result = "unspezifiziert";
                break;
            // Any value outside 0 to 3 gets this generic label, not an error.
            default:
                result = "nicht definiert";
                break;

        }

        return result;
    }

}
