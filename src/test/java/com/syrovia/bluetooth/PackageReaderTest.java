/*
 * Drives PackageReader, which reads its stream on a thread started from its constructor and splits
 * the bytes into Packet frames and text command lines, reporting them through onPackage, onCommand
 * and onClosed. The tests cover reading from a real stream, bytes that are already waiting before
 * a subclass finishes construction, and the timing rules applied to bytes fed directly through
 * onByte. Under those rules bad data opens a quiet second, and a stalled frame expires after 10 s.
 */
package com.syrovia.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syrovia.protocol.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageReaderTest {
	/**
	 * Callbacks are recorded as text in a copy-on-write list because the reader thread adds
	 * entries while the test thread reads them. The latch lets the test wait for the end of the
	 * stream.
	 */
	static class Reader extends PackageReader {
		final List<String> got = new CopyOnWriteArrayList<>();
		final CountDownLatch closed = new CountDownLatch(1);

		Reader(InputStream stream) {
			super(stream);
		}

		@Override
		protected void onPackage(Packet pkg) {
			got.add("packet " + pkg.tag + ":" + pkg.readString());
		}

		@Override
		protected void onCommand(String cmd) {
			got.add("command " + cmd);
		}

		@Override
		protected void onClosed() {
			closed.countDown();
		}

		/**
		 * Calls onByte on the test thread and bypasses the stream, so the timing test can move
		 * ShadowSystemClock forward between bytes.
		 */
		void feed(byte[] bytes) {
			for (byte b : bytes) onByte(b);
		}
	}

	/**
	 * One valid frame with tag 0x30 (printed as 48) and payload "ok", reused in every test.
	 */
	private static final byte[] PACKET = new Packet((byte) 0x30, "ok".getBytes()).encode();

	@Test
	public void readsPacketsAndCommandsFromStream() throws Exception {
		// the reader thread starts in the constructor: bytes come only once the reader is built
		PipedOutputStream out = new PipedOutputStream();
		Reader reader = new Reader(new PipedInputStream(out));
		out.write(PACKET);
		out.write(" STATUS 1 \r\n".getBytes());
		out.write(new Packet((byte) 0x31).encode());
		// Closing the writer ends the piped stream, which leads the reader to onClosed.
		out.close();
		assertTrue(reader.closed.await(10, TimeUnit.SECONDS));
		// The command line loses its surrounding spaces and CR LF, leaving "STATUS 1". A packet
		// with no payload gives readString null.
		assertEquals("[packet 48:ok, command STATUS 1, packet 49:null]", reader.got.toString());
	}

	@Test
	public void readsBytesAlreadyWaitingWhenBuilt() throws Exception {
		// the reader thread starts in SocketReader's constructor, so it may read before this
		// class's constructor is done; captured locals, unlike fields, are set before it starts
		int readers = 100;
		AtomicInteger got = new AtomicInteger();
		CountDownLatch closed = new CountDownLatch(readers);
		for (int i = 0; i < readers; i++) {
			// The anonymous subclass touches only the captured locals got and closed. A hundred
			// readers make it likely that at least one starts reading before construction ends.
			new PackageReader(new ByteArrayInputStream(PACKET)) {
				@Override
				protected void onPackage(Packet pkg) {
					got.incrementAndGet();
				}

				@Override
				protected void onCommand(String cmd) {
				}

				@Override
				protected void onClosed() {
					closed.countDown();
				}
			};
		}
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertEquals(readers, got.get());
	}

	@Test
	public void dropsBadDataForAQuietSecond() throws Exception {
		// The empty stream ends at once, so this reader only receives what feed hands it.
		Reader reader = new Reader(new ByteArrayInputStream(new byte[0]));
		byte[] badChecksum = PACKET.clone();
		// The last byte of a frame is its checksum, so incrementing it leaves a frame with a bad
		// checksum.
		badChecksum[badChecksum.length - 1]++;
		// Three kinds of bad input: a lone 0xFF, a frame with a bad checksum, and a text line with
		// an invalid UTF-8 byte before '\n'.
		for (byte[] bad : new byte[][] {{(byte) 0xFF}, badChecksum, {'A', (byte) 0xC3, '\n'}}) {
			reader.feed(bad);
			// within the window every byte is dropped and pushes the window on
			ShadowSystemClock.advanceBy(Duration.ofMillis(600));
			reader.feed(PACKET);
			ShadowSystemClock.advanceBy(Duration.ofMillis(600));
			reader.feed(PACKET);
			assertEquals(0, reader.got.size());
			// With the bad bytes at t = 0, the packet at 600 ms is dropped and moves the window to
			// 1600, and the packet at 1200 is dropped and moves it to 2200. The packet at 2700 is
			// outside the window and is read.
			ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
			reader.feed(PACKET);
			assertEquals(1, reader.got.size());
			reader.got.clear();
		}

		// a frame not completed within 10 s is dropped, and so is a byte that comes late
		reader.feed(new byte[] {PACKET[0], PACKET[1]});
		// Traced: the frame's 10 s deadline passes, and the packet at 10.5 s comes within a second
		// of it, so it is dropped. The packet 1.5 s later is read normally.
		ShadowSystemClock.advanceBy(Duration.ofMillis(10500));
		reader.feed(PACKET);
		ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
		reader.feed(PACKET);
		assertEquals("[packet 48:ok]", reader.got.toString());
		// a byte that comes more than a second after the deadline starts a new frame
		reader.feed(new byte[] {PACKET[0], PACKET[1]});
		// 12 s after the frame started is 2 s past its deadline, so this packet is read at once.
		ShadowSystemClock.advanceBy(Duration.ofMillis(12000));
		reader.feed(PACKET);
		assertEquals(2, reader.got.size());
		// A line with nothing but a space produces no command.
		reader.feed(" \n".getBytes());
		assertEquals(2, reader.got.size());
	}
}
