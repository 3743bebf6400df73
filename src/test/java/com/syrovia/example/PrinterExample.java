package com.syrovia.example;

import android.app.Application;
import android.graphics.Bitmap;

import com.syrovia.lpapi.helper.EncodeHelper;
import com.syrovia.printer.BitmapPackage;
import com.syrovia.protocol.Packet;
import com.syrovia.protocol.PacketBuffer.ChainedBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's README example: QR code -> printer commands -> packets read back.
 * Run: mvn -q test -Dtest=PrinterExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterExample {
	@Test
	public void printQrCode() throws Exception {
		EncodeHelper qr = new EncodeHelper("LABEL-0042");
		qr.normalizeContent(41); // 41: QR code
		Bitmap bitmap = qr.encodeBitmap(120, 120);
		System.out.println("QR bitmap: " + bitmap.getWidth() + " x " + bitmap.getHeight());

		BitmapPackage commands = new BitmapPackage(203, 384, false, 0); // 203 dpi, 384 dots, plain lines
		commands.print(bitmap, null);
		for (ChainedBuffer block = commands.getBuffer().getHead(); block != null; block = block.getNext()) {
			for (int i = 0; i < block.getPosition(); ) {
				Packet packet = Packet.parse(block.getBuffer(), i, block.getPosition());
				System.out.println("command " + packet.tag + ", " + packet.length() + " data bytes");
				i += packet.encodedLength();
			}
		}
	}
}
