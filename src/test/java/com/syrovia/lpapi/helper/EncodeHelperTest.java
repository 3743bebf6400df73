/*
 * Encodes content with EncodeHelper for many command codes and decodes each bitmap back with
 * ZXing's MultiFormatReader. The tests check both the text normalizeContent returns and the format
 * and text that are actually read. Covered rewrites include padding, check digits, Codabar guards,
 * upper-casing, ISBN-10 to EAN-13, and falling back to CODE 128 when the content does not fit the
 * requested set.
 */
package com.syrovia.lpapi.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncodeHelperTest {
	/** Reads the barcode back with ZXing's reader, after adding the quiet zone that the helper crops. */
	private static String decode(Bitmap bitmap) throws Exception {
		// With a 40 px margin on each side, a 200 by 200 bitmap becomes a 280 by 280 white image.
		// getPixels writes into it at offset (40, 40), using the wider row stride.
		int w = bitmap.getWidth(), h = bitmap.getHeight(), m = 40, stride = w + 2 * m;
		int[] pixels = new int[stride * (h + 2 * m)];
		Arrays.fill(pixels, Color.WHITE);
		bitmap.getPixels(pixels, m * stride + m, stride, 0, 0, w, h);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(stride, h + 2 * m, pixels))));
			return result.getBarcodeFormat() + ":" + result.getText();
		} catch (NotFoundException e) {
			return "unread";
		}
	}

	@Test
	public void qrCodeBitmap() throws Exception {
		EncodeHelper helper = new EncodeHelper("Label 42: 标签");
		assertEquals("Label 42: 标签", helper.normalizeContent(41));
		Bitmap bitmap = helper.encodeBitmap(200, 200);
		// cropped to the symbol: a square with a dark finder pattern in the corner
		assertEquals(bitmap.getWidth(), bitmap.getHeight());
		assertEquals(Color.BLACK, bitmap.getPixel(0, 0));
		assertEquals("QR_CODE:Label 42: 标签", decode(bitmap));
	}

	@Test
	public void normalizeContentPerCommand() throws Exception {
		// Worked check for "12345" as EAN-13: padded to 000000012345, with weights 1, 3 from the
		// left the sum is 3 + 2 + 9 + 4 + 15 = 33, giving check digit (10 - 3) % 10 = 7. ZXing
		// reads a leading 0 as UPC-A and drops it.
		String[][] cases = {
				// command, content, normalized content, what the bitmap reads back as
				{"22", "400638133393", "4006381333931", "EAN_13:4006381333931"}, // check digit added
				{"22", "12345", "0000000123457", "UPC_A:000000123457"},         // padded; a leading 0 reads as UPC-A
				{"23", "5512345", "55123457", "EAN_8:55123457"},
				{"23", "123456", "01234565", "EAN_8:01234565"},
				{"20", "12345", "00000012345", "UPC_A:000000123457"},           // ZXing adds the check
				{"21", "123", "0000123", "UPC_E:0000123"},                      // padded; ZXing adds the check
				{"21", "", "0000000", "UPC_E:0000000"},
				{"21", "06543217", "06543217", "UPC_E:06543217"},               // check digit by the UPC-A rule
				{"25", "12345", "012345", "ITF:012345"},                        // odd length: leading 0
				{"60", "123456", "123456", "ITF:123456"},
				{"60", "123", "123", "CODE_128:123"},
				{"24", "ab-1", "AB-1", "CODE_39:AB-1"},
				{"30", "ab_1", "ab_1", "CODE_128:ab_1"},                        // not in CODE 39's set
				{"26", "123", "A123A", "CODABAR:123"},                          // both guards added
				{"26", "B12-3C", "B12-3C", "CODABAR:12-3"},                     // guards kept
				{"26", "12x", "12x", "CODE_128:12x"},
				{"29", "0306406152", "9780306406157", "EAN_13:9780306406157"},  // ISBN-10 to EAN-13
				{"29", "9780306406157", "9780306406157", "EAN_13:9780306406157"},
				{"42", "DM 1", "DM 1", "DATA_MATRIX:DM 1"},
				{"43", "PDF 417", "PDF 417", "PDF_417:PDF 417"},
		};
		for (String[] c : cases) {
			EncodeHelper helper = new EncodeHelper(c[1]);
			assertEquals(c[1], c[2], helper.normalizeContent(Integer.parseInt(c[0])));
			Bitmap bitmap = helper.encodeBitmap(300, 80);
			assertNotNull(c[1] + " gave no barcode", bitmap);
			String got = decode(bitmap);
			// startsWith is used because the text read back can run past the expected prefix. For
			// the UPC-E cases, the check digit ZXing adds follows the padded digits.
			assertTrue(c[1] + " read as " + got, got.startsWith(c[3]));
		}
	}
}
