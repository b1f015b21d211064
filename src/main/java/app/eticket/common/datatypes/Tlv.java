package app.eticket.common.datatypes;

import app.eticket.common.utils.StringTools;

import java.util.ArrayList;
import java.util.Locale;

/**
 * TLV structure.
 * 
 * ISO/IEC7816-4
 */
public class Tlv {
	public enum TagType {PRIMITIVE, CONSTRUCTED}
	
	public final int depth;
	
	public Bytes tag;							// Tag bytes
	public Bytes lengthBytes;					// Encoded length information
	public Bytes value;						// Value
	public Bytes encoded;						// Encoded TLV data
	
	public ArrayList<Tlv> children;			// Eventual children
	
	public final boolean strict;
	public final boolean lenient;
	
	/**
	 * Tries to read a TLV tag.
	 * @param stream Binary stream which contains the TLV data
	 * @param index Current position
	 * @return Tag or null on failure
	 */
	public static Bytes readTag(final Bytes stream, final int index) {
		 // ISO/IEC7816-4: Bits b1 - b5 coded with 11111b mean that additional bytes for the tag follow
		if (index < stream.length() && (stream.byteAt(index) & 0x1F) != 0x1F) {
			return Bytes.copyRange(stream.getData(), index, 1);
		}
		
		// ISO/IEC7816-4: MSB identifies if it is the last byte
		if (index + 1 < stream.length() && (stream.byteAt(index + 1) & 0x80) != 0x80) {
			return Bytes.copyRange(stream.getData(), index, 2);
		}
		
		// ISO/IEC7816-4: Next byte without MSB check (third byte)
		if (index + 2 < stream.length()) {
			return Bytes.copyRange(stream.getData(), index, 3);
		}
		
		return null;
	}
	
	/**
	 * Tries to read length information.
	 * @param stream Binary stream which contains the TLV data
	 * @param index Current position
	 * @return Length information bytes or null on failure
	 */
	public static Bytes readLength(final Bytes stream, final int index) {
		// Short form: a single byte with MSB cleared
		if (index < stream.length() && (stream.byteAt(index) & 0x80) != 0x80) {
			return Bytes.copyRange(stream.getData(), index, 1);
		}
		
		// Long form: 0x81 followed by one length byte
		if (index + 1 < stream.length() && stream.byteAt(index) == (byte)0x81) {
			return Bytes.copyRange(stream.getData(), index, 2);
		}
		
		// Long form: 0x82 followed by two length bytes
		if (index + 2 < stream.length() && stream.byteAt(index) == (byte)0x82) {
			return Bytes.copyRange(stream.getData(), index, 3);
		}
		
		// Long form: 0x83 followed by three length bytes
		if (index + 3 < stream.length() && stream.byteAt(index) == (byte)0x83) {
			return Bytes.copyRange(stream.getData(), index, 4);
		}
		
		return null;
	}
	
	/**
	 * Decodes length information.
	 * @param length Length information bytes
	 * @return Length value
	 */
	public static int decodeLength(final Bytes length) {
		if (length == null) {
			return 0;
		}
		
		if (length.length() == 1 && (length.byteAt(0) & 0x80) != 0x80) {
			return length.toInt(false);
		} else if (length.length() == 2 && length.byteAt(0) == (byte)0x81) {
			return Bytes.copyRange(length.getData(), 1, 1).toInt(false);
		} else if (length.length() == 3 && length.byteAt(0) == (byte)0x82) {
			return Bytes.copyRange(length.getData(), 1, 2).toInt(false);
		} else if (length.length() == 4 && length.byteAt(0) == (byte)0x83) {
			return Bytes.copyRange(length.getData(), 1, 3).toInt(false);
		} else {
			return 0;
		}
	}
	
	/**
	 * Returns the value type (primitive or constructed)
	 * @return Value type
	 */
	public final TagType getType() {
		if (this.tag == null) {
			return TagType.PRIMITIVE;
		} else if (this.strict && getTag() == 0xED && this.lenient) {
			return TagType.PRIMITIVE;
		} else if ((this.tag.byteAt(0) & 0x20) == 0x20) {
			// Bit b6 of the first tag byte marks a constructed object
			return TagType.CONSTRUCTED;
		} else if (this.strict && getTag() == 0x85 && getValue().length() > 0 && (getValue().byteAt(0) & 0xD0) == 0xD0) {
			// Special case: tag 0x85 whose value starts with the bits 0xD0 set is parsed as constructed
			return TagType.CONSTRUCTED;
		} else {
			return TagType.PRIMITIVE;
		}
	}
	
	/**
	 * Checks if the content is completely loaded.
	 * @return True if tag, length and value are complete, else false
	 */
	public boolean isComplete() {
		return this.tag != null && this.value != null && this.value.length() == decodeLength(this.lengthBytes);
	}
	
	/**
	 * Try to parse a TLV stream.
	 * @param stream Binary stream which contains the TLV data
	 * @param index Position
	 */
	public Tlv(final Bytes stream, final int index) {
		this(stream, index, 0, false, false);
	}
	
	/**
	 * Try to parse a TLV stream.
	 * 
	 * @param stream Binary stream which contains the TLV data
	 * @param index Position
	 * @param depth Depth for recursion
	 * @param strict Enables the special handling of the tags 0x85 and 0xED
	 * @param lenient Together with strict, parses the tag 0xED as primitive
	 */
	public Tlv(final Bytes stream, final int index, final int depth, final boolean strict, final boolean lenient) {
		this.depth = depth;
		this.lenient = lenient;
		this.strict = strict;
		
		if (stream == null) {
			return;
		}
		
		this.tag = readTag(stream, index);
		
		if (this.tag != null) {
			this.lengthBytes = readLength(stream, index + this.tag.length());
			
			if (this.lengthBytes != null) {
				final int length = decodeLength(this.lengthBytes);
				final int offset = index + this.tag.length() + this.lengthBytes.length();
				final int realLength = offset + length - 1 < stream.length() ? length : stream.length() - offset;
				
				this.value = stream.subBytes(offset, realLength);
				this.encoded = stream.subBytes(index, this.tag.length() + this.lengthBytes.length() + this.value.length());
				
				if (isComplete() && getType() == TagType.CONSTRUCTED) {
					this.children = new ArrayList<Tlv>();
					
					Tlv child;
					for (int i = 0; i < this.value.length(); i += child.getEncoded().length()) {
						child = new Tlv(this.value, i, depth + 1, strict, lenient);
						this.children.add(child);
					}
				}
				
				return;
			}
		}
		
		this.tag = null;
		this.value = this.encoded = stream.subBytes(index, stream.length() - index);
	}
	
	/**
	 * Returns the tag.
	 * @return Tag
	 */
	public int getTag() {
		return this.tag != null ? this.tag.toInt(false) : -1;
	}
	
	/**
	 * Returns the encoded value of the TLV structure (tag, length information, value).
	 * @return Encoded value
	 */
	public Bytes getEncoded() {
		return this.encoded;
	}
	
	/**
	 * Returns the decoded content (value).
	 * @return Value
	 */
	public Bytes getValue() {
		return this.value;
	}

	/**
	 * Finds a child TLV structure.
	 * Is only possible for constructed values.
	 * @param tag Tag to search for
	 * @return Child structure or null if the child was not found or this value is primitive
	 */
	public Tlv findChild(int tag) {
		if (this.children == null) {
			return null;
		}
		
		for (final Tlv node : this.children) {
			if (node.getTag() == tag) {
				return node;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns an HTML string with all hex values.
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		final String indent = StringTools.createNbspString(depth * 3);
		
		if (this.tag != null && this.lengthBytes != null) {
			final int naccess = this.tag.length() + this.lengthBytes.length();
					
			final String indent2 = "\n" + StringTools.createNbspString((depth + naccess) * 3);
			final String dbg = getType() == TagType.PRIMITIVE || !isComplete() ? getValue().toSpacedHex(8).replace("\n", indent2) : "";
			
			b.append(String.format(Locale.ENGLISH, "%1$s<b>%2$s %3$s</b> %4$s\n", indent, this.tag.toString(), this.lengthBytes.toString(), dbg));
		} else if (this.value != null) {
			final String indent2 = "\n" + StringTools.createNbspString(depth * 3);
			final String dbg = getType() == TagType.PRIMITIVE || !isComplete() ? getValue().toSpacedHex(8).replace("\n", indent2) : "";
			
			b.append(indent).append(StringTools.formatHtmlRed(dbg)).append("\n");
		} else {
			b.append("NULL");
		}
		
		if (this.children != null) {
			for (final Tlv node : this.children) {
				b.append(node.toString());
			}
		}
		return b.toString();
	}
}
