/*
 * Stand-in for the AES-GCM cipher algorithm that com.facebook.crypto.c_2 builds under the
 * short name e. The published one runs native code; this one does the work with javax.crypto. No
 * registry serves classes under this name.
 *
 * Layout: version byte, cipher id of the CryptoConfig, IV, cipher text, tag. The header and the
 * entity's bytes are authenticated, so another entity or any changed byte fails the read.
 */
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.b_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the whole cipher text and decrypts it at once before returning, so all of it is held in
 * memory and a failed tag check throws here, unlike Conceal's native stream, which decrypts as it
 * is read and fails only at the end of the stream.
 */
public class e implements d
{
  private static final byte VERSION = 1;

  private final b_2 library;
  private final com.facebook.crypto.a.a_2 keyChain;
  private final CryptoConfig config;

  public e(b_2 library, com.facebook.crypto.a.a_2 keyChain, CryptoConfig config)
  {
    this.library = library;
    this.keyChain = keyChain;
    this.config = config;
  }

  @Override
  public InputStream a(InputStream input, f entity)
    throws IOException, CryptoInitializationException, KeyChainException
  {
    library.a();
    byte[] header = new byte[2 + config.ivLength];
    new DataInputStream(input).readFully(header);
    if (header[0] != VERSION || header[1] != config.cipherId) {
      throw new IOException("unknown version " + header[0] + " or cipher id " + header[1]);
    }
    Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOfRange(header, 2, header.length), header, entity);
    ByteArrayOutputStream rest = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    for (int read; (read = input.read(buffer)) != -1; ) {
      rest.write(buffer, 0, read);
    }
    try {
      return new ByteArrayInputStream(cipher.doFinal(rest.toByteArray()));
    } catch (GeneralSecurityException error) {
      throw new IOException("data refused: wrong entity, key or changed bytes", error);
    }
  }

  @Override
  public OutputStream a(OutputStream output, f entity, byte[] buffer)
    throws IOException, CryptoInitializationException, KeyChainException
  {
    library.a();
    byte[] iv = keyChain.getNewIV();
    byte[] header = new byte[2 + iv.length];
    header[0] = VERSION;
    header[1] = config.cipherId;
    System.arraycopy(iv, 0, header, 2, iv.length);
    final Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, header, entity);
    output.write(header);
    return new FilterOutputStream(output)
    {
      @Override
      public void write(int b) throws IOException
      {
        write(new byte[] { (byte) b }, 0, 1);
      }

      @Override
      public void write(byte[] b, int off, int len) throws IOException
      {
        byte[] part = cipher.update(b, off, len);
        if (part != null) {
          out.write(part);
        }
      }

      @Override
      public void close() throws IOException
      {
        try {
          out.write(cipher.doFinal());
        } catch (GeneralSecurityException error) {
          throw new IOException(error);
        }
        out.close();
      }
    };
  }

  @Override
  public int a()
  {
    return 2 + config.ivLength + config.tagLength;
  }

  private Cipher cipher(int mode, byte[] iv, byte[] header, f entity) throws IOException, KeyChainException
  {
    byte[] key = keyChain.getCipherKey();
    try {
      Cipher cipher = Cipher.getInstance(b_2.TRANSFORMATION);
      cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(config.tagLength * 8, iv));
      cipher.updateAAD(header);
      cipher.updateAAD(entity.getBytes());
      return cipher;
    } catch (GeneralSecurityException error) {
      throw new IOException(error);
    }
  }
}
