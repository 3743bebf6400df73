/*
 * Builds printer parameters for a new connection. It copies a fixed default set, then overwrites
 * the fields known from the connection: address, address type, name, and a dpi derived from the
 * name. Without connection data the unchanged copy is returned.
 */
package com.syrovia.protocol;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter2;

/**
 * 打印机默认配置
 */
public final class PrinterDefaults {
    protected static final int[] PRIMARY_CODES = {2, 3, 0};
    protected static final int[] SECONDARY_CODES = {0x16, 0x0c};
    protected static final int[] TERTIARY_CODES = {0x11, 0x01};

    protected static final IDzPrinter2.PrinterParam DEFAULT_CONFIG = new IDzPrinter2.PrinterParam(2, "DPXX-XXXXXXXX",
            "2.0", "2.0.20160118", "", 0, 203, 384, 5, 2, 2, 300, 0, 15,
            17, PRIMARY_CODES, SECONDARY_CODES, TERTIARY_CODES, "", "", 0, 0, 0);

    /**
     * 将连接信息转换为基于默认配置的打印机配置
     */
    public static IDzPrinter2.PrinterParam toPrinterConfig(IDzPrinter.PrinterAddress connectConfig) {
        // Starts from DEFAULT_CONFIG.copy(), so the fields set below go to the returned object
        // instead of the static default.
        IDzPrinter2.PrinterParam printerConfig = DEFAULT_CONFIG.copy();
        if (connectConfig != null) {
            printerConfig.address = connectConfig.address;
            printerConfig.addressType = IDzPrinter2.AddressType.from(connectConfig.addressType);
            printerConfig.name = connectConfig.name;
            BluetoothUtils.PrinterInfo pi = new BluetoothUtils.PrinterInfo();
            // The dpi comes from whatever parsePrinterType stores in pi for this name, replacing
            // the default value.
            BluetoothUtils.parsePrinterType(printerConfig.name, pi);
            printerConfig.dpi = pi.dpi;
        }
        return printerConfig;
    }
}
