package app.eticket.common.datatypes;

import app.eticket.common.utils.StringTools;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;

/**
 * Class which represents a byte array.
 */
public class Bytes {
	
	public byte data[];
	
	/**
	 * Empty constructor.
	 */
	public Bytes() {
		this.data = new byte[0];
	}
	
	/**
	 * Creates an instance which wraps the byte array (no copy).
	 * @param data Byte array
	 */
	public Bytes(byte data[]) {
		this.data = (data != null ? data : new byte[0]);
	}
	
	/**
	 * Converts a binary coded decimal (BCD) byte in int representation.
	 * @param bcdByte Binary coded decimal (BCD) byte
	 * @return Int representation of the BCD byte
	 */
	public static int fromBcd(final byte bcdByte) {
		return (int)(bcdByte & 0x0F) + (bcdByte & 0xF0) / 0x10 * 10;
	}
	
	/**
	 * Wraps a byte array in an instance.
	 * @param data Byte array
	 * @return New instance
	 */
	public static Bytes wrap(final byte data[]) {
		return new Bytes(data);
	}
	
	/**
	 * Copies a range of a byte array and creates a new instance.
	 * @param data Source array
	 * @param offset Starting position
	 * @param length Length of range
	 * @return New instance
	 */
	public static Bytes copyRange(final byte data[], final int offset, final int length) {
		if (data == null) {
			return new Bytes();
		}
		
		final int ln = offset + length < data.length ? length : data.length - offset;
		
		final byte copy[] = new byte[ln];
		
		System.arraycopy(data, offset, copy, 0, ln);
		
		return new Bytes(copy);
	}
	
	/**
	 * Creates an instance from a string representation of the binary content.
	 * The hex label "0x" is stripped out and ignored.
	 * @param data Hex string
	 * @return New instance
	 */
	public static Bytes from(final String data) {
		if (data == null) {
			return new Bytes();
		}
		
		final String hex = (data.startsWith("0x") ? data.substring(2) : data).replaceAll("[^a-fA-F0-9]", "");
		
		final int len = hex.length();
		final byte bytes[] = new byte[len / 2];
		
	    for (int i = 0; i < len - 1; i += 2) {
	    	bytes[i / 2] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
	    }
	    
	    return new Bytes(bytes);
	}
	
	/**
	 * Concatenates the byte arrays of two instances and returns a new instance.
	 * @param bytes1 First array
	 * @param bytes2 Second array
	 * @return New instance
	 */
	public static Bytes concat(final Bytes bytes1, final Bytes bytes2) {
		return new Bytes(bytes1.getData()).append(bytes2);
	}
	
	/**
	 * Creates an instance from an int value in binary representation (big-endian, the last byte holds the lowest bits).
	 * The returned byte array will have the same length as the length parameter.
	 * @param value Int value
	 * @param length Length of target byte array
	 * @return New instance
	 */
	public static Bytes fromInt(final int value, final int length) {
		long lValue = value;
		
	    final byte[] s = new byte[length];
	    
	    for (int i = 0; i < length; i++) {
	        s[length - i - 1] = (byte)(lValue >> (8 * i));
	    }
	    
	    return new Bytes(s);
	}
	
	/**
	 * Get a byte value at a specific position, padded with 0 (zero) if the value
	 * is out of range.
	 * @param position Position
	 * @return 0 (zero) or byte value
	 */
	public byte byteAt(int position) {
		return position < length() ? this.data[position] : 0;
	}
	
	/**
	 * Compares the lower 7 bits of a byte (bit 0 is most right).
	 * @param position Position
	 * @param value Value to compare
	 * @return True if it matches, else false
	 */
	public boolean matchesLow7Bits(final int position, final int value) {
		return this.data != null && length() > position
				&& (byte)(byteAt(position) << 1) == (byte)(value << 1);
	}
	
	/**
	 * Returns the content as string with non-printable chars replaced by '.' (dot)
	 * @return Content as string
	 */
	public String toPrintableString() {
		return this.data != null ? new String(this.data, Charset.forName("ISO-8859-15")).replaceAll("\\p{C}", ".") : null;
	}
	
	/**
	 * Checks for the bit at a specific position and returns the result.
	 * May be a range of bits.
	 * @param position Position
	 * @param value Bit mask
	 * @param upperHalf Bit range is in the upper nibble
	 * @return True if bit is set, else false
	 */
	public boolean testBit(final int position, final int value, final boolean upperHalf) {
		if (this.data == null || length() <= position) {
			return false;
		}
		
		final byte posValue = byteAt(position);
		final byte refValue = (byte)(upperHalf ? (value << 4) : value);
		
		return (byte)(posValue & refValue) == refValue;
	}
	
	/**
	 * Decrypts the content with a key.
	 * @param key Public or private key
	 * @return New instance with decrypted data
	 */
	public Bytes decrypt(final Key key) {
		try {
			final Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			
			return new Bytes(cipher.doFinal(this.data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Extract a subset of bytes.
	 * 
	 * @param start Position of start (index)
	 * @param length Length
	 * @return New instance
	 */
	public Bytes subBytes(final int start, final int length) {
		return copyRange(this.data, start, length);
	}
	
	/**
	 * Get raw data.
	 * 
	 * @return Raw data or null
	 */
	public byte[] getData() {
		return this.data;
	}
	
	/**
	 * Return the last two bytes or this instance if the array has less than two bytes.
	 * @return New instance with last two bytes
	 */
	public Bytes lastTwoBytes() {
		if (this.data.length >= 2) {
			return copyRange(this.data, this.data.length - 2, 2);
		}
		
		return this;
	}
	
	/**
	 * Appends the byte array of an instance to the byte array of this instance.
	 * @param bytes Instance with array to append
	 * @return This instance
	 */
	public Bytes append(final Bytes bytes) {
		final byte[] ret = new byte[this.data.length + bytes.length()];
		
		System.arraycopy(this.data, 0, ret, 0, this.data.length);
		System.arraycopy(bytes.getData(), 0, ret, this.data.length, bytes.length());
		
		this.data = ret;
		
		return this;
	}
	
	/**
	 * Appends a byte to the byte array.
	 * @param b Byte
	 * @return This instance
	 */
	public Bytes appendByte(final byte b) {
		final byte[] ret = new byte[this.data.length + 1];
		
		System.arraycopy(this.data, 0, ret, 0, this.data.length);
		
		ret[ret.length - 1] = b;
		
		this.data = ret;
		
		return this;
	}
	
	/**
	 * Returns an hex string of the content in spaced mode.
	 * The hex digits (A, B, C, D, E, F) are returned uppercase.
	 * Allows line breaks with large amounts of data.
	 * @param breakAtLength Length after which to insert a line break (\n)
	 * @return Hex string
	 */
	public String toSpacedHex(final int breakAtLength) {
		if (this.data == null) {
			return "";
		}
		
		final StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < length(); i++) {
			sb.append(toHexByte(i)).append(" ");
			
			if ((i != 0) && breakAtLength != 0 && ((i + 1) % breakAtLength == 0)) {
				sb.append("\n");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns an hex string of the content, either spaced and trimmed or compact.
	 * The hex digits (A, B, C, D, E, F) are returned uppercase.
	 * @param trim Keep the spaces and trim the string, else remove all spaces
	 * @return Hex string
	 */
	public String toHex(final boolean trim) {
		if (this.data == null) {
			return "";
		}
		
		final String ret = toSpacedHex(0);
		
		return trim ? ret.trim() : ret.replace(" ", "");
	}
	
	/**
	 * Returns the bytes as int.
	 * Works only with up to 4 bytes.
	 * @param msbSigned MSB is signed
	 * @return Int value
	 * @throws An illegal argument exception if: the byte array is empty; has more than 4 bytes; has 4 bytes with MSB set and MSB is unsigned
	 */
	public int toInt(final boolean msbSigned) {
		if (this.data == null || length() == 0 || length() > 4 || (length() == 4 && !msbSigned && (byteAt(0) & 0x80) == 0x80)) {
			throw new IllegalArgumentException();
		}
		
		int tmp = 0;
		
		for (int b = 0, c = 0; b < length(); b++, c++) {
			tmp <<= 8;
			tmp = tmp | (byteAt(c) & 0xFF);
		}
		
		return length() < 4 && msbSigned && (byteAt(0) & 0x80) == 0x80 ? (int)(tmp - Math.pow(256, length())) : tmp;
	}
	
	/**
	 * Returns the bytes as long.
	 * @param msbSigned MSB is signed
	 * @return Long value
	 * @throws An illegal argument exception if: the byte array is empty; has more than 8 bytes; has 8 bytes with MSB set and MSB is unsigned
	 */
	public long toLong(final boolean msbSigned) {
		if (this.data == null || length() == 0 || length() > 8 || (length() == 8 && !msbSigned && (byteAt(0) & 0x80) == 0x80)) {
			throw new IllegalArgumentException();
		}
		
		long tmp = 0;
		
		for (int b = 0, c = 0; b < length(); b++, c++) {
			tmp <<= 8;
			tmp = tmp | (byteAt(c) & 0xFF);
		}
		
		return length() < 8 && msbSigned && (byteAt(0) & 0x80) == 0x80 ? tmp - (1L << (8 * length())) : tmp;
	}
	
	/**
	 * Reverses the byte array and returns it as a new instance.
	 * @return Instance with reversed byte array
	 */
	public Bytes reverse() {
		final byte data[] = new byte[this.data.length];
		
		for (int i = 0; i < data.length; i++) {
			data[i] = this.data[this.data.length - i - 1];
		}
		
		return new Bytes(data);
	}
	
	/**
	 * Returns an hex string of the specified byte.
	 * The hex digits (A, B, C, D, E, F) are returned uppercase.
	 * @param offset Offset of the byte
	 * @return Hex string
	 */
	public String toHexByte(final int offset) {
		if (offset >= length()) {
			return null;
		}
		
		final String hex = Integer.toHexString(byteAt(offset) & 0xFF).toUpperCase(Locale.GERMANY);
		
		return hex.length() == 1 ? "0" + hex : hex;
	}
	
	/**
	 * Returns the content as string.
	 * @return Content as string
	 */
	public String toUtf8String() {
		return this.data != null ? new String(this.data, StandardCharsets.UTF_8) : null;
	}

	/**
	 * Returns the length of the byte array.
	 * @return Length
	 */
	public int length() {
		return this.data != null ? this.data.length : 0;
	}
	
	/**
	 * Returns an hex string of the content in spaced mode.
	 * The hex digits (A, B, C, D, E, F) are returned uppercase.
	 */
	@Override
	public String toString() {
		return toHex(true);
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && Arrays.equals(((Bytes)obj).getData(), this.data);
	}

	/**
	 * Creates a string from a byte array.
	 * Replaces all non-printable chars by '.' (dot).
	 * @param width Number of bytes per line
	 * @param displayHex Display hex values
	 * @return String
	 */
	public String dump(final int width, final boolean displayHex) {
		final String stringContent = this.data != null ? new String(this.data).replaceAll("\\p{C}", ".") : "";
		
		final StringBuilder b = new StringBuilder();
		
		int start = 0;
		
		while (start < stringContent.length()) {
			final int offset = (stringContent.length() - start < width) ? (stringContent.length() - start) : width;
			
			if (displayHex) {
				b.append(Bytes.copyRange(this.data, start, offset).toHex(true));
				
				if (width > offset) {
					b.append(StringTools.createNbspString((width - offset) * 3));
				}
				
				b.append(" | ");
			}
			
			b.append(stringContent.substring(start, start + offset));
			b.append("\n");
			
			start += offset;
		}
		
		return b.toString();
	}
}
