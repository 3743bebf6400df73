/*
 * Pins down the Packet wire format: 0x1F, tag, length, payload and a check byte, with lengths of
 * 0xC0 and up written as two bytes. It also covers the buffers that collect packets. PacketList
 * chains 1000-byte blocks and starts a new block when a packet does not fit, and PacketBuffer
 * refuses writes past its capacity. Packet's read methods advance a shared CodeCounter and return
 * the given default once the data is exhausted.
 */
package com.syrovia.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.syrovia.common.CodeCounter;
import com.syrovia.protocol.PacketBuffer.ChainedBuffer;
import com.syrovia.protocol.PacketBuffer.PacketList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InvalidObjectException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketTest {
	private static byte[] filled(int n) {
		byte[] data = new byte[n];
		// i × 7 cut to a byte varies and wraps, so a misplaced or shifted copy shows up as a
		// mismatch.
		for (int i = 0; i < n; i++) data[i] = (byte) (i * 7);
		return data;
	}

	private static void assertInvalid(byte[] frame) {
		try {
			Packet.parse(frame, 0, frame.length);
			fail("parsed");
		} catch (InvalidObjectException expected) {
		}
	}

	@Test
	public void packetListRoundTrip() throws Exception {
		PacketList list = new PacketList();
		assertTrue(list.isEmpty());
		// A one-byte payload makes a 5-byte frame: 0x1F, tag, length, payload byte and check byte.
		assertTrue(list.addTagged((byte) 0x41, (byte) 5));
		assertTrue(list.addPayload((byte) 0x42, filled(300)));
		assertTrue(list.addPayload((byte) 0x43, filled(900)));
		// the 905-byte packet no longer fits the first 1000-byte block: a second block takes it
		assertEquals(2, list.count());
		// 5 + 305 = 310 bytes fit in the first block, but adding 905 would reach 1215, past 1000.
		assertEquals(5 + 305 + 905, list.totalLength());

		ChainedBuffer head = list.getHead();
		Packet p = Packet.parse(head.getBuffer(), 0, head.getPosition());
		assertEquals(0x41, p.tag);
		assertEquals(5, p.readByte());
		p = Packet.parse(head.getBuffer(), 5, head.getPosition());
		assertEquals(0x42, p.tag);
		assertArrayEquals(filled(300), p.data);
		assertEquals(305, p.encodedLength());
		ChainedBuffer next = head.getNext();
		p = Packet.parse(next.getBuffer(), 0, next.getPosition());
		assertArrayEquals(filled(900), p.data);
	}

	@Test
	public void parseLengthsChecksumAndIncomplete() throws Exception {
		byte[] shortFrame = new Packet((byte) 0x10, new byte[] {1, 2}).encode();
		// The check byte is the bitwise NOT of the sum of tag, length and payload: 0x10 + 2 + 1 +
		// 2 = 0x15, and ~0x15 is 0xEA.
		assertArrayEquals(new byte[] {0x1F, 0x10, 2, 1, 2, (byte) ~(0x10 + 2 + 1 + 2)}, shortFrame);
		byte[] longFrame = new Packet((byte) 0x11, filled(0xC0)).encode();
		// 0xC0 payload bytes need the two-byte length form. The high byte 0x00 is marked as C0,
		// followed by the low byte C0.
		assertEquals((byte) 0xC0, longFrame[2]);
		assertEquals((byte) 0xC0, longFrame[3]);
		// checksum over tag through check byte gives 0 for a well-formed frame.
		assertEquals(0, Packet.checksum(longFrame, 1, longFrame.length));

		for (byte[] frame : new byte[][] {shortFrame, longFrame}) {
			assertTrue(Packet.parse(frame, 0, frame.length) != null);
			// Cutting the frame after 1, 3 or 4 bytes, or leaving off the check byte, gives null
			// for "incomplete" rather than an exception.
			for (int n : new int[] {1, 3, 4, frame.length - 1}) {
				assertNull("incomplete " + n, Packet.parse(frame, 0, n));
			}
			byte[] bad = frame.clone();
			// A changed payload byte no longer matches the check byte, so the frame is refused.
			bad[4]++;
			assertInvalid(bad);
			// a checksum byte of 0x88 passes unchecked
			bad[bad.length - 1] = (byte) 0x88;
			assertEquals(frame.length, Packet.parse(bad, 0, bad.length).encodedLength());
		}
		// A frame that does not start with 0x1F is refused rather than treated as incomplete.
		assertInvalid(new byte[] {0x20, 0x10, 0, 0});
		// An empty payload gives a 4-byte frame of 0x1F, tag, 0 and the check byte.
		assertEquals(0, Packet.parse(new Packet((byte) 9).encode(), 0, 4).length());
	}

	@Test
	public void readMethods() {
		byte[] data = new byte[12];
		// 100 fits in one byte, while 300 takes two (C1 2C), so the next index is 1 + 2 = 3.
		int i = Packet.writeLengthAt(data, 0, 100);
		i = Packet.writeLengthAt(data, i, 300);
		assertEquals(3, i);
		data[3] = 0x12;
		data[4] = 0x34;
		data[5] = 0x56;
		data[6] = 0x78;
		data[7] = (byte) 0xFF;
		Packet p = new Packet((byte) 1, data);
		CodeCounter at = new CodeCounter();
		assertEquals(100, p.readVarShort(at, (short) -1));
		assertEquals(300, p.readVarShort(at, (short) -1));
		// readInt reads bytes 3 to 6 most significant first.
		assertEquals(0x12345678, p.readInt(at, -1));
		assertEquals((short) 0xFF00, p.readShort(at, (short) -1));
		assertEquals(0x0000, p.readShort(at, (short) -1));
		assertEquals(0x00, p.readShort(at, (short) -1));
		assertEquals(12, at.count);
		// With the counter at 12 there is nothing left, so both reads return their defaults.
		assertEquals(-1, p.readInt(at, -1));
		assertEquals(-1, p.readByte(at, (byte) -1));

		assertEquals("OK 中", new Packet((byte) 1, "OK 中".getBytes(StandardCharsets.UTF_8)).readString());
		// 0xC3 starts a two-byte UTF-8 sequence that never finishes, so the fallback is returned.
		assertEquals("bad", new Packet((byte) 1, new byte[] {'O', (byte) 0xC3}).readStringOr("bad"));
		assertNull(new Packet((byte) 1).toIntArray());
	}

	@Test
	public void packetBufferRefusesWhatDoesNotFit() {
		PacketBuffer buffer = new PacketBuffer(10);
		assertTrue(buffer.addShort((byte) 1, (short) 300, true)); // 1F 01 C1 2C sum: 6 bytes
		assertFalse(buffer.addShort((byte) 2, (short) 5, false)); // 6 bytes, 4 left
		assertFalse(buffer.writeBytes(new byte[5], 5));
		assertEquals(6, buffer.getPosition());
		// A tag with no payload is 4 bytes (1F, tag, 0, check byte), which fills the remaining 4
		// exactly.
		assertTrue(buffer.addTag((byte) 3));
		assertEquals(0, buffer.remaining());
		assertFalse(new PacketList().writeBytes(new byte[0], 0));
	}
}
