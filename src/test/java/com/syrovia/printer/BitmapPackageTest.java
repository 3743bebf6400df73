/*
 * Builds BitmapPackage output from tiny bitmaps and parses the bytes back. One test checks the
 * plain-line layout together with Bundle settings for margins, density, gap and threshold. The
 * other enables run-length and difference line coding through a PropertyBag and checks which line
 * command each row gets.
 */
package com.syrovia.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DzArrays.HexSeperator;
import com.syrovia.protocol.Packet;
import com.syrovia.protocol.PacketBuffer.ChainedBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapPackageTest {
	/** Each row is a bit string, '1' a black pixel, '5' a mid-gray one. */
	private static Bitmap bitmap(String... rows) {
		Bitmap bitmap = Bitmap.createBitmap(rows[0].length(), rows.length, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[y].length(); x++) {
				char c = rows[y].charAt(x);
				bitmap.setPixel(x, y, c == '1' ? Color.BLACK : c == '5' ? Color.GRAY : Color.WHITE);
			}
		}
		return bitmap;
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(s);
		return sb.toString();
	}

	@Test
	public void plainLinesWithSettingsAndMargins() throws Exception {
		Bundle settings = new Bundle();
		// 100 hundredths of a millimetre is 1 mm, and 203 / 25.4 ≈ 7.99 rounds to 8 dots, matching
		// "J8" below.
		settings.putInt("TOP_MARGIN_01MM", 100); // 1 mm: 8 dots at 203 dpi
		settings.putInt("BOTTOM_MARGIN_PX", 3);
		settings.putInt("RIGHT_MARGIN_PX", 8);
		settings.putInt("PRINT_DENSITY", 5);
		// 24 px at 203 dpi is 3.0 mm, sent as 300 hundredths (0x12C). In two-byte form that is C1
		// 2C, seen in "69:C12C".
		settings.putInt("GAP_LENGTH_PX", 24); // 3 mm: 300
		settings.putInt("IMAGE_THRESHOLD", 100); // gray is not printed
		BitmapPackage pkg = new BitmapPackage(203, 384, false, 0);
		// Nothing is buffered until print runs.
		assertNull(pkg.getBuffer());
		assertTrue(pkg.print(bitmap(
				"1111111105000000",
				"1111111100000000",
				"0000000000000000",
				"0000000000100000"), settings));

		List<String> got = new ArrayList<>();
		for (ChainedBuffer block = pkg.getBuffer().getHead(); block != null; block = block.getNext()) {
			byte[] data = block.getBuffer();
			for (int i = 0; i < block.getPosition(); ) {
				// ESC J is not a packet frame, so it is read as three raw bytes with n in the
				// third byte.
				if (data[i] == 0x1B) { // ESC J n: feed n blank lines
					got.add("J" + data[i + 2]);
					i += 3;
					continue;
				}
				// Every other item must be a complete frame, and encodedLength advances past it to
				// the next one.
				Packet p = Packet.parse(data, i, block.getPosition());
				got.add(p.tag + ":" + DzArrays.toHexString(p.data, HexSeperator.None));
				i += p.encodedLength();
			}
		}
		// start, page size (max dots 8), density, gap, 3 bytes a line, 8 + 4 + 3 lines, then:
		// top margin, 2 lines FF, 1 blank, 1 line 20 after one empty byte, bottom margin, end
		assertEquals(Arrays.asList("32:", "37:C008C000", "67:05", "69:C12C", "39:03", "38:0F",
				"J8", "33:0100FF", "J1", "33:000120", "J3", "40:"), got);
	}

	@Test
	public void runLengthAndDifferenceLines() {
		IDzPrinter2.PropertyBag ps = new IDzPrinter2.PropertyBag();
		ps.printerDPI = 203;
		ps.printerWidth = 384;
		ps.deviceFlags = 0x10; // super bitmap
		ps.bitmapFlags = 0x50; // run-length and difference lines
		BitmapPackage pkg = new BitmapPackage(ps);
		// 64 pixels alternating black and white make 64 single-pixel runs, too many for either the
		// run-length or the difference coding.
		String alternate = repeat("10", 32);
		pkg.print(bitmap(
				"1" + repeat("0", 63),   // first line: always command 33
				alternate,               // too many runs for either coding: plain 43
				alternate.substring(0, 63) + "1", // one bit differs: difference 45
				repeat("1", 64),         // one long run: run-length 44
				repeat("1", 64)), null); // the same again: repeat 46

		StringBuilder hex = new StringBuilder();
		for (ChainedBuffer block = pkg.getBuffer().getHead(); block != null; block = block.getNext()) {
			// The hex is joined across all blocks, so a sequence split between two blocks still
			// matches.
			hex.append(DzArrays.toHexString(block.getBuffer(), 0, block.getPosition(), HexSeperator.None));
		}
		// 45: codes clear 48, 12, 3 and set 1 (5 bits each); 44: set 48, 12, 4; 46: one more line
		String expected = "1F2B0008AAAAAAAAAAAAAAAA" + "1F2D0472C500" + "1F2C03F6E6" + "1F2E00";
		// indexOf > 0 requires the line commands to come after some earlier bytes, not at offset
		// 0.
		assertTrue(hex.toString(), hex.indexOf(expected) > 0);
	}
}
