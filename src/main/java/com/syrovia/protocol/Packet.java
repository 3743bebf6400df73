/*
 * Frames and unframes byte messages for a printer link. A Packet pairs a one-byte tag with a
 * payload. encode writes it as start marker, tag, a one- or two-byte length, the payload and a
 * checksum byte, and parse reverses that for bytes read back. A tag of zero means no framing, so
 * such packets encode to their raw payload. The start markers are mutable statics shared by every
 * packet, so setAltMarkers and resetMarkers change how all later encode and parse calls behave.
 * The read methods decode big-endian and variable-length numbers from the payload, optionally
 * moving a CodeCounter cursor forward.
 */
package com.syrovia.protocol;

import com.syrovia.common.CodeCounter;
import com.syrovia.common.DzArrays;
import com.syrovia.common.StringUtils;

import java.io.InvalidObjectException;
import java.util.Arrays;

/**
 * 数据包
 */
public class Packet {
    /**
     * The byte parse expects at the front of incoming data; after setAltMarkers it differs from
     * ENCODED_START.
     */
    public static byte START_MARKER = 0x1F; // <US>
    /**
     * The byte encode writes first; isDefaultMarkers looks only at this field.
     */
    public static byte ENCODED_START = 0x1F; // <US>
    /**
     * A shared zero-length payload, so packets with no data do not allocate an array.
     */
    public static final byte[] EMPTY_DATA = {};

    public final byte tag;
    /**
     * The payload without framing; the array-taking constructor keeps the caller's array rather
     * than copying it, so later changes by the caller show through here.
     */
    public final byte[] data;

    public Packet(byte tag) {
        this.tag = tag;
        this.data = EMPTY_DATA;
    }

    public Packet(byte tag, byte value) {
        this.tag = tag;
        this.data = new byte[1];
        this.data[0] = value;
    }

    /**
     * Stores a short either as two big-endian bytes or, with varLen, in the length form
     * writeLength uses. Below 0xC0 that form is one byte; otherwise it is two bytes with the top
     * two bits of the first byte set. For example, 300 (0x12C) with varLen gives 0xC1 0x2C, and
     * 100 gives the single byte 0x64.
     */
    public Packet(byte tag, short value, boolean varLen) {
        this.tag = tag;
        if (varLen) {
            if (value >= 0xC0) {
                this.data = new byte[2];
                this.data[0] = (byte) (0xC0 | (value >>> 8));
                this.data[1] = (byte) (value & 0xFF);
            } else {
                this.data = new byte[1];
                this.data[0] = (byte) (value & 0xFF);
            }
        } else {
            this.data = new byte[2];
            this.data[0] = (byte) (value >>> 8);
            this.data[1] = (byte) (value & 0xFF);
        }
    }

    public Packet(byte tag, byte[] data) {
        this.tag = tag;
        this.data = (data != null ? data : EMPTY_DATA);
    }

    /**
     * Joins the two source ranges into one new payload whose length is the sum of each end minus
     * start; for example, ranges 2..5 and 0..3 give 3 + 3 = 6 bytes.
     */
    public Packet(byte tag, byte[] data1, int start1, int end1, byte[] data2, int start2, int end2) {
        this.tag = tag;
        int l1 = end1 - start1;
        int l2 = end2 - start2;
        this.data = new byte[l1 + l2];
        DzArrays.copyRange(this.data, 0, data1, start1, end1);
        DzArrays.copyRange(this.data, l1, data2, start2, end2);
    }

    /**
     * Tag zero marks the bytes as raw data, which encode returns unchanged and unframed.
     */
    public static Packet ofPayload(byte... payload) {
        return new Packet((byte) 0, payload);
    }

    public static Packet fromBuffer(byte[] buffer, int size) {
        return fromRange(buffer, 0, size);
    }

    /**
     * When the range covers the whole array, that array is wrapped without copying; any narrower
     * range is copied into a new array first.
     */
    public static Packet fromRange(byte[] buffer, int fromIndex, int toIndex) {
        if (fromIndex == 0 && toIndex == buffer.length) {
            return Packet.ofPayload(buffer);
        }
        byte[] data = new byte[toIndex - fromIndex];
        DzArrays.copyRange(data, 0, buffer, fromIndex, toIndex);
        return Packet.ofPayload(data);
    }

    /**
     * 从打印机返回的数据中提取数据包
     *
     * @param buffer    包含多个数据包的数据
     * @param fromIndex 数据包在数据中的起始下标
     * @param toIndex   数据包在数据中的结束下标
     * @return 返回数据包，buffer数据不足时返回null，发生错误是抛出异常
     * @throws InvalidObjectException 数据格式错误
     */
    public static Packet parse(byte[] buffer, int fromIndex, int toIndex) throws InvalidObjectException {
        // Only a non-empty range is checked for the marker, so an empty range falls through to the
        // short-data null below.
        if (toIndex > fromIndex && buffer[fromIndex] != Packet.START_MARKER) {
            throw new InvalidObjectException("Package should start with 0x" + CodeCounter.toHex(Packet.START_MARKER));
        }
        // buffer数据不足
        if ((toIndex - fromIndex) < 4)
            return null;
        // The third byte selects the length form. At 0xC0 and above, its low six bits plus the
        // next byte give a 14-bit length with 5 bytes of framing; otherwise the byte is the length
        // itself with 4 bytes of framing. For example, C1 2C gives (0x01 << 8) + 0x2C = 300, so
        // 305 bytes must be present.
        if (CodeCounter.unsigned(buffer[fromIndex + 2]) >= 0xC0) {
            // buffer数据不足
            if ((toIndex - fromIndex) < 5)
                return null;
            int size = ((CodeCounter.unsigned(buffer[fromIndex + 2]) & 0x3F) << 8) + CodeCounter.unsigned(buffer[fromIndex + 3]);
            // buffer数据不足
            if ((toIndex - fromIndex) < size + 5)
                return null;
            // For an intact frame, checksum over tag, length, payload and the stored checksum byte
            // returns zero, because the stored byte is the complement of the sum before it; a
            // final byte of 0x88 skips this test.
            if (buffer[fromIndex + size + 4] != (byte) 0x88 && checksum(buffer, fromIndex + 1, fromIndex + size + 5) != 0) {
                throw new InvalidObjectException("Package CRC error!");
            }
            // Zero-length frames share EMPTY_DATA; otherwise the payload is copied out, so the
            // packet does not alias buffer.
            return size > 0
                    ? new Packet(buffer[fromIndex + 1], Arrays.copyOfRange(buffer, fromIndex + 4, fromIndex + size + 4))
                    : new Packet(buffer[fromIndex + 1]);
        } else {
            // Single-byte length, so a whole frame is size + 4 bytes: marker, tag, length, payload
            // and checksum.
            int size = CodeCounter.unsigned(buffer[fromIndex + 2]);
            // buffer数据不足
            if ((toIndex - fromIndex) < size + 4)
                return null;
            if (buffer[fromIndex + size + 3] != (byte) 0x88 && checksum(buffer, fromIndex + 1, fromIndex + size + 4) != 0) {
                throw new InvalidObjectException("Package CRC error!");
            }
            return size > 0
                    ? new Packet(buffer[fromIndex + 1], Arrays.copyOfRange(buffer, fromIndex + 3, fromIndex + size + 3))
                    : new Packet(buffer[fromIndex + 1]);
        }
    }

    /**
     * Writes length in the form that parse and readVarShort decode and returns the offset just
     * past it. For example, 200 writes 0xC0 0xC8 and returns offset + 2, while 50 writes 0x32 and
     * returns offset + 1.
     */
    public static int writeLength(byte[] buffer, int offset, short length) {
        int count = 0;
        if (length >= 0xC0) {
            buffer[offset + count++] = (byte) (0xC0 | (length >>> 8));
            buffer[offset + count++] = (byte) (length & 0xFF);
        } else {
            buffer[offset + count++] = (byte) length;
        }
        return offset + count;
    }

    /**
     * The int is narrowed to a short, so only its low 16 bits reach writeLength.
     */
    public static int writeLengthAt(byte[] buffer, int offset, int length) {
        return writeLength(buffer, offset, (short) length);
    }

    /**
     * Changes the markers for the whole process; from then on encode writes 0xAA while parse
     * expects 0xBB.
     */
    public static void setAltMarkers() {
        ENCODED_START = (byte) 0xAA;
        START_MARKER = (byte) 0xBB;
    }

    public static void resetMarkers() {
        ENCODED_START = 0x1F;
        START_MARKER = 0x1F;
    }

    /**
     * Compares only ENCODED_START, which is 0x1F after resetMarkers and 0xAA after setAltMarkers.
     */
    public static boolean isDefaultMarkers() {
        return ENCODED_START == 0x1F;
    }

    /**
     * Returns the bitwise complement of the unsigned byte sum over [start, end), truncated to a
     * byte; for example, bytes 0x01 0x02 sum to 3 and give 0xFC.
     */
    public static byte checksum(byte[] buffer, int start, int end) {
        int checksum = 0;
        for (int i = start; i < end; i++) {
            checksum += CodeCounter.unsigned(buffer[i]);
        }
        return (byte) (~checksum);
    }

    /**
     * Reads at param's cursor, or at index 0 when param is null. On success the cursor moves past
     * the byte; past the end, defaults is returned and the cursor is left unchanged.
     */
    public byte readByte(CodeCounter param, byte defaults) {
        int start = (param != null ? param.count : 0);
        byte i = defaults;
        if (start < length()) {
            i = this.data[start];
            if (param != null)
                param.count = start + 1;
        }
        return i;
    }

    public byte readByte() {
        return readByte(null, (byte) 0);
    }

    /**
     * Reads a big-endian pair when two bytes remain, so 0x01 0x02 gives 258. With only one byte
     * left, that byte alone is the value and the cursor advances by one.
     */
    public short readShort(CodeCounter param, short defaults) {
        int start = (param != null ? param.count : 0);
        short i = defaults;
        if (start + 2 <= length()) {
            i = (short) ((CodeCounter.unsigned(this.data[start]) << 8) | CodeCounter.unsigned(this.data[start + 1]));
            if (param != null)
                param.count = start + 2;
        } else if (start < length()) {
            i = (short) (CodeCounter.unsigned(this.data[start]));
            if (param != null)
                param.count = start + 1;
        }
        return i;
    }

    public short readShort() {
        return readShort(null, (short) 0);
    }

    /**
     * Decodes the writeLength form and advances the cursor by the bytes used; for example, 0xC1
     * 0x2C returns 300 and moves the cursor two bytes.
     */
    public short readVarShort(CodeCounter param, short defaults) {
        int start = (param != null ? param.count : 0);
        short i = defaults;
        if (start < length()) {
            i = (short) CodeCounter.unsigned(this.data[start]);
            // Both top bits set mark a two-byte value, as writeLength writes it. With only one byte
            // left, that byte is returned with its flag bits intact.
            if ((i & 0xC0) == 0xC0 && start + 2 <= length()) {
                i = (short) (((i & 0x3F) << 8) | CodeCounter.unsigned(this.data[start + 1]));
                if (param != null)
                    param.count = start + 2;
            } else {
                if (param != null)
                    param.count = start + 1;
            }
        }
        return i;
    }

    public short readVarShort() {
        return readVarShort(null, (short) 0);
    }

    /**
     * Reads at an explicit index, using a fresh counter instead of a caller-held cursor.
     */
    public int readIntFrom(int start, int defaults) {
        return readInt(new CodeCounter(start), defaults);
    }

    /**
     * Needs four bytes from the cursor; with fewer, defaults is returned and nothing moves. The
     * first byte becomes the top eight bits, so a first byte of 0x80 or more gives a negative int.
     */
    public int readInt(CodeCounter param, int defaults) {
        int start = (param != null ? param.count : 0);
        int i = defaults;
        if (start + 4 <= length()) {
            i = (CodeCounter.unsigned(this.data[start]) << 24) | (CodeCounter.unsigned(this.data[start + 1]) << 16) | (CodeCounter.unsigned(this.data[start + 2]) << 8) | CodeCounter.unsigned(this.data[start + 3]);
            if (param != null)
                param.count = start + 4;
        }
        return i;
    }

    public int readInt() {
        return readInt(null, 0);
    }

    public String readString() {
        return readStringOr(null);
    }

    /**
     * Decodes the whole payload and ignores any cursor position; it falls back to defaults for an
     * empty payload or when StringUtils.fromBytes gives null.
     */
    public String readStringOr(String defaults) {
        if (length() <= 0)
            return defaults;
        String s = StringUtils.fromBytes(this.data, 0, this.data.length);
        return s != null ? s : defaults;
    }

    /**
     * Each byte is widened unsigned, so 0xFF becomes 255; an empty payload gives null rather than
     * an empty array.
     */
    public int[] toIntArray() {
        int n = length();
        if (n <= 0)
            return null;
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = CodeCounter.unsigned(this.data[i]);
        }
        return result;
    }

    public int length() {
        return this.data.length;
    }

    /**
     * Must match what encode writes, since PacketBuffer checks free room with it before copying.
     * Under a nonzero tag, a 10-byte payload takes 14 bytes and a 200-byte payload takes 205.
     */
    public int encodedLength() {
        int size = length();
        if (this.tag == 0)
            return size;
        else if (size >= 0xC0)
            return size + 5;
        else
            return size + 4;
    }

    /**
     * For tag zero the payload array itself is returned, not a copy.
     */
    public byte[] encode() {
        if (this.tag == 0) {
            return this.data;
        } else {
            int result = 0;
            byte[] buffer = new byte[encodedLength()];
            buffer[result++] = ENCODED_START;
            buffer[result++] = this.tag;
            int size = length();
            if (size >= 0xC0) {
                buffer[result++] = (byte) (0xC0 | (size >>> 8));
                buffer[result++] = (byte) (size & 0xFF);
                DzArrays.copyRange(buffer, result, this.data, 0, size);
                result += size;
                // The checksum covers tag, length bytes and payload, starting after the start
                // marker.
                buffer[result++] = checksum(buffer, 1, result);
            } else {
                buffer[result++] = (byte) size;
                DzArrays.copyRange(buffer, result, this.data, 0, size);
                result += size;
                buffer[result++] = checksum(buffer, 1, result);
            }
            return buffer;
        }
    }

    /**
     * Prints the encoded frame, so the output depends on the current start marker.
     */
    public String toString() {
        return DzArrays.toHexString(this.encode(), DzArrays.HexSeperator.WithOx);
    }
}
