package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

/**
 * Converts pseudo SO/SI sequences read from the underlying stream back to SO/SI bytes.
 */
public class ConvertFromPseudoSOSIInputStream extends PseudoSOSIInputStream {

	// Whether or not an SObis/SIbis pair has just been turned into SO; the
	// following pending byte is then returned as SI.
	private boolean transform = false;
	
	// Whether or not the current processing iteration has turned an SObis/SIbis
	//  pair into SO/SI.  It keeps the transformation active for the next iteration.
	private boolean currentIteration = false;

	public ConvertFromPseudoSOSIInputStream(InputStream in)
			throws UnsupportedEncodingException {
		super(in);
	}

	/**
	 * Single-byte form: SObis SO gives SO, SObis SIbis gives SO then SI, and SI SIbis gives SI.
	 * After SObis or SI, any other byte stays pending and is returned by the next call.
	 */
	public int read() throws IOException {
		if (in == null) {
			throw new IOException("InputStreamReader is closed");
		}
		// The SIbis left pending by an SObis/SIbis pair is returned here as the SI half.
		if (pendingByte && transform) {
			pendingByte = false;
			transform = false;
			return SI;
		}
		if (!pendingByte) {
			// Reads from the underlying stream if it hasn't already
			// done so.
			lastByte = in.read();
			pendingByte = true;
		}
		if (lastByte == SObis) {
			lastByte = in.read();
			if (lastByte == SO) {
				pendingByte = false;
				return lastByte;
			} else if (lastByte == -1) {
				pendingByte = false;
			} else if (lastByte == SIbis) {
				transform = true;
				return SO;
			}
			return SObis;
		} else if (lastByte == SI) {
			lastByte = in.read();
			if (lastByte == SIbis) {
				pendingByte = false;
				return SI;
			} else if (lastByte == -1) {
				pendingByte = false;
			}
			return SI;
		} else {
			pendingByte = false;
			return lastByte;
		}
	}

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
		
		// A single byte is read through read(), which handles pending pseudo SO/SI state.
		if (len == 1) {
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
		// If a byte was left pending by the previous read, put it first
		// in the buffer so it is processed with the rest.
		if (pendingByte) {
			// The pending byte is rescanned by the loop below, so a pair split across two calls is
			// still recognised.
			// The SIbis of an SObis/SIbis pair whose SO was already returned goes in as SI.
			buffer[off] = (byte) (transform ? SI : lastByte);
			currentIteration = transform;
			bytesReturned = 1;
			pendingByte = false;
		}
		
		InterruptedIOException iioe = null;
		try {
			// read in the remaining characters
			len = in.read(buffer, off + bytesReturned,  len - bytesReturned);
			if (len == -1) {
				if (bytesReturned != 0) {
					return bytesReturned;
				}
				return -1;
			}
		} catch (InterruptedIOException e) {
			// in case a partial read occurred, process it before
			// we throw an exception
			len = e.bytesTransferred;
			iioe = e;
		}
		
		// Process the read byte values for swapping SO/SI (as needed); the
		// converted bytes are written back in place at position j.
		int j = off;
		// Each output byte uses up at least one input byte, so j never passes i+1 and writing in
		// place never overwrites unread input.
		for (int i = off; i < off + len + bytesReturned; ) {
			lastByte = buffer[i];
			if (lastByte == SObis) {
				if (pendingByte) {
					// An SOBis followed by an SOBis, so leave a single SOBis
					// as-is and maintain a single pending byte
					buffer[j++] = (byte) SObis;
				} else { // first occurrence
					pendingByte = true;
				}
			} else if (lastByte == SIbis) {
				if (pendingByte) {
					// SObis followed by SIbis: emit SO followed by SI
					buffer[j++] = (byte) SO;
					buffer[j++] = (byte) SI;
					transform = true;
					currentIteration = true;
					pendingByte = false;
				} else {
					// An SIbis right after an SI is dropped unless that SI came from an
					// SObis/SIbis pair on the previous byte: SObis SIbis SIbis gives SO SI SIbis,
					// while SI SIbis gives SI.
					if (!transform && j != off && buffer[j-1] == SI) {
						// drop an SIbis that directly follows an SI
					}
					else {
						// Otherwise the SIbis is copied over as-is
						buffer[j++] = (byte) SIbis;
						transform = false;
					}
				}
			} else if (lastByte == SI) {
				if (pendingByte) {
					// A held SObis followed by SI stays a normal SObis
					buffer[j++] = (byte) SObis;
					pendingByte = false;
				}
				// An SI ending the chunk is not written yet; it is rescanned at the start of the
				// next call.
				if (i == off + len + bytesReturned - 1) {
					// An SI at the end of the buffer stays pending in case
					//  an SIbis follows.
					pendingByte = true;
				}
				else {
					// Otherwise the SI is copied over as-is
					buffer[j++] = (byte) lastByte;
				}
			} else {
				if (pendingByte) {
					// After an SOBis, an SO is kept as a single SO,
					//  otherwise the SOBis is followed by a normal character.
					if (lastByte == SO) {
						buffer[j++] = (byte) lastByte;
						pendingByte = false;
					}
					else {
						buffer[j++] = (byte) SObis;
						buffer[j++] = (byte) lastByte;
						pendingByte = false;
					}
				} else {
					// This might be just another character that needs to
					// be copied over.
					buffer[j++] = (byte) lastByte;
				}
			}
			i++;
			// A transformation stays active only for the iteration
			//  following the one that started it.
			if (transform) {
				if (currentIteration) {
					currentIteration = false;
				}
				else {
					transform = false;
				}
			}
		}
		
		// A transformation does not carry over to the next call.
		transform = false;
		currentIteration = false;

		// Report the partial read of the stream through the InterruptedIOException
		if (iioe != null) {
			// The exception reports converted bytes written, not raw bytes read.
			iioe.bytesTransferred = (j - off);
			throw iioe;
		}

		// All bytes may be held back as pending, so read one more byte
		//  to return data or properly signal the end of the stream.
		if (j - off == 0) {
			int b = read();
			if (b == -1) {
				return -1;
			}
			buffer[off] = (byte) b;
			return 1;
		}

		return j - off;
	}

}
