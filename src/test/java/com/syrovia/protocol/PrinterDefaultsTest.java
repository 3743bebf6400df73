/*
 * Checks that PrinterDefaults.toPrinterConfig copies a PrinterAddress into a PrinterParam, maps
 * its numeric address type to an AddressType, takes the dpi from the printer name, and fills in
 * fixed defaults when given null. The test runs under Robolectric with a plain Application, so the
 * app's own Application start-up code never runs before it.
 */
package com.syrovia.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterDefaultsTest {
	@Test
	public void configFromAddress() {
		IDzPrinter.PrinterAddress address = new IDzPrinter.PrinterAddress();
		address.name = "LP-105431234";
		address.address = "00:11:22:33:44:55";
		address.addressType = 1;
		IDzPrinter2.PrinterParam config = PrinterDefaults.toPrinterConfig(address);
		assertEquals("LP-105431234", config.name);
		assertEquals("00:11:22:33:44:55", config.address);
		assertEquals(IDzPrinter2.AddressType.Classic, config.addressType);
		assertEquals(300, config.dpi); // digit 4 of the name
		// The width stays 384 even at 300 dpi, so it does not scale with the resolution.
		assertEquals(384, config.width);

		// the defaults stay as they were: no address, 203 dpi
		IDzPrinter2.PrinterParam defaults = PrinterDefaults.toPrinterConfig(null);
		assertEquals("DPXX-XXXXXXXX", defaults.name);
		assertEquals("", defaults.address);
		assertEquals(IDzPrinter2.AddressType.LowEnergy, defaults.addressType);
		assertEquals(203, defaults.dpi);
		// a name that is no printer's keeps 203 dpi; an unknown type code gives Unknown
		address.name = "Phone";
		// The same address object is reused and only the name and type code change, so each of the
		// two asserts below checks one of them.
		address.addressType = 9;
		config = PrinterDefaults.toPrinterConfig(address);
		assertEquals(203, config.dpi);
		assertEquals(IDzPrinter2.AddressType.Unknown, config.addressType);
	}
}
