/*
 * Stand-in for the key-chain interface that com.facebook.crypto.c_2 takes under the
 * short name a.a_2. No registry serves classes under this name; written from c_2's calls.
 */
package com.facebook.crypto.a;

import com.facebook.crypto.exception.KeyChainException;

public interface a_2
{
  byte[] getCipherKey() throws KeyChainException;

  /** A fresh IV for each encryption. */
  byte[] getNewIV() throws KeyChainException;
}
