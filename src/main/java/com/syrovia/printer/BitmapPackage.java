/*
 * Turns an Android bitmap into a list of printer command packets for one page. print() runs
 * applySettings(), which resets the state and queues the setup commands, then loadBitmap(), which
 * thresholds each pixel row and passes it to printRows(), then finishPage(). printRows() merges
 * consecutive identical rows into one pending run and blank rows into a pending feed, so rows are
 * only emitted by flushPrintRun() or skipLines() when the content changes. Emitted runs may be
 * plain bytes, run-length codes or a difference against the previous emitted line, chosen by
 * estimated size. Dot-width statistics gathered along the way are written back into a placeholder
 * page-size packet when the page ends.
 */
package com.syrovia.printer;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.syrovia.common.BitUtils;
import com.syrovia.common.CodeCounter;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.FeatureFlags;
import com.syrovia.common.Logger;
import com.syrovia.protocol.Packet;
import com.syrovia.protocol.PacketBuffer.PacketList;

@SuppressWarnings({"PointlessBooleanExpression", "RedundantIfStatement", "SameParameterValue"})
public class BitmapPackage {

    public static final Logger logger = Logger.getLogger("Bluetooth.BitmapPackage");
    // Global switch for the run-length and difference encodings; each instance also needs
    // rleEnabled and device support before it uses them.
    public static boolean supportSuperBitmap = FeatureFlags.getBoolean(
            R.string.DzPrinter_support_super_bitmap, true);

    // Run lengths addressed by a 4-bit code index; encodeRuns() splits a run greedily from the
    // largest entry, so any length can be expressed and most long runs take few codes.
    protected static final byte[] runLengthCodes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 24, 36, 48, 120};

    protected final int dpi;
    protected final int printerWidth;
    // Bytes per printer line; the constructor derives it from printerWidth, loadBitmap() may
    // shrink it to the bitmap's width, and encodeRuns() uses it as the size limit for encoded
    // output.
    protected int lineBytes = 48;
    // Bit 0x10 allows the run-length line encoding and bit 0x40 allows the difference encoding in
    // flushPrintRun().
    protected final int flags;

    public final boolean rleEnabled = Packet.isDefaultMarkers();
    // Cleared by the constructor when the device does not report support.
    public boolean superBitmapEnabled = supportSuperBitmap && rleEnabled;

    protected DzBitmap.Direction direction = DzBitmap.Direction.Normal;
    protected int threshold = 192;
    // Largest dot count of any single emitted line; minSfDots is the smallest non-zero one.
    protected int maxSfDots = 0;
    // Largest average dot count over the sliding window kept in widthRing.
    protected int maxLeDots = 0;
    protected int minSfDots = 0;
    protected int totalDots = 0;
    protected int leftMargin = 0;
    protected int rightMargin = 0;
    protected int topMargin = 0;
    protected int bottomMargin = 0;
    protected int sumLines = 0;
    protected int sumPrints = 0;
    protected int sumRleXs = 0;
    protected int sumRleDs = 0;
    protected int sumRepeats = 0;
    protected int rleXSaved = 0;
    protected int rleDSaved = 0;
    // Ring of per-line dot counts covering about 3 mm of paper; widthRingSum is the sum of its
    // entries and widthRingIndex the next slot to overwrite.
    protected int widthRingIndex;
    protected int widthRingSum;
    protected int[] widthRing;

    // Offset of the page-size packet inside the head buffer, recorded by applySettings() and
    // patched by finishPage().
    protected int dataOffset;
    protected PacketList commandBuffer;

    // In Line state the number of pending blank lines; in Print state the number of pending
    // repeats of printData.
    protected int lineCount;
    // Row of the pending run and its length with trailing zero bytes removed; the array is held by
    // reference, so callers must not reuse it for the next row.
    protected byte[] printData;
    protected int printLength;
    // Last emitted printed line, the base for the difference encoding; skipLines() clears it so a
    // line after a feed is compared with an all-zero line.
    protected byte[] prevData;
    protected int prevLength;
    protected LineAction lineAction;

    // None means no page is open, Line means blank lines are pending, Print means a run of
    // identical printed rows is pending.
    protected enum LineAction {
        None,
        Line,
        Print
    }

    // The line width in bytes rounds up, for example 384 dots give 48 bytes and 385 dots give 49.
    public BitmapPackage(int dpi, int printerWidth, boolean supportsSuperBitmap, int flags) {
        this.flags = flags;
        this.dpi = dpi;
        this.printerWidth = printerWidth;
        lineBytes = (this.printerWidth + 7) / 8;
        if (!supportsSuperBitmap) {
            superBitmapEnabled = false;
        }
        lineAction = LineAction.None;
    }

    // Bit 0x10 of the device flags says whether the printer accepts the run-length and difference
    // commands.
    public BitmapPackage(IDzPrinter2.PropertyBag ps) {
        this(ps.printerDPI, ps.printerWidth, (ps.deviceFlags & 0x10) != 0, ps.bitmapFlags);
    }

    // Encodes the first length bytes of a line as alternating runs of clear and set bits, most
    // significant bit first, into buffer, which must start zeroed. It returns the number of 5-bit
    // codes, or 0 when length is not positive or the codes would be larger than a raw line. A
    // final run of clear bits is never written.
    protected int encodeLine(byte[] line, int length, byte[] buffer) {
        if (length <= 0) return 0;

        CodeCounter counters = new CodeCounter();
        int running = 0, count = 0, mask = 0x80;

        // count holds the length of the current run and running tells whether it is a run of set
        // bits; when the bit value changes, the finished run is encoded and a new run of length 1
        // starts.
        for (int i = 0; ; ) {
            if ((line[i] & mask) != 0) {
                if (running != 0) {
                    ++count;
                } else if (encodeRuns(buffer, counters, false, count)) {
                    running = 1;
                    count = 1;
                } else {
                    return 0;
                }
            } else if (running == 0) {
                ++count;
            } else if (encodeRuns(buffer, counters, true, count)) {
                running = 0;
                count = 1;
            } else {
                return 0;
            }

            if (mask == 0x01) {
                mask = 0x80;
                if (++i < length) continue;
                break;
            }
            mask >>>= 1;
        }

        // Only a final run of set bits is flushed, so trailing clear bits are left implicit.
        if (running != 0 && !encodeRuns(buffer, counters, true, count)) {
            return 0;
        }

        int result = counters.count;
        return result;
    }

    // Encodes the bits that differ between prev and curr as run codes, in the same format as
    // encodeLine(), so set bits mark changed dots. prev may be null when prevLen is 0. It returns
    // the number of codes, or 0 when the result would be larger than a raw line.
    protected int encodeDiff(byte[] prev, int prevLen, byte[] curr, int currLen, byte[] buffer) {
        CodeCounter counters = new CodeCounter();
        int min = Math.min(prevLen, currLen);
        int i = 0;
        int runLength = 0;
        int index = 0;

        // Compares the shared prefix; on exit i equals min, so the tail loop below continues with
        // the next byte.
        if (min > 0) {
            int mask = 0x80;
            for (;;) {
                if ((curr[i] & mask) != (prev[i] & mask)) {
                    if (runLength != 0) {
                        ++index;
                    } else if (encodeRuns(buffer, counters, false, index)) {
                        runLength = 1;
                        index = 1;
                    } else {
                        return 0;
                    }
                } else if (runLength == 0) {
                    ++index;
                } else if (encodeRuns(buffer, counters, true, index)) {
                    runLength = 0;
                    index = 1;
                } else {
                    return 0;
                }

                if (mask == 0x01) {
                    if (++i >= min) break;
                    mask = 0x80;
                } else {
                    mask >>>= 1;
                }
            }
        }

        // Bits past the end of the shorter line are compared against zero
        if (prevLen != currLen) {
            byte[] longer;
            int length;
            if (prevLen < currLen) {
                longer = curr;
                length = currLen;
            } else {
                longer = prev;
                length = prevLen;
            }
            // The break above leaves mask at 0x01, so it is reset to start the tail at the high
            // bit of byte i.
            int mask = 0x80;
            for (;;) {
                if ((longer[i] & mask) != 0) {
                    if (runLength != 0) {
                        ++index;
                    } else if (encodeRuns(buffer, counters, false, index)) {
                        runLength = 1;
                        index = 1;
                    } else {
                        return 0;
                    }
                } else if (runLength == 0) {
                    ++index;
                } else if (encodeRuns(buffer, counters, true, index)) {
                    runLength = 0;
                    index = 1;
                } else {
                    return 0;
                }

                if (mask == 0x01) {
                    mask = 0x80;
                    if (++i < length) continue;
                    break;
                }
                mask >>>= 1;
            }
        }

        // A final run of unchanged bits is not written; only a pending run of changed bits is
        // flushed.
        if (runLength != 0 && !encodeRuns(buffer, counters, true, index)) {
            return 0;
        }

        int result = counters.count;
        return result;
    }

    protected void sendCommand(byte code) {
        appendCommand(new Packet(code));
    }

    protected void sendCommand(byte code, byte arg1) {
        appendCommand(new Packet(code, arg1));
    }

    protected void sendCommand(byte code, short arg2, boolean optimizeLength) {
        appendCommand(new Packet(code, arg2, optimizeLength));
    }

    // Wraps packed 5-bit codes in an encoded-start packet: start marker, command code, length
    // field holding the code count, then the packed bytes. For example 10 codes fill 50 bits, so 7
    // data bytes are copied.
    protected void sendCommandData(byte code, byte[] data, int length) {
        if (length <= 0) return;
        int lengthBits = length * 5;
        int lengthBytes = (lengthBits + 8 - 1) / 8;
        byte[] buffer = new byte[lengthBytes + 4 + 4];

        buffer[0] = Packet.ENCODED_START;
        buffer[1] = code;
        int pos = Packet.writeLengthAt(buffer, 2, length);
        DzArrays.copyRange(buffer, pos, data, 0, lengthBytes);
        pos += lengthBytes;
        appendCommand(Packet.fromBuffer(buffer, pos));
    }

    // Records that the next times printed lines each have dots set. It updates the single-line
    // maximum, the non-zero minimum and the total, then pushes the count into the ring and raises
    // maxLeDots if the window average grew. applySettings() must have allocated widthRing first.
    protected void updateWidthStats(int dots, int times) {
        if (maxSfDots < dots) {
            maxSfDots = dots;
        }
        if (dots > 0 && (minSfDots == 0 || minSfDots > dots)) {
            minSfDots = dots;
        }

        totalDots += dots * times;

        // A batch at least as long as the ring replaces every slot, so the average is just dots.
        if (times >= widthRing.length) {
            for (int i = 0; i < widthRing.length; ++i) {
                widthRing[i] = dots;
            }

            widthRingSum = widthRing.length * dots;
            if (maxLeDots < dots) {
                maxLeDots = dots;
            }
        } else {
            // The new values are added first and each overwritten slot is subtracted in the loop,
            // keeping widthRingSum equal to the sum of the ring.
            widthRingSum += dots * times;

            for (int i = 0; i < times; ++i) {
                widthRingSum -= widthRing[widthRingIndex];
                widthRing[widthRingIndex] = dots;

                if (++widthRingIndex >= widthRing.length) {
                    widthRingIndex = 0;
                }
            }

            if (maxLeDots < widthRingSum / widthRing.length) {
                maxLeDots = widthRingSum / widthRing.length;
            }
        }
    }

    // Starts a new page: resets every counter and the line state, creates a fresh command buffer
    // and queues the setup commands. Missing keys read as -1 and skip their command. It must run
    // before loadBitmap() or any row call.
    @SuppressWarnings("checkstyle:MagicNumber")
    protected void applySettings(Bundle settings) {

        if (settings == null) settings = new Bundle();
        logger.info("Start BitmapPackage");
        if (logger.isDebugEnabled()) {
            logger.debug(settings.toString());
            logger.debug("PrinterDPI   : " + dpi);
            logger.debug("PrinterWidth : " + printerWidth);
        }

        int value = 0;
        boolean isNegative = false;
        commandBuffer = new PacketList();

        // A margin in hundredths of a millimetre takes precedence and is converted to dots; for
        // example 300 at 203 dpi gives 3 × 203 / 25.4 ≈ 23.98, rounded to 24. Otherwise the pixel
        // key is used, and a missing value is clamped to 0.
        value = settings.getInt("RIGHT_MARGIN_01MM", -1);
        if (!(isNegative = value < 0)) rightMargin = Math.round(value / 100.0F * (dpi / 25.4F));
        if (isNegative) rightMargin = settings.getInt("RIGHT_MARGIN_PX", -1);
        rightMargin = Math.max(0, rightMargin);

        value = settings.getInt("TOP_MARGIN_01MM", -1);
        if (!(isNegative = value < 0)) topMargin = Math.round(value / 100.0F * (dpi / 25.4F));
        if (isNegative) topMargin = settings.getInt("TOP_MARGIN_PX", -1);
        topMargin = Math.max(0, topMargin);

        value = settings.getInt("BOTTOM_MARGIN_01MM", -1);
        if (!(isNegative = value < 0)) bottomMargin = Math.round(value / 100.0F * (dpi / 25.4F));
        if (isNegative) bottomMargin = settings.getInt("BOTTOM_MARGIN_PX", -1);
        bottomMargin = Math.max(0, bottomMargin);

        lineAction = LineAction.Line;
        // The top margin is issued as pending blank lines, so it is merged with any blank rows at
        // the top of the image.
        lineCount = 0 + topMargin;
        prevData = printData = null;
        prevLength = printLength = 0;
        // Ring length is 3 mm in lines rounded, for example 203 dpi gives 23.98 + 0.5, truncated
        // to 24.
        widthRing = new int[(int)(3 * dpi / 25.4 + 0.5)];
        widthRingIndex = widthRingSum = 0;
        maxSfDots = maxLeDots = minSfDots = totalDots = 0;
        sumLines = sumPrints = 0;
        sumRleXs = sumRleDs = sumRepeats = 0;
        rleXSaved = rleDSaved = 0;

        sendCommand((byte) 32);
        // Placeholder page size, overwritten in finishPage() once the dot counts are known
        dataOffset = commandBuffer.getHead().getPosition();
        // Both values start at 0x4000, the same base that finishPage() adds to the measured dot
        // counts.
        byte[] pageSizeBuffer = new byte[4];
        Packet.writeLength(pageSizeBuffer, 0, (short) 0x4000);
        Packet.writeLength(pageSizeBuffer, 2, (short) 0x4000);
        appendCommand(new Packet((byte) 37, pageSizeBuffer));

        value = settings.getInt("PRINT_DENSITY", -1);
        if (value >= 0 && value <= 0xFF) sendCommand((byte) 67, (byte)value);
        value = settings.getInt("PRINT_SPEED", -1);
        if (value >= 0 && value <= 0xFF) sendCommand((byte) 68, (byte)value);
        value = settings.getInt("GAP_TYPE", -1);
        if (value >= 0 && value <= 0xFF) sendCommand((byte) 66, (byte)value);

        // A pixel gap is converted to hundredths of a millimetre, for example 24 px at 203 dpi
        // gives 60960 / 203 = 300.
        value = settings.getInt("GAP_LENGTH_01MM", -1);
        if (value < 0) {
            value = settings.getInt("GAP_LENGTH_PX", -1);
            if (value >= 0) value = value * 2540 / dpi;
        }
        if (value >= 0) {
            // Values above 14 bits use a 3-byte form whose top two bits are set, capped at 22
            // bits.
            if (value > 0x3FFF) {
                value = Math.min(value, (1 << 22) - 1);
                byte[] bytes = new byte[] {(byte)(value >>> 16 | 0xC0), (byte)(value >>> 8), (byte)value};
                appendCommand(new Packet((byte) 69, bytes));
            } else {
                sendCommand((byte) 69, (short)value, true);
            }
        }
        value = settings.getInt("MOTOR_MODE", -1);
        if (value >= 0 && value <= 0xFF) sendCommand((byte) 71, (byte)value);
        value = settings.getInt("PRINT_DIRECTION", -1);
        direction = value >= 0 ? DzBitmap.Direction.fromDegrees(value) : DzBitmap.Direction.Normal;
        logger.debug("Direction    : " + direction.toString());
        // Only 1 to 254 are accepted; 0, 255 or a missing value fall back to 192.
        if ((value = settings.getInt("IMAGE_THRESHOLD", -1)) > 0 && value < 255) {
            threshold = value;
        } else {
            threshold = 192;
        }
        logger.debug("Threshold    : " + threshold);
    }

    protected void appendCommand(Packet item) {
        commandBuffer.appendPacket(item);
    }

    // Closes the page: flushes the pending state with the bottom margin, patches the page-size
    // packet and appends the end command. It returns false when no page is open, so a second call
    // does nothing.
    protected boolean finishPage() {
        //noinspection EnhancedSwitchMigration
        switch (lineAction) {
            case Line:
                skipLines(lineCount + bottomMargin);
                break;
            case Print:
                flushPrintRun();
                skipLines(bottomMargin);
                break;
            default:
                return false;
        }

        lineAction = LineAction.None;
        // The page-size packet is rebuilt with the measured maxima and its encoded bytes are
        // copied over the placeholder in the head buffer at dataOffset.
        byte[] pageSizeBuffer = new byte[4];
        Packet.writeLength(pageSizeBuffer, 0, (short) (0x4000 + maxSfDots));
        Packet.writeLength(pageSizeBuffer, 2, (short) (0x4000 + maxLeDots));
        byte[] compressedVersion = new Packet((byte) 37, pageSizeBuffer).encode();
        DzArrays.copyBytes(commandBuffer.getHead().getBuffer(), dataOffset, compressedVersion);
        sendCommand((byte) 40);

        int totalLines = sumLines + sumPrints + sumRleXs + sumRleDs;
        if (logger.isDebugEnabled()) {
            logger.debug("Line  Bytes  : " + lineBytes);
            logger.debug("Image Lines  : " + totalLines);
            logger.debug("Buffer Count : " + commandBuffer.count());
            logger.debug(" MaxSfDots   : " + maxSfDots);
            logger.debug(" MaxLEDots   : " + maxLeDots);
            logger.debug(" MinSfDots   : " + minSfDots);
            logger.debug(" TotalDots   : " + totalDots);
            logger.debug(" =============");
            logger.debug(" SumLines    : " + sumLines);
            logger.debug(" SumPrints   : " + sumPrints);

            if (rleEnabled) {
                logger.debug(" SumRLEXs    : " + sumRleXs);
                logger.debug(" SumRLEDs    : " + sumRleDs);
                logger.debug(" SumRepeats  : " + sumRepeats);
                logger.debug(" =============");
                logger.debug(" RLEXSaved   : " + rleXSaved);
                logger.debug(" RLEDSaved   : " + rleDSaved);
            }
        }
        logger.info(" Total Bytes : " + commandBuffer.totalLength());
        // The ratio compares queued command bytes with the raw size of all lines at lineBytes
        // each; if no lines were counted the division is by zero, which for doubles yields
        // Infinity or NaN rather than an exception.
        int bitmapBytes = lineBytes * totalLines;
        logger.info(" Image Bytes : " + bitmapBytes);
        logger.info(String.format("    Percent  : %.2f%%", commandBuffer.totalLength() * 100.0 / bitmapBytes));
        logger.info("End   BitmapPackage");
        return true;
    }

    // Adds blank lines: in Line state they only extend the pending count; in Print state the
    // pending run is emitted first and counting restarts from lines.
    protected boolean feedLines(int lines) {
        //noinspection EnhancedSwitchMigration
        switch (lineAction) {
            case Line:
                lineCount += lines;
                return true;
            case Print:
                flushPrintRun();
                printData = null;
                printLength = 0;
                lineCount = lines;
                lineAction = LineAction.Line;
                return true;

            default:
                return false;
        }
    }

    // Rotates the bitmap to the configured direction, queues the line-width and page-height
    // commands, then converts each row to 1-bit data with the most significant bit as the leftmost
    // dot and feeds it to printLine().
    protected boolean loadBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return false;
        }

        Bitmap normalizedBitmap = DzBitmap.rotateAndConvert(sourceBitmap,
                direction, Bitmap.Config.ARGB_8888);
        if (normalizedBitmap == null) return false;

        // Despite its name this holds bytes: margins plus image width, rounded up and capped at
        // the printer's byte width.
        int printerLineBits = (leftMargin + normalizedBitmap.getWidth() + rightMargin + 7) / 8;

        if (printerLineBits > (printerWidth + 7) / 8) {
            printerLineBits = (printerWidth + 7) / 8;
        }

        int bitmapLineBytes = (normalizedBitmap.getWidth() + 7) / 8;
        int height = normalizedBitmap.getHeight();
        int bitmapWidth;

        // A wider image is cut to the printer width; a narrower one shrinks lineBytes to its own
        // byte width.
        if (bitmapLineBytes > lineBytes) {
            bitmapLineBytes = lineBytes;
            bitmapWidth = lineBytes * 8;
        } else {
            lineBytes = bitmapLineBytes;
            bitmapWidth = normalizedBitmap.getWidth();
        }

        sendCommand((byte) 39, (short)printerLineBits, true);
        sendCommand((byte) 38, (short)(topMargin + height + bottomMargin), true);
        // The stride equals bitmapWidth, so when the image was cut only its left bitmapWidth
        // columns are read.
        int[] pixelData = new int[bitmapWidth * height];
        normalizedBitmap.getPixels(pixelData, 0, bitmapWidth, 0, 0, bitmapWidth, height);

        if (normalizedBitmap != sourceBitmap) {
            normalizedBitmap.recycle();
        }

        int dataIndex = 0;

        for (int h = 0; h < height; ++h) {
            // A new array is needed for each row because printRows() keeps a reference to it as
            // printData.
            byte[] lineData = new byte[bitmapLineBytes];

            for (int x = 0; x < bitmapWidth; ++x) {
                // Pixels whose gray value is at or below the threshold become dots; the default
                // 192 treats anything but fairly light pixels as dark.
                if (DzBitmap.toGray(pixelData[dataIndex++]) <= threshold) {
                    lineData[x / 8] |= 0x80 >>> x % 8;
                }
            }

            printLine(lineData);
        }

        return true;
    }

    // Builds the whole command list for one bitmap; the result is read through getBuffer().
    public boolean print(Bitmap sourceBitmap, Bundle settings) {
        applySettings(settings);
        if (!loadBitmap(sourceBitmap)) return false;
        return finishPage();
    }

    // Adds lineCount copies of a row, trimming trailing zero bytes first. A blank row becomes a
    // feed, a row equal to the pending run extends it, and any other row flushes the pending state
    // and starts a new run. It returns false when no page is open.
    protected boolean printRows(byte[] lineData, int lineCount) {
        if (lineAction == LineAction.None) {
            return false;
        }

        int lineLength;
        // Scans back from the last byte within lineBytes; for example {0x80, 0, 0} stops at index
        // 0, which becomes length 1 below.
        for (lineLength = Math.min(lineData.length, lineBytes); --lineLength >= 0; ) {
            if (lineData[lineLength] != 0) {
                break;
            }
        }

        if (lineLength < 0) {
            return feedLines(lineCount);
        } else {
            ++lineLength;
            //noinspection EnhancedSwitchMigration
            switch (lineAction) {
                case Line:
                    skipLines(this.lineCount);
                    break;
                case Print:
                    // Rows match only when both trimmed lengths and bytes are equal.
                    if (printLength != lineLength
                            || !DzArrays.rangeEquals(printData, lineData, 0, lineLength)) {
                        flushPrintRun();
                        break;
                    } else {
                        this.lineCount += lineCount;
                        return true;
                    }
                default:
                    return false;
            }

            // Starts the new pending run with this row.
            printData = lineData;
            printLength = lineLength;
            this.lineCount = lineCount;
            lineAction = LineAction.Print;
            return true;
        }
    }

    protected boolean printLine(byte[] lineData) {
        return printRows(lineData, 1);
    }

    // Appends the codes for one run to the packed stream, taking the largest table length that
    // fits each time; for example a run of 50 becomes 48 (index 14) then 2 (index 1). Codes for
    // set-bit runs add 16 to the index. It returns false once the codes would need more bits than
    // a raw line holds.
    protected boolean encodeRuns(byte[] buffer, CodeCounter counters, boolean isHigh, int runLength) {
        if (runLength <= 0) {
            return true;
        }

        // 5-bit run codes are packed most significant bit first
        int index = counters.count * 5 / 8;
        // i only moves down, and the table ends with 1, so any positive remainder is consumed.
        for (int i = runLengthCodes.length - 1; runLength > 0; ) {
            if (runLength >= runLengthCodes[i]) {
                runLength -= runLengthCodes[i];
                int code = i | (isHigh ? 16 : 0);
                // The count is raised before the check, so the code that would exceed the limit is
                // counted but not written.
                if ((++counters.count) * 5 > lineBytes * 8) {
                    return false;
                }

                //noinspection EnhancedSwitchMigration
                switch (counters.count % 8) {
                    // The new code count mod 8 gives its bit position: eight 5-bit codes fill
                    // exactly five bytes, and codes that cross a byte boundary are split between
                    // index and index + 1.
                    case 0:
                        buffer[index] |= (byte)code;
                        ++index;
                        break;
                    case 1:
                        buffer[index] |= (byte)(code << 3);
                        break;
                    case 2:
                        buffer[index] |= (byte)(code >>> 2);
                        ++index;
                        buffer[index] |= (byte)((code & 0x03) << 6);
                        break;
                    case 3:
                        buffer[index] |= (byte)(code << 1);
                        break;
                    case 4:
                        buffer[index] |= (byte)(code >>> 4);
                        ++index;
                        buffer[index] |= (byte)((code & 0x0F) << 4);
                        break;
                    case 5:
                        buffer[index] |= (byte)(code >>> 1);
                        ++index;
                        buffer[index] |= (byte)((code & 0x01) << 7);
                        break;
                    case 6:
                        buffer[index] |= (byte)(code << 2);
                        break;
                    case 7:
                        buffer[index] |= (byte)(code >>> 3);
                        ++index;
                        buffer[index] |= (byte)((code & 0x07) << 5);
                        break;
                }
            } else {
                --i;
            }
        }

        return true;
    }

    // Returns null rather than an empty list when no page has been built.
    public PacketList getBuffer() {
        return commandBuffer == null || commandBuffer.isEmpty() ? null : commandBuffer;
    }

    // Emits pending blank lines as feed commands and records them as zero-dot lines in the width
    // statistics.
    @SuppressWarnings("checkstyle:MagicNumber")
    protected void skipLines(int lines) {
        if (lines <= 0) return;

        updateWidthStats(0, lines);
        sumLines += lines;

        // Each full chunk sends 0x3FFF and subtracts 0x4000, so the command value is the line
        // count minus one.
        while (lines > 0x3FFF) {
            sendCommand((byte) 34, (short)0x3FFF, true);
            lines -= 0x4000;
        }

        if (lines > 0) {
            // Short feeds use a raw ESC J packet carrying the count itself, not count minus one.
            if (rleEnabled && lines <= 0xFF) {
                byte[] bytes = {0x1B, 0x4A, (byte)lines};
                appendCommand(Packet.ofPayload(bytes));
            } else {
                sendCommand((byte) 34, (short)(lines - 1), true);
            }
        }

        // After a feed the next difference is taken against nothing.
        prevLength = 0;
        prevData = null;
    }

    // Emits the pending run of identical rows. Leading zero bytes are sent as a skip count,
    // header, and the remaining lineLength bytes as data.
    @SuppressWarnings("checkstyle:MagicNumber")
    protected void flushPrintRun() {
        if (lineCount <= 0) return;

        byte[] data = printData;
        int lineCount = this.lineCount;
        int header = 0;
        while (header < printLength && data[header] == 0) header++;
        int lineLength = printLength - header;
        int sumDots = 0;

        for (int i = header; i < printLength; ++i) {
            sumDots += BitUtils.bitCount(data[i]);
        }

        updateWidthStats(sumDots, lineCount);

        // The plain repeat command is used when the compact encodings are off or before any plain
        // line has been printed on this page, so the first printed run always takes this path.
        if (!superBitmapEnabled || sumPrints <= 0) {
            sumPrints += lineCount;
            byte[] headerBuffer = new byte[4];

            int index = 0;
            index = Packet.writeLength(headerBuffer, index, (short)0x3FFF);
            index = Packet.writeLength(headerBuffer, index, (short)header);

            // Counts are also sent minus one; for example 20000 lines give one packet for 16384
            // lines and a second with the value 3615.
            while (lineCount > 0x3FFF) {
                appendCommand(new Packet((byte) 33,
                        headerBuffer, 0, index, data, header, printLength));
                lineCount -= 0x4000;
            }

            if (lineCount > 0) {
                --lineCount;
                index = 0;
                index = Packet.writeLength(headerBuffer, index, (short)lineCount);
                index = Packet.writeLength(headerBuffer, index, (short)header);
                appendCommand(new Packet((byte) 33,
                        headerBuffer, 0, index, data, header, printLength));
            }
        } else {
            byte[] xBuffer = new byte[lineBytes + 4];
            byte[] dBuffer = new byte[lineBytes + 4];
            int xLength = (flags & 0x10) != 0
                    ? encodeLine(data, printLength, xBuffer) : 0;
            int dLength = (flags & 0x40) != 0
                    ? encodeDiff(prevData, prevLength, data, printLength, dBuffer) : 0;
            // Estimated encoded sizes: plain line, run-length line, run-length difference
            int printCost = (header >= 0xC0 ? 4 : 3) + (lineLength >= 0xC0 ? 2 : 1) + lineLength;
            // A failed encoding costs lineBytes + 100, more than a plain line, so it is never
            // chosen. For example, with header 2 and 46 data bytes printCost is 50, while 20 codes
            // cost 13 + 3 = 16.
            int xCost = xLength <= 0 ? lineBytes + 100
                    : (xLength * 5 + 8 - 1) / 8 + (xLength >= 0xC0 ? 4 : 3);
            int dCost = dLength <= 0 ? lineBytes + 100
                    : (dLength * 5 + 8 - 1) / 8 + (dLength >= 0xC0 ? 4 : 3);

            // Ties between the two encodings go to the run-length line; either one must be
            // strictly smaller than the plain line.
            if (xCost < printCost && xCost <= dCost) {
                sumRleXs += lineCount;
                rleXSaved += printCost - xCost;
                sendCommandData((byte) 44, xBuffer, xLength);
            } else if (dCost < printCost) {
                sumRleDs += lineCount;
                rleDSaved += printCost - dCost;
                sendCommandData((byte) 45, dBuffer, dLength);
            } else {
                sumPrints += lineCount;
                byte[] headerBuffer = new byte[lineLength + 6];
                headerBuffer[0] = Packet.ENCODED_START;
                headerBuffer[1] = 43;
                int index = 2;
                index = Packet.writeLengthAt(headerBuffer, index, header);
                index = Packet.writeLengthAt(headerBuffer, index, lineLength);
                DzArrays.copyRange(headerBuffer, index, data, header, printLength);
                index += lineLength;
                appendCommand(Packet.fromBuffer(headerBuffer, index));
            }

            // The first copy is sent once; the other copies of the run use the repeat command.
            repeatLastLine(lineCount - 1);
        }

        // The emitted row becomes the base for the next difference encoding.
        prevData = printData;
        prevLength = printLength;
    }

    // Repeats the last emitted line count more times, sending count minus one in chunks of 16384.
    protected void repeatLastLine(int count) {
        if (count <= 0) return;

        sumRepeats += count;
        byte[] buffer = new byte[4];
        buffer[0] = Packet.ENCODED_START;
        buffer[1] = 46;

        while (count > 16383) {
            Packet.writeLength(buffer, 2, (short)16383);
            appendCommand(Packet.ofPayload(buffer));
            count -= 16384;
        }

        if (count > 0) {
            appendCommand(Packet.fromBuffer(buffer, Packet.writeLength(buffer, 2, (short)(count - 1))));
        }
    }

    // Reports packet count and byte total, or a fixed text when nothing has been built.
    @Override
    public String toString() {
        if (commandBuffer == null || commandBuffer.isEmpty()) {
            return "Empty Bitmap Package";
        } else {
            return "Bitmap Buffer Count : " + commandBuffer.count() +
                    ", Total Bytes : " + commandBuffer.totalLength();
        }
    }
}
