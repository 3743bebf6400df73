/*
 * Groups the printer interface's data types. AddressType maps an Android device-type code to an
 * enum constant by position. PrinterParam turns its int address type into that enum when built and
 * copies itself on request. PropertyBag holds values a connected printer reports.
 */
package com.syrovia.printer;

public interface IDzPrinter2 {
    /**
     * Kind of Bluetooth device behind an address; the codes are those of
     * android.bluetooth.BluetoothDevice.DEVICE_TYPE_*.
     */
    enum AddressType {
        /**
         * from() indexes values() by code, so the order of these constants is the code mapping;
         * reordering them changes it.
         */
        Unknown, Classic, LowEnergy, Dual;

        /**
         * Unknown for a code outside 0..3.
         */
        public static AddressType from(int code) {
            AddressType[] types = values();
            // e.g. from(2) gives LowEnergy, while from(-1) or from(7) gives Unknown rather than
            // throwing.
            return code >= 0 && code < types.length ? types[code] : Unknown;
        }
    }

    /**
     * A printer's configuration; the SDK reads name, address, addressType and dpi, the other fields
     * only hold the values they are given.
     */
    class PrinterParam implements Cloneable {
        public AddressType addressType;
        public String name;
        public String hardwareVersion;
        public String softwareVersion;
        public String address;
        public int deviceFlags;
        public int dpi;
        public int width;
        public int printDensity;
        public int printSpeed;
        public int gapType;
        public int gapLength;
        public int motorMode;
        public int bitmapFlags;
        public int protocolVersion;
        public int[] primaryCodes;
        public int[] secondaryCodes;
        public int[] tertiaryCodes;
        public String serialNumber;
        public String manufacturer;
        public int labelWidth;
        public int labelHeight;
        public int printDirection;

        /**
         * Many int parameters sit side by side, so two swapped arguments still compile; callers
         * must follow this order exactly.
         */
        public PrinterParam(int addressType, String name, String hardwareVersion, String softwareVersion,
                            String address, int deviceFlags, int dpi, int width, int printDensity,
                            int printSpeed, int gapType, int gapLength, int motorMode, int bitmapFlags,
                            int protocolVersion, int[] primaryCodes, int[] secondaryCodes,
                            int[] tertiaryCodes, String serialNumber, String manufacturer,
                            int labelWidth, int labelHeight, int printDirection) {
            // An unknown code becomes Unknown instead of failing.
            this.addressType = AddressType.from(addressType);
            this.name = name;
            this.hardwareVersion = hardwareVersion;
            this.softwareVersion = softwareVersion;
            this.address = address;
            this.deviceFlags = deviceFlags;
            this.dpi = dpi;
            this.width = width;
            this.printDensity = printDensity;
            this.printSpeed = printSpeed;
            this.gapType = gapType;
            this.gapLength = gapLength;
            this.motorMode = motorMode;
            this.bitmapFlags = bitmapFlags;
            this.protocolVersion = protocolVersion;
            // The arrays are stored by reference, so later changes the caller makes to them show
            // up here.
            this.primaryCodes = primaryCodes;
            this.secondaryCodes = secondaryCodes;
            this.tertiaryCodes = tertiaryCodes;
            this.serialNumber = serialNumber;
            this.manufacturer = manufacturer;
            this.labelWidth = labelWidth;
            this.labelHeight = labelHeight;
            this.printDirection = printDirection;
        }

        /**
         * A field-by-field copy; setting a field of the copy leaves this one unchanged.
         */
        public PrinterParam copy() {
            try {
                // Object.clone copies fields shallowly: the copy shares the three code arrays, so
                // changing an element in one changes it in the other.
                return (PrinterParam) clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen while the class implements Cloneable; the AssertionError marks the
                // branch as unreachable.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What a connected printer reports about itself, as BitmapPackage reads it.
     */
    class PropertyBag {
        /**
         * All four read 0 until something sets them.
         */
        public int printerDPI;
        public int printerWidth;
        public int deviceFlags;
        public int bitmapFlags;
    }
}
