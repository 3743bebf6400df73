/*
 * Splits an incoming byte stream into binary packets and text commands. onByte adds timing around
 * parseByte: each byte of a partial message must follow the previous within 10 seconds, and after
 * a parse error, or a timeout noticed within a second, bytes are dropped until none arrive for 1
 * second. parseByte appends to a 512-byte buffer and offers it to an InputSource when set, else
 * parses a Packet when the first byte is the start marker or collects a text line; it returns
 * false on error so onByte discards the buffer.
 */
package com.syrovia.bluetooth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.common.CodeCounter;
import com.syrovia.common.DzArrays;
import com.syrovia.common.StringUtils;
import com.syrovia.protocol.Packet;

import java.io.InputStream;
import java.io.InvalidObjectException;

public abstract class PackageReader extends SocketReader {
	public static interface InputSource {
		/**
		 * 处理缓冲区中的数据
		 * 
		 * @param data
		 *            数据缓冲区
		 * @param offset
		 *            指定开始处理的位置
		 * @param length
		 *            缓冲区中有效数据的总长度
		 * @return 返回已处理的字节数
		 */
		public int read(byte[] data, int offset, int length);
	}

	/**
	 * Holds at most 512 bytes of one pending package or command. The reader thread starts in
	 * SocketReader's constructor and may read before initializers here would run, so these fields
	 * have none and parseByte allocates the buffer on the first byte.
	 */
	protected byte[] buffer;
	protected int size;
	protected InputSource source;
	/**
	 * 0 means idle; positive is the uptime by which a pending message must continue; negative is
	 * the negated end of a discard window.
	 */
	protected long deadline;

	public PackageReader(InputStream stream) {
		super(stream);
	}

	protected abstract void onPackage(Packet pkg);

	protected abstract void onCommand(String cmd);

	@Override
	protected void onByte(byte b) {
		long curTime = SystemClock.uptimeMillis();
		if (deadline != 0) {
			if (deadline > 0) {
				if (curTime >= deadline) {
					if (size != 0) {
						log.error("Ignored data: " + DzArrays.toHexString(buffer, 0, size));
						size = 0;
					}

					// Example: with deadline 50000, a byte at 50500 clears the buffer, is dropped
					// and sets deadline to -51500; another at 51000 is dropped and extends it to
					// -52000; one at 52100 is parsed. A byte 1 second or more past the deadline is
					// parsed after the clear.
					if (curTime < deadline + 1000) {
						deadline = -(curTime + 1000);
						log.error("Ignored data: 0x" + CodeCounter.toHex(b));
						return;
					}
				}
			} else if (curTime < -deadline) {
				deadline = -(curTime + 1000);
				log.error("Ignored data: 0x" + CodeCounter.toHex(b));
				return;
			}
		}

		if (parseByte(b)) {
			if (size > 0) {
				deadline = curTime + 10000;
			} else {
				deadline = 0;
			}
		} else {
			deadline = -(curTime + 1000);
			size = 0;
		}
	}

	protected boolean readSource() {
		boolean result = false;

		int size2 = 0;
		while (size2 < size) {
			if (source == null) {
				break;
			}

			// The source sees the buffer from size2 and returns how many bytes it used; a negative
			// count stops the loop and makes parseByte report success, zero stops it, and unused
			// bytes stay with size reduced by the count used.
			int cnt = source.read(buffer, size2, size);
			if (cnt < 0) {
				result = true;
			}
			if (cnt <= 0) {
				break;
			}

			size2 += cnt;
		}

		if (size2 > 0) {
			if (size2 < size) {
				// 还剩下数据没办法处置
				DzArrays.copyRange(buffer, 0, buffer, size2, size);
				size -= size2;
			} else {
				size = 0;
			}
		}

		return result;
	}

	protected boolean parseByte(byte b) {
		String msg;
		if (size >= 512) {
			msg = "Package exceeds max package size!";
			log.error(msg);

			return false;
		}

		if (buffer == null) buffer = new byte[512];
		buffer[size++] = b;
		if (source != null) {
			if (readSource()) {
				return true;
			}

			if (size <= 0) {
				return true;
			}
		}

		if (buffer[0] == Packet.START_MARKER) {
			try {
				Packet pkg = Packet.parse(buffer, 0, size);
				if (pkg != null) {
					if (log.isDebugEnabled()) {
						log.debug("onReadPackage: " + DzArrays.toHexString(buffer, 0, size));
					}

					try {
						onPackage(pkg);
					} catch (Exception e) {
						e.printStackTrace();
					}

					size = 0;
				}
				return true;
			} catch (InvalidObjectException e) {
				msg = "Invalid package: " + DzArrays.toHexString(buffer, 0, size);
				log.error(msg);
			}
		} else if (buffer[0] >= 0 && buffer[0] < 127) {
			// Text bytes below 127 accumulate until NUL, CR or LF; a terminator alone is dropped,
			// and trim strips it and surrounding spaces before onCommand.
			if (b == '\0' || b == '\r' || b == '\n') {
				// 排除空命令
				if (size <= 1) {
					size = 0;
					return true;
				}

				String cmd = StringUtils.fromBytes(buffer, 0, size);
				if (cmd != null) {
					cmd = cmd.trim(); // 把前面和后面的空格字符去掉

					if (!TextUtils.isEmpty(cmd)) {
						// 防止空串
						if (log.isDebugEnabled()) {
							log.debug("onReadCommand: " + cmd);
						}

						try {
							onCommand(cmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					size = 0;
					return true;
				}

				msg = "Invalid command: " + DzArrays.toHexString(buffer, 0, size);
				log.error(msg);
			} else {
				return true;
			}
		} else {
			msg = "Invalid leading byte: " + DzArrays.toHexString(buffer, 0, size);
			log.error(msg);
		}
		return false;
	}
}
