/*
 * Stand-in for com.edw.LiteCrypt, a library that no registry serves, written from its callers
 * (Util and SendingService): standard Base64, and a reversible scramble of a text keyed by a seed.
 */
package com.edw;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class LiteCrypt {

    public static String base64enc(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    // XORs the text's UTF-8 bytes with a key stream drawn from the seed, then gives Base64
    public static String b64crypt(String text, int seed) {
        return base64enc(scramble(text.getBytes(StandardCharsets.UTF_8), seed));
    }

    public static String cryptb64(String text, int seed) {
        return new String(scramble(Base64.getDecoder().decode(text.trim()), seed), StandardCharsets.UTF_8);
    }

    private static byte[] scramble(byte[] data, int seed) {
        byte[] key = new byte[data.length];
        new Random(seed).nextBytes(key);
        for (int i = 0; i < data.length; i++) {
            key[i] ^= data[i];
        }
        return key;
    }
}
