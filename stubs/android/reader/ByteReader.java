// Stand-in for reader.ByteReader of the VDV-KA e-ticket SDK (not served): reads a byte string piece by piece.
package reader;

import app.eticket.common.datatypes.Bytes;

public class ByteReader {

    public final Bytes bytes;
    public int position;

    public ByteReader(Bytes bytes) {
        this.bytes = bytes;
    }

    /** Reads up to n bytes (fewer at the end of the data). */
    public Bytes read(int n) {
        int length = Math.max(0, Math.min(n, bytes.length() - position));
        Bytes result = bytes.subBytes(position, length);
        position += length;
        return result;
    }

    public void move(int delta) {
        position = Math.max(0, Math.min(bytes.length(), position + delta));
    }

    public Bytes remaining() {
        return bytes.subBytes(position, bytes.length() - position);
    }
}
