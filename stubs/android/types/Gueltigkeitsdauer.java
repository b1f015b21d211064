// Stand-in for types.Gueltigkeitsdauer of the VDV-KA e-ticket SDK (not served): the passenger's gender byte of the
// passenger data (tag DB), the same thing as medium.Gender; funktion is its value.
package types;

public class Gueltigkeitsdauer extends medium.Gender {

    public final int funktion;

    public Gueltigkeitsdauer(byte typ) {
        super(typ);
        funktion = value;
    }
}
