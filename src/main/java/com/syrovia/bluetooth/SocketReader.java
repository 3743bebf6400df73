/*
 * Reads the stream one byte at a time on a thread started by the constructor, handing each byte to
 * onByte and calling onClosed once read reports end of stream or throws IOException. The thread
 * can run before a subclass constructor finishes.
 */
package com.syrovia.bluetooth;

import com.syrovia.common.Logger;

import java.io.IOException;
import java.io.InputStream;

public abstract class SocketReader {
	public static final Logger log = Logger.getLogger("Bluetooth.SocketReader");

	protected final InputStream stream;

	protected abstract void onByte(byte b);

	protected abstract void onClosed();

	public SocketReader(InputStream stream) {
		this(stream, 8);
	}

	public SocketReader(InputStream stream, int threadPriority) {
		this.stream = stream;

		Thread readThread = new Thread() {
			@Override
			public void run() {
				try {
					int b;
					while ((b = stream.read()) >= 0) {
						onByte((byte) b);
					}

					log.warn("read() return -1.");
				} catch (IOException ioe) {
					log.warn("read() exception!");
				}

				onClosed();
			}
		};
		readThread.setPriority(threadPriority);
		readThread.start();
	}
}
