package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

/**
 * Converts SO/SI bytes read from the underlying stream to their pseudo form:
 * SO becomes SObis followed by SO, and SI becomes SI followed by SIbis.
 */
public class ConvertToPseudoSOSIInputStream extends PseudoSOSIInputStream {

    // Whether or not the last previously read character resulted in SO to be returned.  We need
    // a boolean to keep track in case the next character is read on the next call to read()
    private boolean mustReturnSO = false;

    // Whether or not the last previously read character resulted in SIbis being returned.  We need
    // a boolean to keep track in case the next character is read on the next call to read()
    private boolean mustReturnSIbis = false;

    public ConvertToPseudoSOSIInputStream(InputStream in)
            throws UnsupportedEncodingException {
        super(in);
    }

    /**
     * Each SO is returned as SObis then SO, and each SI as SI then SIbis, over two calls; the
     * flags carry the second byte to the next call.
     */
    @Override
    public int read() throws IOException {
        if (in == null) {
            throw new IOException("InputStreamReader is closed");
        }
        if (mustReturnSO) {
            // This will be the second call to read(), while SO was read on the previous call
            //  but only one character of SObis was returned by this method.  Returns the SO.
            mustReturnSO = false;
            return SO;
        } else if (mustReturnSIbis) {
            // This will be the second call to read(), while SI was read on the previous call
            //  but only one character of SIbis was returned by this method.  Returns the SIbis.
            mustReturnSIbis = false;
            return SIbis;
        }

        // This will be the first call to read(), and if SI or SO follow, will need another read on the next call.
        if (!pendingByte) {
            // Reads from the underlying stream if it hasn't already
            // done so.
            lastByte = in.read();
            pendingByte = true;
        }
        // Reading SO or SI consumes it at once; only its second output byte is deferred.
        if (lastByte == SO) {
            // SO is read from the stream, so delete the last byte (SO) so it isn't read again,
            // and mark mustReturnSO so that the next time read() is called, SO is returned
            pendingByte = false;
            mustReturnSO = true;
            return SObis;
        } else if (lastByte == SI) {
            // SI is read from the stream, so delete the last byte (SI) so it isn't read again,
            // and mark mustReturnSIbis so that the next time read() is called, SIbis is returned
            pendingByte = false;
            mustReturnSIbis = true;
            return SI;
        }
        // Otherwise the byte is returned as-is
        pendingByte = false;
        return lastByte;
    }

    @Override
    public int read(byte buffer[], int off, int len) throws IOException {
        if (buffer == null) {
            throw new NullPointerException();
        }
        if ((off < 0) || (off > buffer.length) || (len < 0)
                || ((off + len) > buffer.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0)
            return 0;
        // With room for at most two bytes, one byte is taken from read(), so an expanded pair is
        // split across calls through the flags.
        if (len <= 2) {
            int b = read();
            if (b == -1) {
                return -1;
            }
            buffer[off] = (byte) b;
            return 1;
        }

        if (in == null) {
            throw new IOException("InputStreamReader is closed");
        }


        int bytesReturned = 0;
        // Emit the second byte of a pair left over from a previous read()
        if (mustReturnSO || mustReturnSIbis) {
            // Either SO or SIbis is still to be returned
            if (mustReturnSO) {
                mustReturnSO = false;
                buffer[off++] = (byte) SO;
            } else if (mustReturnSIbis) {
                mustReturnSIbis = false;
                buffer[off++] = (byte) SIbis;
            }
            bytesReturned = 1;
            // len now counts the room left after the carried byte.
            len--;

            // We need at least two unused bytes to process potential SO/SI
            if (len < 2){
                return 1;
            }
        }
        // Each input byte can become two output bytes, so only half the room is read, into the
        // upper half, and converted downward to the front. For len 10, up to 5 bytes land at
        // off+5..off+9 and up to 10 are written from off; an odd len leaves one byte unused.
        len /= 2;
        int j = off + len;
        int toProcess = 0;
        int toRead = len;
        // j is the position where is read the input data to be processed

        if (pendingByte) {
            // A pending byte here is an SI held back from the end of the previous chunk; it goes
            // into the first read slot and is counted like a freshly read byte.
            bytesReturned++;
            pendingByte = false;
            buffer[j] = (byte) lastByte;
            toRead--;
            toProcess++;
        }

        InterruptedIOException iioe = null;
        try {
            // read in the remaining characters
            len = in.read(buffer, j + toProcess, toRead);
            // At end of stream only the held byte remains to convert; a held SI is written as SI
            // SIbis, so with nothing carried over 2 is returned.
            if (len == -1) {
                // end of the stream
                // in case 1 character was left in the buffer at j position
                if (toProcess != 0) {
                    byte b = buffer[j];
                    // buffer[off] is the location where the converted data is written
                    if (b == (byte) SO) {
                        bytesReturned++;
                        buffer[off++] = (byte) SObis;
                    } else if (b == (byte) SI) {
                        bytesReturned++;
                        buffer[off++] = b;
                        b = (byte) SIbis;
                    }
                    buffer[off++] = b;
                    return bytesReturned;
                }
                // With no carried byte and nothing held, end of stream gives -1.
                return bytesReturned == 0 ? -1 : bytesReturned;
            }
        } catch (InterruptedIOException e) {
            // in case a partial read occurred, process it before
            // we throw an exception
            len = e.bytesTransferred;
            iioe = e;
        }

        // bytesReturned counts input bytes here; the loop adds one per expanded SO or SI and
        // subtracts one for a held-back SI.
        bytesReturned += len;
        toProcess += len;
        //len contains the number of bytes read
        // Process the read byte values for swapping SO/SI (as needed)
        while (toProcess-- > 0) {
            byte b = buffer[j++];
            // An SI that is the last byte of the chunk is not written; it stays pending for the
            // next call, or is expanded at end of stream.
            if (b == SI) {
                if (toProcess > 0){
                    buffer[off++] = b;
                    buffer[off++] = (byte) SIbis;
                    bytesReturned++;
                } else {
                    pendingByte = true;
                    lastByte = b;
                    // do not take into account this char because last byte of the buffer
                    bytesReturned--;
                }
            } else if (b == (byte) SO) {
                buffer[off++] = (byte) SObis;
                buffer[off++] = b;
                bytesReturned++;
            } else {
                buffer[off++] = b;
            }
        }

        // Report the partial read of the stream through the InterruptedIOException
        if (iioe != null) {
            // The exception reports converted bytes written, not raw bytes read.
            iioe.bytesTransferred = bytesReturned;
            throw iioe;
        }

        // Reached for example when the only byte read was a held-back SI: read() then returns it
        // and leaves SIbis for the next call.
        if (bytesReturned == 0) {
            int b = read();
            if (b == -1) {
                return -1;
            }
            buffer[off] = (byte) b;
            return 1;
        }

        return bytesReturned;

    }

    /**
     * Has the same body as read(byte[], int, int) but overrides nothing, so it runs only when
     * called by this name.
     */
    public int readNEWBON(byte buffer[], int off, int len) throws IOException {
        if (buffer == null) {
            throw new NullPointerException();
        }
        if ((off < 0) || (off > buffer.length) || (len < 0)
                || ((off + len) > buffer.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0)
            return 0;
        if (len <= 2) {
            int b = read();
            if (b == -1) {
                return -1;
            }
            buffer[off] = (byte) b;
            return 1;
        }

        if (in == null) {
            throw new IOException("InputStreamReader is closed");
        }

        int bytesReturned = 0;
        // Emit the second byte of a pair left over from a previous read()
        if (mustReturnSO || mustReturnSIbis) {
            // Either SO or SIbis is still to be returned
            if (mustReturnSO) {
                mustReturnSO = false;
                buffer[off++] = (byte) SO;
            } else if (mustReturnSIbis) {
                mustReturnSIbis = false;
                buffer[off++] = (byte) SIbis;
            }
            bytesReturned = 1;
            len--;

            // We need at least two unused bytes to process potential SO/SI
            if (len < 2){
                return 1;
            }
        }
        len /= 2;
        int j = off + len;
        int toProcess = 0;
        int toRead = len;
        // j is the position where is read the input data to be processed

        if (pendingByte) {
            bytesReturned++;
            pendingByte = false;
            buffer[j] = (byte) lastByte;
            toRead--;
            toProcess++;
        }

        InterruptedIOException iioe = null;
        try {
            // read in the remaining characters
            len = in.read(buffer, j + toProcess, toRead);
            if (len == -1) {
                // end of the stream
                // in case 1 character was left in the buffer at j position
                if (toProcess != 0) {
                    byte b = buffer[j];
                    // buffer[off] is the location where the converted data is written
                    if (b == (byte) SO) {
                        bytesReturned++;
                        buffer[off++] = (byte) SObis;
                    } else if (b == (byte) SI) {
                        bytesReturned++;
                        buffer[off++] = b;
                        b = (byte) SIbis;
                    }
                    buffer[off++] = b;
                    return bytesReturned;
                }
                return bytesReturned == 0 ? -1 : bytesReturned;
            }
        } catch (InterruptedIOException e) {
            // in case a partial read occurred, process it before
            // we throw an exception
            len = e.bytesTransferred;
            iioe = e;
        }

        bytesReturned += len;
        toProcess += len;
        //len contains the number of bytes read
        // Process the read byte values for swapping SO/SI (as needed)
        while (toProcess-- > 0) {
            byte b = buffer[j++];
            if (b == SI) {
                if (toProcess > 0){
                    buffer[off++] = b;
                    buffer[off++] = (byte) SIbis;
                    bytesReturned++;
                } else {
                    pendingByte = true;
                    lastByte = b;
                    // do not take into account this char because last byte of the buffer
                    bytesReturned--;
                }
            } else if (b == (byte) SO) {
                buffer[off++] = (byte) SObis;
                buffer[off++] = b;
                bytesReturned++;
            } else {
                buffer[off++] = b;
            }
        }

        // Report the partial read of the stream through the InterruptedIOException
        if (iioe != null) {
            iioe.bytesTransferred = bytesReturned;
            throw iioe;
        }

        if (bytesReturned == 0) {
            int b = read();
            if (b == -1) {
                return -1;
            }
            buffer[off] = (byte) b;
            return 1;
        }

        return bytesReturned;
    }

}
