/*
 * Stand-in for the checked key chain that com.facebook.crypto.c_2 builds under the short
 * name a_2: it wraps the given key chain and refuses keys and IVs whose length does not match the
 * real CryptoConfig. No registry serves classes under this name.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.KeyChainException;

public class a_2 implements com.facebook.crypto.a.a_2
{
  private final com.facebook.crypto.a.a_2 keyChain;
  private final CryptoConfig config;

  public a_2(com.facebook.crypto.a.a_2 keyChain, CryptoConfig config)
  {
    this.keyChain = keyChain;
    this.config = config;
  }

  @Override
  public byte[] getCipherKey() throws KeyChainException
  {
    return check(keyChain.getCipherKey(), config.keyLength, "key");
  }

  @Override
  public byte[] getNewIV() throws KeyChainException
  {
    return check(keyChain.getNewIV(), config.ivLength, "IV");
  }

  private static byte[] check(byte[] value, int length, String what) throws KeyChainException
  {
    if (value == null || value.length != length) {
      throw new KeyChainException(what + " has " + (value == null ? 0 : value.length)
          + " bytes, " + length + " expected");
    }
    return value;
  }
}
