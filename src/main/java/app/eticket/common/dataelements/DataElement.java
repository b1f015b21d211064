package app.eticket.common.dataelements;

import app.eticket.common.datatypes.Bytes;

public abstract class DataElement
{
    public String name;
    public Bytes bytes;
    public String passengerName, passengerFirstName, passengerSecondName;


    public DataElement(Bytes bytes)
    {
        this.bytes = (bytes == null) ? new Bytes() : bytes;
    }

    public String getFahrgastString()
    {
        if (passengerName == null && passengerFirstName == null && passengerSecondName == null)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (passengerName != null)
        {
            sb.append(passengerName.trim().isEmpty() ? "Kein Fahrgastname" : passengerName).append(" ");
        }

        if (passengerFirstName != null || passengerSecondName != null)
        {
            sb.append("(");
        }
        if (passengerFirstName != null)
        {
            sb.append(passengerFirstName);
        }
        if (passengerFirstName != null && passengerSecondName != null)
        {
            sb.append(" / ");
        }
        if (passengerSecondName != null)
        {
            sb.append(passengerSecondName);
        }
        if (passengerFirstName != null || passengerSecondName != null)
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
