/*
 * Turns raw card files into a list of ticket data elements, either from files passed in to from or
 * from DESFire files read in abortRead when the parent's read path gives up. In from, if any file
 * is recognised as a barcode-style card file, all files go to parseDesFireFiles; otherwise
 * status-word answers are dropped and E0/E8 records become directory and entitlement elements.
 * parseDesFireFiles splits each recognised file into TLV parts, checks a certificate chain,
 * recovers entitlement data from signature blocks and checks their SHA-1 hashes. Problems are
 * collected as text in analyzer.strings. Results build up in the inherited elements list, together
 * with the inherited readDate, cardUid and readDurationMs.
 */
package app.eticket.vdvka.evsara;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.dataelements.DataElementFehler;
import app.eticket.common.dataelements.DataElementFehler.FailureType;
import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.common.usermedium.UserMedium;
import app.eticket.common.utils.StringTools;
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis;
import app.eticket.vdvka.dataelements.KaBerechtigung;
import app.eticket.vdvka.dataelements.KaBerechtigungBase;
import app.eticket.vdvka.dataelements.KaDataElementWithValidity;
import app.eticket.vdvka.dataelements.KaStatBerechtigung;
import app.eticket.vdvka.dataelements.VdvKaBarcode;
import app.eticket.vdvka.datatypes.BerechtigungID;
import app.eticket.vdvka.tariffdata.database.Pkm;

import apdu.ApduResponse;
import apdu.BerTlvReader;

import cardmedium.CardDataCollector;
import cardmedium.CardMedium;

import evsara.elements.CvCertificate;

import app.eticket.nfc2.IsoDepCardReader;

import evsara.reader.KaEvsaRaReader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds two entry points to the parent reader: parsing files that were already read, and a DESFire
 * read that runs when abortRead is called while readComplete is true.
 */
public class KaEvsaRaReaderPlus extends KaEvsaRaReader {

    /**
     * Scratch space for parseDesFireFiles: its elements and strings lists are replaced for each
     * recognised file, and its tariffData feeds the barcode, certificate and entitlement parsers.
     */
    public final CardDataCollector analyzer;

    /**
     * The same tariff database goes to the parent and to the collector, so both parse against one
     * data set.
     */
    public KaEvsaRaReaderPlus(final Pkm tariffData) {
        super(tariffData);

        analyzer = new CardDataCollector(tariffData);
        readComplete = true; // dadurch wird in abortRead das Auslesen der Applikation nach dem 'normalen' Auslesen der Karte versucht
    }

    /**
     * Builds a result from files read elsewhere; cardUid is stored after resetState runs, so
     * whatever the reset clears cannot include the UID set here.
     */
    public KaEvsaRa from(final ArrayList<Bytes> files, final Bytes cardUid) {
        resetState();

        this.cardUid = cardUid;

        // check files to detect if it is a VDV-Kernapplikation
        boolean isKaCard = false;
        // This collector has no tariff data and is only asked for the card type; the first match
        // is enough to send every file through parseDesFireFiles, which skips the files that don't
        // match.
        for (final Bytes cardData : files) { if (new CardDataCollector(null).isKnownCardType(cardData)) { isKaCard = true; break; }}

        KaEvsaRa result = null;

        if (isKaCard) {
            // analyze files
            result = parseDesFireFiles(files);

        } else {

            // skip status words, keep application directory and entitlements
            for (final Bytes data : files) {

                // A null entry is dropped, and so is a 2-byte entry that is one of these status
                // words; for MORE_DATA only the first byte is compared, so any second byte
                // matches. Every other entry, including other 2-byte answers, reaches the switch.
                if (data != null && !(data.length() == 2 && (
                        data.equals(ApduResponse.SUCCESS)
                        || Bytes.copyRange(data.data, 0, 1).equals(Bytes.copyRange(ApduResponse.MORE_DATA.data, 0, 1))
                        || data.equals(ApduResponse.FILE_NOT_FOUND)
                        || data.equals(ApduResponse.WRONG_LENGTH)
                        || data.equals(ApduResponse.SECURITY_NOT_SATISFIED)
                        || data.equals(ApduResponse.COMMAND_NOT_ALLOWED)))) {

                    KaDataElementWithValidity dataElement = null;

                    // The first byte picks the element type; any leading byte other than E0 or E8
                    // leaves dataElement null, and the entry is dropped.
                    switch (data.byteAt(0)) {

                        // application directory
                        case (byte) 0xE0:
                            dataElement = new KaApplikationsverzeichnis(data, tariffData);
                            break;

                        // entitlement
                        case (byte) 0xE8:
                            dataElement = new KaBerechtigung(data, tariffData, false);
                            break;
                    }

                    if (dataElement != null) {
                        elements.add(dataElement);
                    }
                }
            }

            // Wraps the inherited elements list, which now holds the directory and entitlement
            // elements added in this loop.
            result = new KaEvsaRa(elements, readDate, this.cardUid, null, readDurationMs);
        }

        return result;
    }

    /**
     * While readComplete is false this only delegates; otherwise it tries the DESFire application,
     * and every failed step still ends in the parent's abortRead.
     */
    @Override
    public KaEvsaRa abortRead(final IsoDepCardReader reader,
                                final long readStartTime,
                                final DataElementFehler result) {

        if (!readComplete) {
            return super.abortRead(reader, readStartTime, result);

        } else {
            // read from Desfire application
            FailureType readStep = FailureType.SelectingDesFireApp;
            Bytes answer;

            try {
                // select DESFire application
                final Bytes applicationId = Bytes.from("5F 84 85");
                // 0x5A is the DESFire native select-application command, followed by the 3-byte
                // application ID.
                answer = reader.sendCommand(Bytes.concat(Bytes.from("5A"), applicationId));

                // Only a single 0x00 byte counts as success; any other answer hands back to the
                // parent with the original result, and this method does not close the session.
                if (!(answer.length() == 1 && answer.byteAt(0) == 0)) {
                    return super.abortRead(reader, readStartTime, result);
                }

                final ArrayList<Bytes> files = new ArrayList<Bytes>();

                readStep = FailureType.ReadingDesFireApp;

                // read files
                for (int i = 1; i <= 4; i++) {
                    // Files 1 to 4 are added in order, so parseDesFireFiles later numbers them 1
                    // to 4.
                    files.add(reader.readFile((byte) i, 0, 0));
                }

                // The card is no longer needed once the files are in memory, so the session is
                // closed before the parsing work starts.
                closeSession(reader, readStartTime, "KaEvsaRaReaderPlus");

                KaEvsaRa cardRead = parseDesFireFiles(files);
                return cardRead;

            } catch (Exception e) {
                // The new failure, built from the current readStep and the exception, replaces the
                // incoming result in the fallback call.
                final DataElementFehler details = createFailure(null, null, "KaEvsaRaReaderPlus", readStep, e);

                closeSession(reader, readStartTime, "KaEvsaRaReaderPlus");
                return super.abortRead(reader, readStartTime, details);
            }
        }
    }

    /**
     * Each recognised file is handled on its own, with fresh analyzer lists; what survives is
     * copied into the inherited elements, so output from several files builds up in one result.
     */
    public final KaEvsaRaDesFire parseDesFireFiles(final ArrayList<Bytes> files) {
        // Counts every entry, null or not, so the number passed to the barcode is the 1-based list
        // position; for example, the third entry gets 3 even if the first two are null.
        int fileNumber = 0;
        for (final Bytes cardData : files) {
            fileNumber++;

            // parse files
            if (cardData != null && analyzer.isKnownCardType(cardData)) {

                analyzer.elements = new ArrayList<DataElement>();
                analyzer.strings = new ArrayList<String>();
                BerechtigungID berechtigungIdSNE = null;

                // barcode element
                if (analyzer.isKnownCardType(cardData)) {
                    // Type one becomes the Standard variant, type two WithMultiBerCr141, and any
                    // other type UNKNOWN.
                    final VdvKaBarcode barcode = new VdvKaBarcode(cardData,
                            CardDataCollector.isCardTypeOne(cardData) ? VdvKaBarcode.BarcodeVariant.Standard :
                                    CardDataCollector.isCardTypeTwo(cardData) ? VdvKaBarcode.BarcodeVariant.WithMultiBerCr141 : VdvKaBarcode.BarcodeVariant.UNKNOWN,
                            analyzer.tariffData, false, fileNumber);
                    analyzer.elements.add(barcode);
                    final List<KaStatBerechtigung> statBerechtigungen = new ArrayList<KaStatBerechtigung>();

                    List<Tlv> barcodeParts = null;
                    // reading data in barcode version 1
                    if (CardDataCollector.isCardTypeOne(barcode.bytes)) {
                        final Bytes barcodeData = barcode.bytes;
                        barcodeParts = new ArrayList<Tlv>();
                        // Reads version-1 barcodes as back-to-back TLVs: each step moves i by the
                        // whole encoded length. A one-byte tag 42 with one length byte and 8 value
                        // bytes moves i from 0 to 10.
                        int i = 0;

                        while (i < barcodeData.length()) {
                            Tlv barcodePart = null;

                            if (i < barcodeData.length()) {
                                Tlv tlv = new Tlv(barcodeData, i, 0, false/*no ErrorOnMaxLength*/, false);
                                barcodePart = tlv;
                                i += tlv.encoded.length();
                            }

                            barcodeParts.add(barcodePart);
                        }

                        // reading data in barcode version 2
                    } else if (CardDataCollector.isCardTypeTwo(barcode.bytes)) {
                        // Version-2 barcodes come already split by the barcode's own tag tree.
                        barcodeParts = barcode.tagTree.tlvCollection;
                    }

                    // Collects one recovered entitlement per signature block that decodes; these
                    // are parsed after all checks have run.
                    final List<Bytes> encryptedBerechtigungAndSNE = new ArrayList<Bytes>();

                    // Stays null when the barcode is neither type; then no signature is processed,
                    // but the barcode element itself is kept.
                    if (barcodeParts != null) {

                        final List<Bytes> content = new ArrayList<Bytes>();
                        final List<Bytes> signing = new ArrayList<Bytes>();
                        Bytes customerCardReferenceCAR = null;
                        Bytes customerCardReferenceCHR = null;
                        Bytes camPublicKey = null;

                        // sort barcode parts by tag
                        for (final Tlv barcodePart : barcodeParts) {

                            // signature over STB (9E)
                            if (barcodePart.getTag() == 158) {
                                // Tags are compared as decimal numbers. The nth 9E value is later
                                // paired with the nth 9A value by index, so the order of parts
                                // matters.
                                content.add(barcodePart.value);

                            // remainder of signature over STB (9A)
                            } else if (barcodePart.getTag() == 154) {
                                signing.add(barcodePart.value);

                            // certificate of SAM authentication key (7F21)
                            } else if (barcodePart.getTag() == 32545) {
                                // Keeps the whole encoded TLV, tag and length included, because
                                // the certificate constructor receives it as-is; for the
                                // single-valued tags below, the last occurrence wins.
                                camPublicKey = barcodePart.encoded;

                            // CAR (42)
                            } else if (barcodePart.getTag() == 66) {
                                customerCardReferenceCAR = barcodePart.value;

                            // CHR (5F20)
                            } else if (barcodePart.getTag() == 24352) {
                                customerCardReferenceCHR = barcodePart.value;
                            }
                        }

                        // fail
                        if (customerCardReferenceCAR == null) {

                            // Without a CAR nothing is decrypted and no static entitlements come
                            // from this file; the message depends on whether a CHR was found.
                            if (customerCardReferenceCHR == null) {
                                analyzer.strings.add("Certification Authority Reference (CAR) ist null!");

                            } else {
                                analyzer.strings.add("Certification Holder Reference (CHR) kann noch nicht von analyseNM verarbeitet werden!");
                            }

                        // success
                        } else {
                            // Sub-CA certificate for the CAR
                            final CvCertificate commonCertificate = CvCertificate.loadCertificate(customerCardReferenceCAR, analyzer.tariffData);
                            // The sub-CA certificate is looked up by the CAR in the tariff data;
                            // the CAR is shown in hex when the lookup returns null.
                            if (commonCertificate == null) {
                                analyzer.strings.add("Für CAR '" + customerCardReferenceCAR.toHex(false) + "' ist kein Sub-CA Zertifikat vorhanden!");

                            } else {
                                // SAM authentication key
                                final Bytes samPublicKeyBytes = camPublicKey;
                                if (samPublicKeyBytes == null) {
                                    analyzer.strings.add("Zertifikat über SAM-Authentisierungsschlüssel ist nicht im Barcode enthalten!");

                                } else {
                                    // The SAM certificate is built from the encoded 7F21 part and
                                    // the sub-CA certificate; a null public key stops all block
                                    // processing.
                                    final CvCertificate samAuthenticationKey = new CvCertificate(samPublicKeyBytes, commonCertificate);
                                    final PublicKey publicSamKey = samAuthenticationKey.publicKey;

                                    if (publicSamKey == null) {
                                        analyzer.strings.add("Öffentlicher SAM-Authentisierungsschlüssel konnte nicht erzeugt werden!");

                                    } else {
                                        // decrypt berechtigung EM* and SNE* blocks
                                        final int blockCount = content.size();
                                        // The number of 9E parts sets the loop count, so extra 9A
                                        // parts are ignored; the index in the messages starts at
                                        // 0.
                                        for (int i = 0; i < blockCount; i++) {
                                            // signature data over STB not available
                                            if (content.get(i) == null) {
                                                analyzer.strings.add("Signaturdaten über die STB " + i + " sind nicht vorhanden!");

                                            // remainder parts of signature over STB not available
                                            } else if ((i >= signing.size()) || (signing.get(i) == null)) {
                                                analyzer.strings.add("Restdaten der Signatur über die STB " + i + " sind nicht vorhanden!");

                                            } else {
                                                // Opening the signature with the SAM public key
                                                // yields the recovered block that the checks below
                                                // read.
                                                final Bytes contentDecrypted = content.get(i).decrypt(publicSamKey);
                                                final Bytes signPartsSTB = signing.get(i);

                                                Bytes berechtigungEM = null;

                                                if (contentDecrypted != null) {
                                                    // An empty remainder means the whole entitlement
                                                    // sits inside the signature block, between padding
                                                    // and the hash.
                                                    if (signPartsSTB.length() == 0) {
                                                        // M <= 106: padding with half bytes 'B', separator half byte 'A'
                                                        if ((contentDecrypted.byteAt(0) & 0x40) == 64) {
                                                            int position;
                                                            int next;
                                                            // Scans from byte 0 to the first byte whose low
                                                            // nibble is A, or stops at the last byte if there is
                                                            // none; padding errors add a message but do not stop
                                                            // the scan, and position ends on the separator.
                                                            for (position = 0; (contentDecrypted.byteAt(position) & 0x0f) != 0x0a; position = next) {
                                                                next = position + 1;
                                                                if (next >= contentDecrypted.length()) {
                                                                    break;
                                                                }
                                                                if ((contentDecrypted.byteAt(position) & 0xb) != 11
                                                                        || (contentDecrypted.byteAt(next) & ~0x4f) != -80) {
                                                                    analyzer.strings.add("EM* nicht mit Halbbytes 'B' aufgefüllt (Bytelänge Berechtigung M <= 106)!");
                                                                }
                                                            }
                                                            if (contentDecrypted.byteAt(contentDecrypted.length() - 1) == (byte) 0xBC) {
                                                                // Removes the trailer, the bytes up to and including
                                                                // the separator, and the 20 hash bytes. For a
                                                                // 128-byte block with the separator at 10: 128 − 1 −
                                                                // 10 − 20 − 1 = 96 bytes, copied from index 11 to
                                                                // 106.
                                                                final int length = contentDecrypted.length() - 1 - position - 20 - 1;
                                                                berechtigungEM = Bytes.copyRange(contentDecrypted.data, position + 1, length);
                                                            } else {
                                                                analyzer.strings.add("Letztes Byte von EM* ist ungleich 'BC' (Bytelänge Berechtigung M <= 106)!");
                                                            }
                                                        } else {
                                                            analyzer.strings.add("Erstes Halbbyte von EM* ist ungleich 4 (Bytelänge Berechtigung M <= 106)!");
                                                        }
                                                    } else if (contentDecrypted.byteAt(0) != 106) {
                                                        analyzer.strings.add("Erstes Byte von EM* ist ungleich '6A' (Bytelänge Berechtigung M > 106)!");
                                                    } else if (contentDecrypted.byteAt(contentDecrypted.length() - 1) == (byte) 0xBC) {
                                                        // M > 106: first 106 bytes from the signature, rest from the remainder data
                                                        final Bytes firstPart = Bytes.copyRange(contentDecrypted.data, 1, 106);
                                                        // The first 106 bytes come from the block and the
                                                        // rest from the 9A part; a 40-byte remainder gives a
                                                        // 146-byte entitlement.
                                                        berechtigungEM = new Bytes(firstPart.data).append(signPartsSTB);
                                                    } else {
                                                        analyzer.strings.add("Letztes Byte von EM* ist ungleich 'BC' (Bytelänge Berechtigung M > 106)!");
                                                    }
                                                }

                                                // The entitlement is kept before the hash is
                                                // compared, so a hash mismatch adds a message but
                                                // still leaves it parsed.
                                                if (berechtigungEM != null) {
                                                    encryptedBerechtigungAndSNE.add(berechtigungEM);

                                                    // compare hash from the signature with the hash over the STB
                                                    final Bytes dataM = Bytes.copyRange(contentDecrypted.data, 107, 20);
                                                    Bytes dM = null;
                                                    try {

                                                        // SHA-1 gives a 20-byte digest of the recovered
                                                        // entitlement; if the algorithm is missing, dM stays
                                                        // null and the comparison below does the rest.
                                                        final MessageDigest digest = MessageDigest.getInstance("SHA-1");
                                                        dM = new Bytes(digest.digest(berechtigungEM.data));

                                                    } catch (final NoSuchAlgorithmException e) {
                                                        e.printStackTrace();
                                                        dM = null;
                                                    }

                                                    if (!dataM.equals(dM)) {
                                                        analyzer.strings.add("Hash über STB entspricht nicht dem Hash aus der Signatur über STB!");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // parse EM* and SNE* blocks
                    for (final Bytes dataBerechtigung : encryptedBerechtigungAndSNE) {

                        if (dataBerechtigung == null) {
                            continue;
                        }

                        // Each recovered entitlement is parsed against the tariff data and added
                        // to the file's elements after the barcode.
                        statBerechtigungen.add(new KaStatBerechtigung(dataBerechtigung, analyzer.tariffData));
                    }
                    analyzer.elements.addAll(statBerechtigungen);

                    // first available entitlement ID
                    for (final KaBerechtigungBase berechtigung : statBerechtigungen) {
                        // The first entitlement with a non-null ID supplies the number used to
                        // format the card medium.
                        berechtigungIdSNE = berechtigung.getBerechtigungID();
                        if (berechtigungIdSNE != null) {
                            break;
                        }
                    }
                }

                // unknown static entitlement
                else {
                    analyzer.elements.add(new DataElementFehler(cardData, FailureType.UnknownStaticEntitlement, null, null));
                }

                // if errors occurred while reading or analyzing, add a dataelement indicating the failure
                if (!analyzer.strings.isEmpty()) {
                    // All messages for this file are joined with line breaks into one failure
                    // element that carries the raw file bytes; missing-certificate problems are
                    // also labelled SignatureVerification.
                    final DataElementFehler dataElement = new DataElementFehler(cardData, FailureType.SignatureVerification, null, StringTools.join("\n", analyzer.strings));
                    analyzer.elements.add(dataElement);
                }

                // The card medium wraps this file's elements and is formatted with the entitlement
                // number when one was found.
                final UserMedium cardMedium = new CardMedium(analyzer.elements, null);
                if (berechtigungIdSNE != null) {
                    if (berechtigungIdSNE.getKvpOrgId() != null) {
                        berechtigungIdSNE.getKvpOrgId().getOrganisationsNummer();
                    }

                    cardMedium.formatNumber(berechtigungIdSNE.getBerechtigungNummer());
                }

                // extract berechtigung S
                for (final DataElement element : cardMedium.getDataElements()) {
                    // omit barcode object
                    if (element instanceof VdvKaBarcode) {
                        // The barcode element has done its job by now and is not passed on.
                        continue;
                    }

                    // omit static entitlement without transaction in the client card data
                    if (element instanceof KaStatBerechtigung) {

                        // create client card field
                        final Bytes clientCardData = Bytes.from("E881AAE91DC001058314")
                            .append(element.bytes)
                            .append(ApduResponse.SUCCESS);

                        // extract transaction
                        final BerTlvReader reader = new BerTlvReader(new ApduResponse(clientCardData));

                        // skip the static entitlement if no transaction is contained
                        if (reader.transaction.length() <= 20) {
                            // The entitlement is wrapped into a synthetic client-card answer, with
                            // a fixed header in front and the success status word at the end, so
                            // BerTlvReader can pull out its transaction; one of 20 bytes or fewer
                            // counts as none, and the entitlement is dropped.
                            continue;
                        }
                    }

                    // Failure elements, and entitlements that do carry a transaction, are added to
                    // the inherited list shared across all files.
                    elements.add(element);
                }
            }
        }

        // Always returns one result over the inherited elements, even when no file was recognised
        // and nothing was added.
        return new KaEvsaRaDesFire(elements, readDate, cardUid, null, readDurationMs);
    }
}
