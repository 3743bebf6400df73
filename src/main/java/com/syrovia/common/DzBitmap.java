/*
 * Bitmap helpers: convert pixels to gray, map an angle to a quarter-turn direction, rotate a
 * bitmap about its centre and copy it into another pixel config. rotateAndConvert chains
 * rotateBitmap and convertConfig and recycles the intermediate bitmap only when it is neither the
 * input nor the returned bitmap. A missing input or an out-of-memory error gives null.
 */
package com.syrovia.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public abstract class DzBitmap {
	public static int rgbToGray(int red, int green, int blue) {
		// The three weights sum to 65536, so shifting right by 16 gives a weighted average; e.g.
		// white (255,255,255) gives 255*65536 >> 16 = 255.
		red = red * 19661;
		green = green * 38666;
		blue = blue * 7209;
		// (assuming r, g and b each contain an 8 bit unsigned int)
		return (red + green + blue) >> 16 & 255;
	}

	public static int toGray(int argb) {
		int gray;
		// Fully transparent pixels are treated as white (255).
		if (Color.alpha(argb) == 0)
			gray = 255;
		else
			gray = rgbToGray(Color.red(argb), Color.green(argb), Color.blue(argb));

		return gray;
	}

	public enum Direction {
		Normal(0), Right90(90), Rotate180(180), Left90(270);

		private final int degrees;

		Direction(int degrees) {
			this.degrees = degrees;
		}

		public static Direction fromDegrees(int degrees) {
			// Negative angles wrap into 1..360; e.g. -90 gives 270 (Left90), 450 gives 90
			// (Right90), and -360 gives 360, which falls to Normal.
			degrees = degrees < 0 ? (360 - (-degrees % 360)) : (degrees % 360);
			switch (degrees) {
			// Values 1 to 3 are also accepted as quarter-turn counts.
			case 1:
			case 90:
				return Right90;
			case 2:
			case 180:
				return Rotate180;
			case 3:
			case 270:
				return Left90;
			default:
				break;
			}
			return Normal;
		}

		public int getDegrees() {
			return degrees;
		}
	}

	public static final Bitmap convertConfig(Bitmap bitmap, Bitmap.Config config) {
		if (bitmap == null) return null;

		// Returns the same instance when the config already matches, so callers must not assume a
		// copy.
		if (bitmap.getConfig() == config) {
			return bitmap;
		}

		try {
			Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);

			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setDither(false);
			p.setFilterBitmap(true);

			new Canvas(result).drawBitmap(bitmap, 0, 0, p);
			return result;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final Bitmap rotateBitmap(Bitmap bitmap, Direction direction) {
		if (bitmap == null) return null;

		Matrix m = new Matrix();
		// Rotates about the bitmap centre; createBitmap then sizes the output to the rotated
		// bounds, so 90° swaps width and height.
		m.setRotate(direction.getDegrees(), bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
		try {
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final Bitmap rotateAndConvert(Bitmap bitmap, Direction direction, Bitmap.Config config) {
		Bitmap result = rotateBitmap(bitmap, direction);
		Bitmap newResult = convertConfig(result, config);
		if (result != null && result != bitmap && result != newResult) {
			result.recycle();
		}
		return newResult;
	}

}
