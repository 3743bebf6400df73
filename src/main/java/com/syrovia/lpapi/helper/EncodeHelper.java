/*
 * Turns a content string and a command code into a ZXing barcode or 2D symbol, then into an
 * Android Bitmap. normalizeContent sets the format field from the code and pads the content or
 * adds a check digit to it; encode reads that field, which defaults to QR_CODE. encode builds
 * hints from the instance fields, runs MultiFormatWriter and drops blank rows. encodeBitmap may
 * scale Data Matrix output, and matrixToBitmap crops the result to its dark pixels. The colours
 * are static, so setWhiteBackground on one instance changes the output of every instance.
 */
package com.syrovia.lpapi.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Locale;

public class EncodeHelper {
	/**
	 * TYPE_AUTO makes buildHints add a Data Matrix minimum size taken from the requested size;
	 * TYPE_MIN adds none.
	 */
	public enum EMinSizeType {
		TYPE_MIN,
		TYPE_AUTO
	}

	private String content;

	/**
	 * Sent as the error correction hint only when the format is QR_CODE.
	 */
	private ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L; // 二维码容错率
	private int margin = 0;

	public EncodeHelper(String content) {
		this.content = content;
	}

	/**
	 * Static and shared by all instances; matrixToBitmap treats a pixel as dark by comparing it
	 * with this value.
	 */
	private static int foregroundColor = Color.BLACK; // 前景色。
	private static int backgroundColor = Color.WHITE; // 背景色。

	/**
	 * Paints each module, then crops. The top and left edges come from the first dark pixel in the
	 * topmost dark row; the right and bottom edges are the largest x and y of any dark pixel.
	 * Example: dark pixels only at (3,2) and (7,5) give a crop from (3,2), 5 wide and 4 high.
	 */
	public static Bitmap matrixToBitmap(BitMatrix matrix) {

		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int defaultHeight = 0;
		boolean foundTop = false;
		int leftMargin = 0;
		int bottom = 0;
		int rightMargin = 0;
		int[] pixs = new int[w * h];

		for (int y = 0; y < h; ++y) {
			int offset = y * w;
			for (int x = 0; x < w; ++x) {
				pixs[offset + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
				if (pixs[offset + x] == foregroundColor) {
					if (!foundTop) {
						foundTop = true;
						defaultHeight = y;
						leftMargin = x;
					}
					if (x > rightMargin)
						rightMargin = x;
					if (y > bottom) {
						bottom = y;
					}
				}
			}
		}
		// An all-light matrix has no bounding box, so the caller gets null.
		if (!foundTop) {
			return null;
		}
		try {
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixs, 0, w, 0, 0, w, h);
			// The +1 makes the inclusive edge coordinates a pixel count.
			bitmap = Bitmap.createBitmap(bitmap, leftMargin, defaultHeight, rightMargin - leftMargin + 1, bottom - defaultHeight + 1);
			return bitmap;
		} catch (Exception ex) {

		}
		return null;

	}

	/**
	 * Negative scales become 1. Each set module (x,y) becomes an xScale by yScale block at
	 * (x*xScale, y*yScale); for a QR code both scales become the smaller one. Example: 21x21 at
	 * scale 3 gives 63x63.
	 */
	public static BitMatrix scaleMatrix(BitMatrix matrix, int xScale, int yScale, BarcodeFormat format) {
		if (xScale < 0) {
			xScale = 1;
		}
		if (yScale < 0) {
			yScale = 1;
		}
		if (xScale == 1 && yScale == 1) {
			return matrix;
		} else {
			if (format == BarcodeFormat.QR_CODE) {
				xScale = Math.min(xScale, yScale);
				yScale = xScale;
			}

			BitMatrix newMatrix = new BitMatrix(matrix.getWidth() * xScale, matrix.getHeight() * yScale);
			newMatrix.clear();
			// Here x walks the rows and y the columns, so get and setRegion receive (column, row).
			for (int x = 0; x < matrix.getHeight(); x++) {
				for (int y = 0; y < matrix.getWidth(); y++) {
					if (matrix.get(y, x)) {
						newMatrix.setRegion(xScale * y, yScale * x, xScale, yScale);
					}
				}
			}
			return newMatrix;
		}
	}

	/**
	 * True only for a non-empty string made entirely of the digits 0 to 9.
	 */
	private static boolean isNumeric(String content) {
		if (content == null || content.equals("")) {
			return false;
		}
		int num = 0;
		for (int i = 0; i < content.length(); ++i) {
			char c = content.charAt(i);
			if (c > '9' || c < '0') {
				break;
			}
			num++;
		}
		if (num == content.length()) {
			return true;
		}
		return false;
	}

	/**
	 * An empty content gives true and a null content gives false.
	 */
	public static boolean allCharsIn(String content, String keys) {
		if (content != null) {
			for (int i = 0; i < content.length(); i++) {
				char code = content.charAt(i);
				if (keys.indexOf(code) == -1)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Needs at least 12 digits and returns them plus a check digit. Even indexes weigh 1 and odd
	 * indexes weigh 3. Example: "400638133393" gives 20 + 3*23 = 89, and (10 - 9) % 10 = 1, so the
	 * result is "4006381333931".
	 */
	private static String addEan13CheckDigit(String content) {
		if (content.length() < 13) {
			int firstSum = 0;
			for (int m = 0; m < 12; m += 2) {
				firstSum += content.charAt(m) - 48;
			}
			int secondSum = 0;
			for (int n = 1; n < 12; n += 2) {
				secondSum += content.charAt(n) - 48;
			}
			firstSum += 3 * secondSum;
			firstSum %= 10;
			firstSum = 10 - firstSum;
			firstSum %= 10;
			content = content.substring(0, 12) + firstSum;
		}
		return content;
	}

	/**
	 * Acts only on 7 digits. Even indexes weigh 3 and odd indexes weigh 1. Example: "9638507"
	 * gives 3*24 + 14 = 86, and the check digit is 4.
	 */
	private static String addEan8CheckDigit(String content) {
		if (content.length() == 7) {
			int firstSum = 0;
			int l;
			for (l = 0; l < 7; l += 2) {
				firstSum += content.charAt(l) - 48;
			}
			int secondSum = 0;
			for (l = 1; l < 7; l += 2) {
				secondSum += content.charAt(l) - 48;
			}
			firstSum = 3 * firstSum + secondSum;
			firstSum %= 10;
			firstSum = 10 - firstSum;
			firstSum %= 10;
			content = content + firstSum;
		}
		return content;
	}

	private HashMap<EncodeHintType, Object> buildHints(int width, int height) {
		HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, charset);
		hints.put(EncodeHintType.MARGIN, margin);

		if (format == BarcodeFormat.QR_CODE) {
			hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
		} else if (format == BarcodeFormat.PDF_417) {
			hints.put(EncodeHintType.ERROR_CORRECTION, pdf417ErrorCorrection);
			hints.put(EncodeHintType.PDF417_COMPACTION, compaction);
		} else if (format == BarcodeFormat.DATA_MATRIX) {
			hints.put(EncodeHintType.DATA_MATRIX_SHAPE, shapeHint);

			if (minSizeType == EMinSizeType.TYPE_AUTO) {
				// Uses the smaller side, capped at 144, as a square minimum size. Example: 200x100
				// gives 100x100.
				int maxDimension = width < height ? width : height;
				if (maxDimension > 144) {
					maxDimension = 144;
				}
				Dimension dim = new Dimension(maxDimension, maxDimension);
				hints.put(EncodeHintType.MIN_SIZE, dim);
			}
		}
		return hints;

	}

	/**
	 * Returns null for a negative size or a null format, or when the writer throws. If only the
	 * trimming throws, the untrimmed matrix is returned.
	 */
	public BitMatrix encode(int width, int height) {
		if (width < 0 || height < 0) {
			return null;
		}

		if (format == null) {
			return null;
		}

		BitMatrix result = null;

		HashMap<EncodeHintType, Object> hints = buildHints(width, height);

		// Created on the first call and reused afterwards.
		if (writer == null) {
			writer = new MultiFormatWriter();
		}

		try {
			Log.i("123", "mContent:" + content);
			result = writer.encode(content, format, width, height, hints);

			int[] br = result.getBottomRightOnBit();
			int[] tl = result.getTopLeftOnBit();

			Log.i("EncodeHelper", String.format("result br[0]: %s ,br[1]: %s,tl[0]: %s,tl[1]: %s", br[0], br[1], tl[0], tl[1]));

			// 裁掉上下空白行
			BitMatrix bitmatrix = new BitMatrix(result.getWidth(), br[1] - tl[1] + 1);
			bitmatrix.clear();
			// Keeps rows tl[1] to br[1] at full width. Example: top row 4 and bottom row 45 give
			// 42 rows.
			for (int y = 0; y < bitmatrix.getHeight(); y++) {
				for (int x = 0; x < bitmatrix.getWidth(); x++) {
					if (result.get(x, tl[1] + y)) {
						bitmatrix.set(x, y);
					}
				}
			}
			result = bitmatrix;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * iLen is taken before any rewrite. An unknown cmd leaves the format and the content
	 * unchanged, and the possibly rewritten content is returned.
	 */
	public String normalizeContent(int cmd) {
		String str;
		int iLen = content.length();

		if (cmd == 60) {
			// 纯数字且长度为偶数时用 ITF，否则用 CODE 128
			if (allCharsIn(this.content, "0123456789") && this.content.length() % 2 == 0) {
				format = BarcodeFormat.ITF;
			} else {
				format = BarcodeFormat.CODE_128;
			}
			return this.content;
		}

		switch (cmd) {
		case 20: // UPC-A
			format = BarcodeFormat.UPC_A;

			// More than 12 characters are cut to 12. Fewer than 12 are padded with zeros to 11, so
			// "12345" becomes "00000012345" and ZXing supplies the check digit.
			if (this.content.length() >= 12) {
				str = this.content.substring(0, 12);
				this.content = str;
			} else if (this.content.length() < 12) {
				str = "000000000000".substring(0, 11 - this.content.length()) + this.content;
				this.content = str;
			}

			break;
		case 21: // UPC-E
			format = BarcodeFormat.UPC_E;

			// Seven characters whose first is neither 0 nor 1 get a 0 in place of that character;
			// 6 characters get a leading 0; fewer than 6 are zero-padded to 7.
			if (this.content.length() >= 8) {
				str = this.content.substring(0, 8);
				this.content = str;
			} else if (this.content.length() == 7) {
				char headChar = this.content.charAt(0);
				if (headChar != '0' && headChar != '1') {
					str = "0" + this.content.substring(1);
					this.content = str;
				}
			} else if (this.content.length() == 6) {
				str = "0" + this.content;
				this.content = str;
			} else if (this.content.length() < 6) {
				str = "0000000".substring(0, 7 - this.content.length()) + this.content;
				this.content = str;
			}

			break;
		case 22: // EAN-13
		case 23: // EAN-13 / EAN-8
			// Content that is not numeric keeps the old format. Lengths 9 to 12 and up to 5 are
			// padded to 12 with a check digit added, e.g. "12345" becomes "0000000123457". Lengths
			// 6 to 8 become EAN-13 for cmd 22 and EAN-8 for cmd 23, where 7 digits get a check
			// digit and 6 get a 0 and then one.
			if (isNumeric(this.content)) {
				if (iLen >= 13) {
					format = BarcodeFormat.EAN_13;
				} else if (iLen <= 12 && iLen > 8) {
					format = BarcodeFormat.EAN_13;
					str = "000000000000".substring(0, 12 - iLen) + this.content;
					this.content = str;
					str = addEan13CheckDigit(this.content);
					this.content = str;
				} else if (iLen <= 5) {
					format = BarcodeFormat.EAN_13;
					str = "000000000000".substring(0, 12 - iLen) + this.content;
					this.content = str;
					str = addEan13CheckDigit(this.content);
					this.content = str;
				} else if (cmd == 22) {
					format = BarcodeFormat.EAN_13;
					str = "000000000000".substring(0, 12 - iLen) + this.content;
					this.content = str;
					str = addEan13CheckDigit(this.content);
					this.content = str;
				} else {
					format = BarcodeFormat.EAN_8;
					if (iLen == 7) {
						str = addEan8CheckDigit(this.content);
						this.content = str;
					} else if (iLen == 6) {
						this.content = "0" + this.content;
						str = addEan8CheckDigit(this.content);
						this.content = str;
					}
				}
			}
			break;

		case 24:
		case 30: // CODE 39，不支持的字符用 CODE 128
			// Upper-casing comes first so lower-case letters can still pass the CODE 39 set; CODE 128
			// keeps the content as given.
			str = content.toUpperCase(Locale.getDefault());
			if (str.matches("[0-9A-Z-.$/+%]+")) {
				format = BarcodeFormat.CODE_39;
				content = str;
			} else {
				format = BarcodeFormat.CODE_128;
			}

			break;
		case 25: // ITF，奇数长度前补 0
			// Odd lengths get a leading 0, because ITF needs an even digit count: "12345" becomes
			// "012345".
			if (content.matches("[0-9]+")) {
				format = BarcodeFormat.ITF;
				if ((iLen & 1) == 1) {
					this.content = "0" + this.content;
				}
			} else {
				format = BarcodeFormat.CODE_128;
			}
			break;

		case 26: // CODABAR，补齐起始符和终止符
			if (content.matches("[0-9-$:/.+ABCD]+")) {
				format = BarcodeFormat.CODABAR;
				char start = content.charAt(0);
				char end = content.charAt(this.content.length() - 1);
				// end was read before this prefix, so "5" becomes "A5A".
				if (start != 'A' && start != 'B' && start != 'C' && start != 'D') {
					this.content = "A" + this.content;
				}
				// ZXing takes an end guard from the start guard's set, A to D.
				if (end != 'A' && end != 'B' && end != 'C' && end != 'D') {
					this.content = this.content + "A";
				}
			} else {
				format = BarcodeFormat.CODE_128;
			}

			break;

		case 27:
			format = BarcodeFormat.CODE_39;
			break;

		case 28:
			format = BarcodeFormat.CODE_128;
			break;

		case 29: // ISBN
			// Thirteen digits starting with 978 or 979 become EAN-13. Other 13-digit content, and
			// 11, 12 or more than 13 digits, keep the old format.
			if (content.matches("[0-9]+")) {
				if (iLen == 13) {
					String subString = this.content.substring(0, 3);
					if (subString.equals("978") || subString.equals("979")) {
						format = BarcodeFormat.EAN_13;
					}
				} else if (iLen <= 10) {
					// Pads to 10 digits (an ISBN-10), then 978, its first 9 digits and a new check
					// digit give the EAN-13.
					str = "0000000000".substring(0, 10 - iLen) + this.content;
					this.content = str;
					// Example: "0306406152" gives "978030640615", whose check digit is 7, so the
					// result is "9780306406157".
					this.content = addEan13CheckDigit("978" + this.content.substring(0, 9));
					format = BarcodeFormat.EAN_13;
				}
			} else {
				format = BarcodeFormat.CODE_128;
			}

			break;

		case 41:
			format = BarcodeFormat.QR_CODE;
			break;
		case 42:
			format = BarcodeFormat.DATA_MATRIX;
			break;

		case 43:
			format = BarcodeFormat.PDF_417;
			break;

		default:
			break;

		}

		return content;
	}

	/**
	 * Defaults to 0 and is sent only for PDF_417.
	 */
	private int pdf417ErrorCorrection;

	private Compaction compaction = Compaction.AUTO; // ZXing 3.4.1 takes no null compaction

	private MultiFormatWriter writer;

	private BarcodeFormat format = BarcodeFormat.QR_CODE;

	private String charset = "UTF-8";

	private SymbolShapeHint shapeHint = SymbolShapeHint.FORCE_NONE;

	private EMinSizeType minSizeType = EMinSizeType.TYPE_MIN;

	/**
	 * Writes the static background, so every instance uses the new value afterwards.
	 */
	public void setWhiteBackground(boolean white) {
		// true 时背景为透明白色
		backgroundColor = (white ? 0x00FFFFFF : Color.WHITE);
	}

	/**
	 * Returns null when encode fails or the matrix has no dark module. Only Data Matrix is scaled
	 * up, by a whole factor, when both ratios exceed 1; other formats keep the size ZXing
	 * returned.
	 */
	public Bitmap encodeBitmap(int width, int height) {
		BitMatrix bitMatrix = encode(width, height);
		if (bitMatrix == null) {
			return null;
		}

		if (format == BarcodeFormat.DATA_MATRIX) {
			// The height is the trimmed one from encode. Example: 100x100 requested with a 24x24
			// matrix gives scale 4 and 96x96.
			int xScale = width / bitMatrix.getWidth();
			int yScale = height / bitMatrix.getHeight();
			if (xScale > 1 && yScale > 1) {
				int scale = xScale < yScale ? xScale : yScale;
				bitMatrix = scaleMatrix(bitMatrix, scale, scale, format);
			}
		}

		return matrixToBitmap(bitMatrix);
	}
}
