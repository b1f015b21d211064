/*
 * Abstract base for elements that hold raw bytes, an optional name and optional passenger details
 * that are combined into one display string.
 */
package app.eticket.common.dataelements;

import app.eticket.common.datatypes.Bytes;

public abstract class DataElement
{
    public String name;
    public Bytes bytes;
    public String passengerName, passengerGender, passengerBirthdate;


    public DataElement(Bytes bytes)
    {
        // A null argument becomes an empty Bytes, so the field is never null after construction.
        this.bytes = (bytes == null) ? new Bytes() : bytes;
    }

    /**
     * Returns null only when all three passenger fields are null. For example, name "X", gender
     * "m" and no birthdate give "X (m)", and a name alone gives "X " with a trailing space. A
     * blank name is replaced by placeholder text, and without a name the string starts with the
     * parenthesis.
     */
    public String getFahrgastString()
    {
        if (passengerName == null && passengerGender == null && passengerBirthdate == null)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (passengerName != null)
        {
            sb.append(passengerName.trim().isEmpty() ? "Kein Fahrgastname" : passengerName).append(" ");
        }

        if (passengerGender != null || passengerBirthdate != null)
        {
            sb.append("(");
        }
        if (passengerGender != null)
        {
            sb.append(passengerGender);
        }
        if (passengerGender != null && passengerBirthdate != null)
        {
            sb.append(" / ");
        }
        if (passengerBirthdate != null)
        {
            sb.append(passengerBirthdate);
        }
        if (passengerGender != null || passengerBirthdate != null)
        {
            sb.append(")");
        }

        return sb.toString();
    }


    public String getName()
    {
        return name;
    }
}
