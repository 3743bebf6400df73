/*
 * Stand-in for the cipher-algorithm interface that com.facebook.crypto.c_2 calls under
 * the short name d. No registry serves classes under this name; written from c_2's calls only.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface d
{
  /** Reads the header from input and returns a stream of the plain bytes for entity. */
  InputStream a(InputStream input, f entity)
    throws IOException, CryptoInitializationException, KeyChainException;

  /** Writes the header to output and returns a stream that encrypts for entity; buffer may be null. */
  OutputStream a(OutputStream output, f entity, byte[] buffer)
    throws IOException, CryptoInitializationException, KeyChainException;

  /** Bytes the cipher text has beyond the plain text (header and tag). */
  int a();
}
