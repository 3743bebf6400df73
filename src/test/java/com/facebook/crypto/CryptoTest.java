/*
 * Builds a c_2 with a random key of a chosen length and a fresh random IV on every call, then
 * checks round trips through a and b under f entities. Output must come back only under the same
 * entity, must differ between two calls on the same input, and must be refused after a one-bit
 * change or when the key has the wrong length.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.b_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class CryptoTest {
    private static final SecureRandom random = new SecureRandom();

    /**
     * The IV length always follows CryptoConfig.KEY_256, whatever keyLength is, so crypto(16)
     * pairs a 16-byte key with the KEY_256 config. keyOfWrongLengthRefused depends on that
     * pairing.
     */
    private static c_2 crypto(int keyLength) {
        byte[] key = new byte[keyLength];
        random.nextBytes(key);
        return new c_2(new com.facebook.crypto.a.a_2() {
            public byte[] getCipherKey() {
                return key;
            }

            public byte[] getNewIV() {
                byte[] iv = new byte[CryptoConfig.KEY_256.ivLength];
                random.nextBytes(iv);
                return iv;
            }
        }, new b_2(), CryptoConfig.KEY_256);
    }

    /**
     * Passes only when b throws IOException. A normal return reaches fail, and any other exception
     * propagates and fails the test.
     */
    private static void assertRefused(c_2 crypto, byte[] data, f entity) throws Exception {
        try {
            crypto.b(data, entity);
            fail("read");
        } catch (IOException expected) {
        }
    }

    @Test
    public void roundTripBoundToEntityAndBytes() throws Exception {
        c_2 crypto = crypto(32);
        assertTrue(crypto.a());
        byte[] plain = "桩号 K12+300".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = crypto.a(plain, f.create("locks"));
        // The test expects the output to be exactly b() bytes longer than the input.
        assertEquals(plain.length + crypto.b(), sealed.length);
        assertArrayEquals(plain, crypto.b(sealed, f.create("locks")));
        assertFalse("a new IV each time", Arrays.equals(sealed, crypto.a(plain, f.create("locks"))));

        // Reading with a different entity name must be refused, so the entity is part of what b
        // checks.
        assertRefused(crypto, sealed, f.create("oauth_data"));
        for (int i : new int[] {0, sealed.length - 3}) { // the version byte, the tag
            byte[] changed = sealed.clone();
            changed[i] ^= 1;
            assertRefused(crypto, changed, f.create("locks"));
        }
    }

    @Test(expected = KeyChainException.class)
    public void keyOfWrongLengthRefused() throws Exception {
        crypto(16).a(new byte[] {1}, f.create("locks"));
    }
}
