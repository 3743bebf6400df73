/*
 * Looks up Bluetooth devices through the default adapter and decides from a device's name whether
 * it is a printer and of which kind. parsePrinterType checks a configured list of legacy names,
 * then a digit serial after the last dash, validating a weighted check digit and reading link
 * type, an option flag and resolution into PrinterInfo. getPrinterDevices applies that test to the
 * bonded devices. Adapter failures are logged or swallowed and turned into null, false or empty
 * results.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.android.ResourceUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.StringUtils;
import com.syrovia.printer.R;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BluetoothUtils {
	public static final Logger log = Logger.getLogger("Bluetooth.Utils");

	public static BluetoothDevice getRemoteDevice(BluetoothAdapter adapter, String address) {
		if (adapter == null) {
			return null;
		}

		try {
			return adapter.getRemoteDevice(address);
		} catch (Exception e) {
			log.warn("", "BluetoothUtils.getRemoteDevice(.., %s) failed for %s", address, e.toString());
			return null;
		}
	}

	public static BluetoothDevice getRemoteDevice(String address) {
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter == null) {
				return null;
			}

			return getRemoteDevice(bluetoothAdapter, address);
		} catch (Throwable e) {
			log.warn("", "BluetoothUtils.getRemoteDevice(%s) failed for %s", address, e.toString());
			return null;
		}
	}

	public static enum PrinterType {
		/** 无效，表示传入的蓝牙设备名不对 */
		None,
		/** 老式打印机 */
		LSPP,
		/** SPP 打印机 */
		SPP,
		/** BLE 打印机 */
		BLE,
		/** SPP+BLE 双模打印机 */
		Dual,
	}

	public static class PrinterInfo {
		public PrinterType type = PrinterType.None;
		public boolean option = false;
		public int dpi = 203;
	}

	/**
	 * Read once when the class loads, through ResourceUtils, which yields null if the lookup
	 * fails.
	 */
	public static String legacyPrinterNames = ResourceUtils.getString(R.string.DzPrinter_legacy_printer_names);

	public static PrinterType parsePrinterType(String name, PrinterInfo info) {
		return parsePrinterType(name, true, info);
	}

	public static PrinterType parsePrinterType(String name, boolean tryLegacyType, PrinterInfo info) {
		if (TextUtils.isEmpty(name)) {
			return PrinterType.None;
		}

		if (tryLegacyType && com.syrovia.printer.PrinterConfig.isLegacyPrinterEnabled()) {
			String[] legacyNames = StringUtils.split(legacyPrinterNames);
			if (legacyNames != null && legacyNames.length > 0) {
				for (String legacyName : legacyNames) {
					if (name.equalsIgnoreCase(legacyName.trim())) {
						return PrinterType.LSPP;
					}
				}
			}
		}

		// The serial is everything after the last dash and must be at least 8 characters: for
		// P-02503700, l is 1 and 1 + 8 < 10. A missing dash or one at index 0 also gives None.
		int l = name.lastIndexOf('-');
		if (l <= 0 || l + 8 >= name.length()) {
			return PrinterType.None;
		}

		String ss = name.substring(l + 1);
		if (!TextUtils.isDigitsOnly(ss)) {
			return PrinterType.None;
		}

		// Index 3 is a check digit, skipped only for serials shorter than 9 with a 0 there;
		// P-02503700 qualifies.
		if (ss.length() < 9 && ss.charAt(3) == '0') {
			// 长度小于 9 且 ss[3] = '0' 表示没有 checkSum 校验信息。
		} else {
			// Weights are 2, 3 and 5 for digits 0 to 2, then 7 at even and 9 at odd indexes from 4
			// on; for 12345678 the sum is 23 + 35 + 54 + 49 + 72 = 233, and the table character at
			// 233 % 10 = 3 must equal digit 3.
			int s = (ss.charAt(0) - '0') * 2 + (ss.charAt(1) - '0') * 3 + (ss.charAt(2) - '0') * 5;
			for (int i = 4; i < ss.length(); ++i) {
				s += (ss.charAt(i) - '0') * ((i & 1) == 0 ? 7 : 9);
			}
			if ("5682904137".charAt(s % 10) != ss.charAt(3))
				return PrinterType.None;
		}

		PrinterType type;
		// Digits 1 and 2 form a number from 0 to 99 whose range picks the type: 00 to 19 SPP, 20
		// to 39 Dual, 40 to 59 BLE, 60 and up None; 02503700 has 25 and so is Dual.
		switch (Integer.parseInt(ss.substring(1, 3)) / 20) {
		case 0:
			type = PrinterType.SPP;
			break;
		case 1:
			type = PrinterType.Dual;
			break;
		case 2:
			type = PrinterType.BLE;
			break;
		default:
			return PrinterType.None;
		}

		if (info != null) {
			info.type = type;
			// Serials of 9 or more digits carry options in digit 4: 5 to 9 set option, and the
			// value mod 5 selects 305, 180, 203, 300 or 600 dpi, so 7 gives option on at 203 dpi.
			// Shorter serials reset both fields to the defaults.
			if (ss.length() >= 9) {
				int o = ss.charAt(4) - '0';
				info.option = o >= 5;
				switch (o % 5) {
				case 0:
					info.dpi = 305;
					break;
				case 1:
					info.dpi = 180;
					break;
				case 2:
				default:
					info.dpi = 203;
					break;
				case 3:
					info.dpi = 300;
					break;
				case 4:
					info.dpi = 600;
					break;
				}
			} else {
				info.option = false;
				info.dpi = 203;
			}
		}
		return type;
	}

	public static Set<BluetoothDevice> getBondedDevices() {
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter == null) {
				return null;
			}

			return bluetoothAdapter.getBondedDevices();
		} catch (Throwable e) {
			log.warn("", "BluetoothUtils.getBondedDevices() failed for %s", e.toString());
			return null;
		}
	}

	public static void cancelDiscovery() {
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Input stream, output stream and socket are closed in turn, each in its own try so one
	 * failure does not skip the rest.
	 */
	public static void closeSocket(BluetoothSocket s) {
		if (s != null) {
			try {
				s.getInputStream().close();
			} catch (Throwable t) {
			}
			try {
				s.getOutputStream().close();
			} catch (Throwable t) {
			}
			try {
				s.close();
			} catch (Throwable t) {
			}
		}
	}

	public static boolean pair(BluetoothDevice device) {
		boolean result = false;

		try {
			Method createBondMethod = device.getClass().getMethod("createBond");
			result = (Boolean) createBondMethod.invoke(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean setPin(BluetoothDevice device, String pin) {
		try {
			return setPin(device, pin.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean setPin(BluetoothDevice device, byte[] pin) {
		boolean result = false;

		try {
			Method setPinMethod = device.getClass().getMethod("setPin", byte[].class);
			// The Object cast makes invoke pass the byte array as the single argument rather than
			// spreading it as varargs.
			result = (Boolean) setPinMethod.invoke(device, (Object) pin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static PrinterType getPrinterType(BluetoothDevice device) {
		if (device == null) {
			return PrinterType.None;
		}

		return parsePrinterType(device.getName(), true, null);
	}

	public static String getRemoteDeviceName(BluetoothAdapter adapter, String macAddress) {
		try {
			BluetoothDevice device = getRemoteDevice(adapter, macAddress);
			if (device != null) {
				return device.getName();
			}
		} catch (Throwable e) {
		}
		return "";
	}

	public static String getRemoteDeviceName(String macAddress) {
		return getRemoteDeviceName(BluetoothAdapter.getDefaultAdapter(), macAddress);
	}

	public static boolean isPrinter(BluetoothDevice device) {
		return getPrinterType(device) != PrinterType.None;
	}

	/**
	 * Never returns null: with no adapter or no bonded printers the set is empty.
	 */
	public static Set<BluetoothDevice> getPrinterDevices() {
		Set<BluetoothDevice> bondedDevices = getBondedDevices();

		Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>();
		if (bondedDevices != null) {
			for (BluetoothDevice device : bondedDevices) {
				if (isPrinter(device)) {
					devices.add(device);
				}
			}
		}
		return devices;
	}
}
