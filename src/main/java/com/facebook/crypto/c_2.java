/*
 * Wraps the stream engine held in c with byte-array helpers. a(byte[], f) pushes the whole input
 * through the wrapping output stream and returns what was collected, and b(byte[], f) drains the
 * wrapping input stream. The constructor builds the engine once from the key chain, native library
 * and config, and every method shares it.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.b_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2
{
  private final d c;
  private final com.facebook.crypto.a.a_2 a;
  private final b_2 b;
  
  public c_2(com.facebook.crypto.a.a_2 keyChain, b_2 nativeLibrary, CryptoConfig config)
  {
    this.a = new a_2(keyChain, config);
    this.b = nativeLibrary;
    this.c = new e(this.b, this.a, config);
  }
  
  public InputStream a(InputStream input, f params)
    throws IOException, CryptoInitializationException, KeyChainException
  {
    return this.c.a(input, params);
  }
  
  public OutputStream a(OutputStream output, f params, byte[] extra)
    throws IOException, CryptoInitializationException, KeyChainException
  {
    return this.c.a(output, params, extra);
  }
  
  /**
   * Reports whether b.a() completes; any Throwable, Errors included, is caught and turned into
   * false.
   */
  public boolean a()
  {
    try
    {
      this.b.a();
    }
    catch (Throwable error)
    {
      return false;
    }
    return true;
  }
  
  public byte[] a(byte[] data, f params)
    throws KeyChainException, CryptoInitializationException, IOException
  {
    // The encrypted output is larger than the input by the cipher overhead.
    com.facebook.crypto.c.a_2 output = new com.facebook.crypto.c.a_2(data.length + b());
   
    OutputStream stream = a(output, params, null);
    stream.write(data);
    // The result is read only after close, so anything the wrapping stream writes on close is
    // included.
    stream.close();
    return output.a();
  }
  
  /**
   * Package-private; returns the engine's size difference between input and output, which both
   * byte-array helpers use to presize their buffers.
   */
  int b()
  {
    return this.c.a();
  }
  
  public byte[] b(byte[] data, f params)
    throws KeyChainException, CryptoInitializationException, IOException
  {
    ByteArrayInputStream source = new ByteArrayInputStream(data);
    InputStream stream = a(source, params);
    // The capacity is input length minus b(); for a 100-byte input and b() of 28, it starts at 72.
    com.facebook.crypto.c.a_2 output = new com.facebook.crypto.c.a_2(data.length - b());
    byte[] buffer = new byte[1024];
    
    int read;
    // Copies in chunks of up to 1024 bytes until read returns -1; a read of 0 writes nothing and
    // loops again.
    for (;;)
    {
      read = stream.read(buffer);
      if (read == -1) {
        break;
      }
      output.write(buffer, 0, read);
    }
    stream.close();
    return output.a();
  }
}
