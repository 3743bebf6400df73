/*
 * Checks BluetoothUtils against Robolectric's shadow Bluetooth adapter. It covers filtering bonded
 * devices by name, pairing and PIN setting, and the name parser. The parser maps the digit suffix
 * after a '-' to a PrinterType and, for suffixes of 9 or more digits, fills PrinterInfo with a dpi
 * and an option flag. Digits are counted from 0 at the first digit after the '-'.
 */
package com.syrovia.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.syrovia.bluetooth.BluetoothUtils.PrinterInfo;
import com.syrovia.bluetooth.BluetoothUtils.PrinterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothUtilsTest {
	/**
	 * The name set on the shadow is what getName returns later, and that name is what
	 * parsePrinterType reads.
	 */
	private static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	@Test
	public void bondedPrintersAndPairing() throws Exception {
		// For "LP-105811234", digits 1-2 are "05", which falls in 00-19 and gives SPP. Digit 3 is
		// the check digit, and digit 4 is '1', which is below 5 (no option) and gives 1 % 5 = 1,
		// the second entry of 305, 180, 203, 300, 600, so 180 dpi.
		BluetoothDevice printer = device("00:11:22:33:44:55", "LP-105811234");
		BluetoothDevice phone = device("00:11:22:33:44:66", "My Phone");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(printer, phone)));

		// Only the device whose name parses as a printer is expected back. "My Phone" has no digit
		// suffix and is left out.
		assertEquals(Collections.singleton(printer), BluetoothUtils.getPrinterDevices());
		PrinterInfo info = new PrinterInfo();
		assertEquals(PrinterType.SPP, BluetoothUtils.parsePrinterType(printer.getName(), info));
		assertEquals(180, info.dpi);

		// With setCreatedBond(true) the shadow's bond request succeeds, so pair returns true. A
		// null device and a null PIN both give false rather than an exception.
		shadowOf(printer).setCreatedBond(true);
		assertTrue(BluetoothUtils.pair(printer));
		assertTrue(BluetoothUtils.setPin(printer, "0000"));
		// The PIN reaches the device as the UTF-8 bytes of the string.
		assertArrayEquals("0000".getBytes("UTF-8"), shadowOf(printer).getPin());
		assertFalse(BluetoothUtils.pair(null));
		assertFalse(BluetoothUtils.setPin(printer, (String) null));
	}

	@Test
	public void nameChecksumTypeAndLegacy() {
		// digit 3 is the check digit; an 8-digit suffix with '0' there carries none
		assertEquals(PrinterType.SPP, BluetoothUtils.parsePrinterType("A-10571234", null));
		// Same prefix as the line above, but digit 3 is '8' instead of '7', so the check fails and
		// no type is returned.
		assertEquals(PrinterType.None, BluetoothUtils.parsePrinterType("A-10581234", null));
		assertEquals(PrinterType.SPP, BluetoothUtils.parsePrinterType("A-10501234", null));
		// With 9 digits, a '0' at digit 3 no longer means "no check digit", so the check fails.
		assertEquals(PrinterType.None, BluetoothUtils.parsePrinterType("A-105091234", null));
		// digits 1-2: 00-19 SPP, 20-39 Dual, 40-59 BLE, 60 up none
		assertEquals(PrinterType.SPP, BluetoothUtils.parsePrinterType("A-11981234", null));
		assertEquals(PrinterType.Dual, BluetoothUtils.parsePrinterType("A-13021234", null));
		assertEquals(PrinterType.Dual, BluetoothUtils.parsePrinterType("A-13931234", null));
		assertEquals(PrinterType.BLE, BluetoothUtils.parsePrinterType("A-15991234", null));
		assertEquals(PrinterType.None, BluetoothUtils.parsePrinterType("A-16081234", null));
		// malformed: no '-', '-' first, fewer than 8 digits, not digits
		for (String name : new String[] {"10571234", "-10571234", "A-1057123", "A-1057123X", "", null}) {
			assertEquals(name, PrinterType.None, BluetoothUtils.parsePrinterType(name, null));
		}
		// legacy names: whole name, any case, only when asked
		assertEquals(PrinterType.LSPP, BluetoothUtils.parsePrinterType("lpl200", null));
		assertEquals(PrinterType.None, BluetoothUtils.parsePrinterType("LPL200", false, null));
		assertEquals(PrinterType.None, BluetoothUtils.parsePrinterType("LPL2000", null));
	}

	@Test
	public void dpiAndOptionDigit() {
		// 9+ digits: digit 4 >= 5 sets the option, digit 4 % 5 picks 305, 180, 203, 300, 600 dpi
		String[] names = {"A-105001234", "A-105811234", "A-105721234", "A-105431234", "A-105391234", "A-105551234"};
		// Digit 4 runs 0, 1, 2, 3, 9, 5. Taken % 5 this gives 0, 1, 2, 3, 4, 0, so the dpis are
		// 305, 180, 203, 300, 600, 305; only 9 and 5 reach 5 and set the option.
		int[] dpis = {305, 180, 203, 300, 600, 305};
		boolean[] options = {false, false, false, false, true, true};
		PrinterInfo info = new PrinterInfo();
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], PrinterType.SPP, BluetoothUtils.parsePrinterType(names[i], info));
			assertEquals(names[i], dpis[i], info.dpi);
			assertEquals(names[i], options[i], info.option);
		}
		// an 8-digit suffix resets them
		BluetoothUtils.parsePrinterType("A-10571234", info);
		assertEquals(203, info.dpi);
		assertFalse(info.option);
	}
}
