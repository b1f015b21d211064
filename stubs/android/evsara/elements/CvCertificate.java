// Stand-in for evsara.elements.CvCertificate of the VDV-KA e-ticket SDK (not served): a card-verifiable certificate
// whose RSA public key (7F49 with modulus 81 and exponent 82) is taken from its TLV data. The stand-in does not
// recover ISO 9796-2 signed certificate content: a key is only found where it is stored in plain TLV form.
package evsara.elements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.vdvka.tariffdata.database.Pkm;

import i.TariffDataBase;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

public class CvCertificate {

    public final CvCertificate issuer;
    public final PublicKey publicKey;

    public CvCertificate(Bytes certificateBytes, CvCertificate issuer) {
        this.issuer = issuer;
        this.publicKey = readKey(new Tlv(certificateBytes, 0));
    }

    /** The sub-CA certificate stored in the tariff data for the given CAR, or null. */
    public static CvCertificate loadCertificate(Bytes car, Pkm tariffData) {
        if (car == null || !(tariffData instanceof TariffDataBase)) {
            return null;
        }
        certdata.TariffKeyEntry entry = ((TariffDataBase) tariffData).getKaCvCertificate(car.toPrintableString());
        if (entry == null || entry.certData == null || entry.certData.isEmpty()) {
            return null;
        }
        return new CvCertificate(Bytes.from(entry.certData), null);
    }

    public static PublicKey readKey(Tlv tlv) {
        if (tlv == null || tlv.getTag() == -1) {
            return null;
        }
        if (tlv.getTag() == 0x7F49) {
            Tlv modulus = tlv.findChild(0x81);
            Tlv exponent = tlv.findChild(0x82);
            if (modulus == null || exponent == null) {
                return null;
            }
            try {
                return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                        new BigInteger(1, modulus.value.data), new BigInteger(1, exponent.value.data)));
            } catch (Exception e) {
                return null;
            }
        }
        if (tlv.children != null) {
            for (Tlv child : tlv.children) {
                PublicKey key = readKey(child);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }
}
