/*
 * Declares a plain address holder nested in the printer interface; its fields start as null and 0,
 * and nothing checks them.
 */
package com.syrovia.printer;

public interface IDzPrinter {
    /**
     * Where to connect: the printer's Bluetooth name and MAC address, and the address type as an
     * {@link IDzPrinter2.AddressType} code.
     */
    class PrinterAddress {
        public String name;
        public String address;
        public int addressType;
    }
}
