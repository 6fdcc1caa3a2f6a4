package com.ibm.teamz.fileagent.internal.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Unsynchronized output stream that collects the written data in a byte array.
 *
 */
public class UnsynchronizedByteArrayOutputStreamEE extends OutputStream {
	
    private static final int EOF = -1;

  /** The buffer where data is stored. */
  protected byte buffer[];

  /** The number of valid bytes in the buffer. */
  protected int pos;

  /** Creates a new byte array output stream. The buffer capacity is initially 32 bytes, though its size increases if necessary. */
  public UnsynchronizedByteArrayOutputStreamEE() {
    this(32);
  }

  /**
   * Creates a new byte array output stream, with a buffer capacity of the specified size, in bytes.
   *
   * @param size
   *          the initial size
   */
  public UnsynchronizedByteArrayOutputStreamEE(int size) {
    allocateBuffer(size);
  }

  /**
   * reallocate relies on this method replacing the buffer field. An override must assign an array
   * of at least size bytes.
   */
  protected void allocateBuffer(int size) {
    buffer = new byte[size];
  }

  /**
   * Increases buffer size to accommodate more data, keeping the valid bytes.
   *
   * @param newsize
   *          the new size
   */
  protected void reallocate(int newsize) {
    // The old array is kept because allocateBuffer overwrites the field. Only the first pos bytes
    // are copied, so newsize must be at least pos.
    byte newbuf[] = buffer;
    allocateBuffer(newsize);
    System.arraycopy(newbuf, 0, buffer, 0, pos);
  }

  /**
   * Writes the specified byte to this byte array output stream.
   *
   * @param b
   *          the byte to be written.
   */
  public void write(int b) throws IOException {
    if (pos == buffer.length) {
      // Adding pos + 1 covers a zero-capacity buffer, where doubling 0 stays 0. Otherwise capacity
      // doubles, for example 32 to 64.
      reallocate(Math.max(pos * 2, pos + 1));
    }
    buffer[pos++] = (byte) b;
  }

  /**
   * Writes <code>len</code> bytes from the specified byte array starting at offset <code>off</code> to this byte array output stream.
   *
   * @param b
   *          the data.
   * @param off
   *          the start offset in the data.
   * @param len
   *          the number of bytes to write.
   */
  public void write(byte b[], int off, int len) throws IOException {
    if ((buffer.length - pos) < len) {
      // Doubling keeps growth amortized, and pos + len covers large writes. Example: capacity 32,
      // pos 30, len 10 gives max(40, 64) = 64.
      reallocate(Math.max(pos + len, buffer.length * 2));
    }

    System.arraycopy(b, off, buffer, pos, len);
    pos += len;
  }

  /**
   * Writes the entire contents of this byte array output stream to the specified output stream.
   *
   * @param out
   *          the output stream to write to.
   * @exception IOException
   *              if an I/O error occurs, such as if the stream is closed.
   */
  public void writeTo(OutputStream out) throws IOException {
    // Only the valid bytes are written, never the spare capacity.
    out.write(buffer, 0, pos);
  }

  /**
   * Discards all data written so far; the buffer is kept for reuse.
   *
   */
  public void reset() {
    // Capacity is kept. Old bytes stay in the array until overwritten and remain visible through
    // getBuffer.
    pos = 0;
  }

  /**
   * Creates a newly allocated byte array. Its size is the current size of this output stream and the valid contents of the buffer have been copied into it.
   *
   * @return the current contents of this output stream, as a byte array.
   */
  public byte toByteArray()[] {
    byte newbuf[] = new byte[pos];
    System.arraycopy(buffer, 0, newbuf, 0, pos);
    return newbuf;
  }

  /**
   * Gets the curent contents of this byte stream as a byte[]. No copying is done, so this is the actual buffer. This is meant to be extremely fast. Caller must be
   * VERY CAREFUL.
   *
   * @return the current buffer
   */
  public byte[] getBuffer() {
	  // Bytes past size() are stale. A later write that grows the stream replaces this array, so a
	  // held reference stops seeing new data.
	  return buffer;
  }


  /**
   * Gets the current size of the byte array. When writing is done, call this to get the size of the actual data in the buffer.
   *
   * @return the number of valid bytes in the buffer
   */
  public int size() {
	  return pos;
  }

  /**
   * Returns the contents of this <code>UnsynchronizedByteArrayOutputStreamEE</code> as a string. Any changes made to the underlying byte array using methods
   * defined on <code>UnsynchronizedByteArrayOutputStreamEE</code> will not affect the string returned by this method.
   *
   * @return String representation of all the data written to the <code>UnsynchronizedByteArrayOutputStreamEE</code>
   */
  public String toString() {
    try {
      // Decodes as UTF-8 whatever the platform default. Every JVM must support UTF-8, so the
      // checked exception is only wrapped.
      return new String(buffer, 0, pos, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Returns the contents of this <code>UnsynchronizedByteArrayOutputStreamEE</code> as a string. Any changes made to the underlying byte array using methods
   * defined on <code>UnsynchronizedByteArrayOutputStreamEE</code> will not affect the string returned by this method.
   *
   * @param charsetName
   *          the name of an charset
   * @return String representation of all the data written to the <code>UnsynchronizedByteArrayOutputStreamEE</code>
   * @throws UnsupportedEncodingException
   */
  public String toString(String charsetName) throws UnsupportedEncodingException {
    return new String(buffer, 0, pos, charsetName);
  }
  
  /**
   * Read bytes from an input stream and write them into this output stream.
   * The reading continues until IOException or EOF is encountered in the input stream.
   * @param is the input stream
   * @throws IOException
   */
  public void readFrom(final InputStream is) throws IOException {
	  while (true) {
		  // This keeps at least 32 KiB free before each read, so read always gets a nonzero
		  // length. Example: capacity 32 at pos 0 grows to max(32768, 64) = 32768.
		  if (buffer.length - pos < 32 * 1024) {
			  reallocate(Math.max(pos + 32 * 1024, buffer.length * 2));
		  }
		  int read = is.read(buffer, pos, buffer.length - pos);
		  if (read == EOF) {
			  return;
		  }
		  // A read may return fewer bytes than requested. Only EOF ends the loop, and the input
		  // stream is left open.
		  pos += read;
	  }
  }
}
