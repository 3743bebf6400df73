/*
 * Walks the README path end to end and prints results instead of asserting anything. EncodeHelper
 * turns text into a QR bitmap, BitmapPackage turns the bitmap into printer packets, and the
 * resulting PacketList is listed block by block.
 */
package com.syrovia.example;

import android.app.Application;
import android.graphics.Bitmap;

import com.syrovia.lpapi.helper.EncodeHelper;
import com.syrovia.printer.BitmapPackage;
import com.syrovia.protocol.PacketBuffer.ChainedBuffer;
import com.syrovia.protocol.PacketBuffer.PacketList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's README example: QR code -> printer commands -> the bytes sent to the printer.
 * Run: mvn -q test -Dtest=PrinterExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterExample {
	@Test
	public void printQrCode() throws Exception {
		EncodeHelper qr = new EncodeHelper("LABEL-0042");
		// normalizeContent is called before encodeBitmap here, as in every EncodeHelperTest case,
		// and its code picks the symbology that is then drawn.
		qr.normalizeContent(41); // 41: QR code
		Bitmap bitmap = qr.encodeBitmap(120, 120);
		System.out.println("QR bitmap: " + bitmap.getWidth() + " x " + bitmap.getHeight());

		// 384 dots at 203 dpi is about 48 mm of printable width (384 / 203 × 25.4).
		BitmapPackage commands = new BitmapPackage(203, 384, false, 0); // 203 dpi, 384 dots, plain lines
		commands.print(bitmap, null);                     // settings Bundle or null
		PacketList data = commands.getBuffer();           // what goes to the printer, block by block
		System.out.println(data.totalLength() + " bytes in " + data.count() + " blocks");
		// getPosition is how many bytes have been written to the block, and a null getNext ends
		// the chain.
		for (ChainedBuffer block = data.getHead(); block != null; block = block.getNext()) {
			System.out.println(block.getPosition() + " bytes: " + block); // the block's bytes as hex
		}
	}
}
