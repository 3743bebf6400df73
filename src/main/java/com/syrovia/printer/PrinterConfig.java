/*
 * Holds one constant switch: isLegacyPrinterEnabled reads no configuration and returns true.
 */
package com.syrovia.printer;

/**
 * SDK-wide printer switches.
 */
public final class PrinterConfig {
    /**
     * Legacy printers are those named in R.string.DzPrinter_legacy_printer_names; the SDK always
     * looks them up.
     */
    public static boolean isLegacyPrinterEnabled() {
        return true;
    }
}
