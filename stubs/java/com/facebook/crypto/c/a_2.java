/*
 * Stand-in for the fixed-size byte output stream that com.facebook.crypto.c_2 uses under
 * the short name c.a_2: it holds at most the size given, a() returns what was written. No registry
 * serves classes under this name.
 */
package com.facebook.crypto.c;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class a_2 extends OutputStream
{
  private final byte[] buffer;
  private int count;

  public a_2(int size)
  {
    buffer = new byte[size];
  }

  @Override
  public void write(int b) throws IOException
  {
    write(new byte[] { (byte) b }, 0, 1);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException
  {
    if (len > buffer.length - count) {
      throw new IOException("more than " + buffer.length + " bytes written");
    }
    System.arraycopy(b, off, buffer, count, len);
    count += len;
  }

  public byte[] a()
  {
    return count == buffer.length ? buffer : Arrays.copyOf(buffer, count);
  }
}
