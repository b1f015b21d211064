// Stand-in for types.DescriptionType of the VDV-KA e-ticket SDK (not served): the type byte of a description
// (tag D7), the same thing as medium.DocumentType.
package types;

public class DescriptionType extends medium.DocumentType {

    public DescriptionType(byte descriptionType) {
        super(descriptionType);
    }
}
