/*
 * Stand-in for the entity type (the name encrypted data is bound to) that com.facebook.crypto.c_2
 * takes under the short name f. No registry serves classes under this name.
 */
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class f
{
  private final byte[] bytes;

  private f(byte[] bytes)
  {
    this.bytes = bytes;
  }

  public static f create(String name)
  {
    return new f(name.getBytes(StandardCharsets.UTF_8));
  }

  /** The bytes authenticated with the data: another entity cannot read it. */
  public byte[] getBytes()
  {
    return bytes;
  }
}
