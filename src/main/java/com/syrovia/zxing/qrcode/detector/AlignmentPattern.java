/*
 * A ResultPoint subtype whose only constructor places the point at the origin (0, 0).
 */
package com.syrovia.zxing.qrcode.detector;

import com.google.zxing.ResultPoint;

public final class AlignmentPattern extends ResultPoint {

  protected AlignmentPattern() {
    super(0f, 0f);
  }

}
