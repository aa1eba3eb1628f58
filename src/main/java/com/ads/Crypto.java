/*
 * A symmetric byte transform keyed by the UTF-8 bytes of a string.
 */
package com.ads;

import java.nio.charset.StandardCharsets;

final class Crypto {

    private Crypto() {
    }

    // XOR with the key's bytes in turn: the same call encrypts and decrypts.
    static byte[] transform(byte[] data, String key) {
        if (key == null || key.isEmpty()) {
            // A null or empty key returns the same input array itself, not a copy.
            return data;
        }
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats over the data: with a 3-byte key, data byte 4 is XORed with key byte
            // 4 % 3 = 1.
            result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return result;
    }
}
