/*
 * Stand-in for the crypto library handle that com.facebook.crypto.c_2 takes under the
 * short name util.b_2. The published one loads native code; this one uses the JVM's javax.crypto and
 * only checks that AES-GCM is there. No registry serves classes under this name.
 */
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class b_2
{
  public static final String TRANSFORMATION = "AES/GCM/NoPadding";

  public void a() throws CryptoInitializationException
  {
    try {
      Cipher.getInstance(TRANSFORMATION);
    } catch (GeneralSecurityException error) {
      throw new CryptoInitializationException(error);
    }
  }
}
