/*
 * Reads a file's bytes through Util and checksums byte arrays with CRC-32.
 */
package com.valmevan.emptymate.other;

import java.io.File;
import java.util.zip.CRC32;

public class FileUtil {

    public static byte[] getBytes(File file) {
        return Util.getBytesArray(file);
    }

    // CRC-32 of the bytes as hexadecimal text
    public static String getCRC32(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // The hex text has no zero padding, so a checksum below 0x10000000 gives fewer than eight
        // digits.
        return Long.toHexString(crc.getValue());
    }
}
