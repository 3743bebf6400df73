/*
 * Collects encoded packets into fixed-capacity byte arrays. A PacketBuffer appends at
 * writePosition and refuses any write that would not fit, leaving its contents unchanged, so valid
 * bytes run only up to getPosition. PacketList chains ChainedBuffer nodes through next and adds a
 * node whenever the tail lacks room, so data larger than one buffer can still be held. Each write
 * lands whole in one node and is never split across two.
 */
package com.syrovia.protocol;

import com.syrovia.common.DzArrays;

/**
 * <pre>
 * 数据缓存，默认大小为1000字节。
 * 如果需要更大的数据，需使用多个PacketBuffer（用PacketList管理）。
 * </pre>
 */
public class PacketBuffer {
    /**
     * Bytes written so far, which is also the index of the next free byte; it advances only on a
     * successful write.
     */
    protected int writePosition = 0;
    /**
     * Sized once at construction; the bytes past writePosition hold no data.
     */
    public final byte[] buffer;

    public PacketBuffer() {
        this(1000);
    }

    public PacketBuffer(int maxSize) {
        this.buffer = new byte[maxSize];
    }

    /**
     * Capacity is the larger of size and 1000, and at most values.length bytes are copied. A null
     * array, or a size of zero or less, leaves the buffer empty.
     */
    public PacketBuffer(byte[] values, int size) {
        this(size > 1000 ? size : 1000);
        if (values != null) {
            if (size > 0) {
                if (size > values.length)
                    size = values.length;
                DzArrays.copyRange(buffer, 0, values, 0, size);
                writePosition += size;
            }
        }
    }

    /**
     * 写入只含标签的数据包
     *
     * @param tag 标签
     * @return 是否成功
     */
    public boolean addTag(byte tag) {
        return appendPacket(new Packet(tag));
    }

    /**
     * 写入标签后接一个数值的数据包
     *
     * @param value the data to write, unsigned
     * @return 是否成功
     */
    public boolean addTagged(byte tag, byte value) {
        return appendPacket(new Packet(tag, value));
    }

    public boolean addShort(byte tag, short value, boolean varLen) {
        return appendPacket(new Packet(tag, value, varLen));
    }

    public boolean addPayload(byte tag, byte[] payload) {
        return appendPacket(new Packet(tag, payload));
    }

    /**
     * Compares the encoded length with the free space before copying, so a packet that does not
     * fit is rejected with no partial write; encode must produce exactly encodedLength bytes for
     * writePosition to stay correct.
     */
    public boolean appendPacket(Packet pkt) {
        if (pkt == null)
            return false;
        int pkt_len = pkt.encodedLength();
        if (writePosition + pkt_len > buffer.length)
            return false;
        DzArrays.copyBytes(buffer, writePosition, pkt.encode());
        writePosition += pkt_len;
        return true;
    }

    /**
     * The parameter shadows the field: it is the source, and this.buffer is the destination.
     * nbytes is clamped between zero and the source length, and the write is all or nothing.
     */
    public boolean writeBytes(byte[] buffer, int nbytes) {
        if (buffer == null)
            return false;
        if (nbytes > buffer.length)
            nbytes = buffer.length;
        if (nbytes < 0)
            nbytes = 0;
        if (writePosition + nbytes > this.buffer.length)
            return false;
        DzArrays.copyRange(this.buffer, writePosition, buffer, 0, nbytes);
        writePosition += nbytes;
        return true;
    }

    /**
     * Returns the whole backing array, unwritten space included; only the first getPosition bytes
     * hold data.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return writePosition;
    }

    public int size() {
        return getPosition();
    }

    public int remaining() {
        return buffer.length - writePosition;
    }

    @Override
    public String toString() {
        return DzArrays.toHexString(buffer, 0, writePosition, DzArrays.HexSeperator.WithOx);
    }

    /**
     * <pre>
     * 数据包列表，由多个{@link ChainedBuffer}链接而成，可容纳超过单个缓存大小的数据。
     * </pre>
     */
    public static class PacketList {
        /**
         * head is the first node and tail is the node receiving writes; both stay null until the
         * first write.
         */
        protected ChainedBuffer head, tail;

        /**
         * 返回数据包列表的开始节点
         *
         * @return 数据包列表的开始节点
         */
        public ChainedBuffer getHead() {
            return head;
        }

        public boolean appendPacket(Packet pkt) {
            if (pkt == null)
                return false;
            byte[] buffer = pkt.encode();
            return writeBytes(buffer, buffer.length);
        }

        public boolean addTagged(byte tag, byte value) {
            return appendPacket(new Packet(tag, value));
        }

        public boolean addShort(byte tag, short value, boolean varLen) {
            return appendPacket(new Packet(tag, value, varLen));
        }

        public boolean addPayload(byte tag, byte[] payload) {
            return appendPacket(new Packet(tag, payload));
        }

        /**
         * Copies the written part of each node in order and stops at the first failure, leaving
         * the nodes before it already appended.
         */
        public boolean appendList(PacketList list) {
            if (list == null)
                return false;
            for (ChainedBuffer node = list.getHead(); node != null; node = node.getNext()) {
                if (!appendBuffer(node))
                    return false;
            }
            return true;
        }

        public boolean appendBuffer(PacketBuffer buffer) {
            if (buffer == null)
                return false;
            return writeBytes(buffer.getBuffer(), buffer.getPosition());
        }

        /**
         * A new node gets max(nbytes, 1000) capacity through ChainedBuffer(null, nbytes), so the
         * write always fits there, and the space left in the old tail goes unused. A null or empty
         * source is rejected.
         */
        public boolean writeBytes(byte[] data, int nbytes) {
            if (data == null || data.length <= 0)
                return false;
            if (nbytes > data.length)
                nbytes = data.length;
            if (tail == null || nbytes > tail.remaining()) {
                ChainedBuffer newBuffer = new ChainedBuffer(null, nbytes);
                if (tail == null) {
                    tail = head = newBuffer;
                } else {
                    // Java resolves tail.next against the old tail before tail is reassigned, so
                    // the old tail links to the new node and then tail moves to it.
                    tail.next = tail = newBuffer;
                }
            }
            return tail.writeBytes(data, nbytes);
        }

        /**
         * 返回列表中缓存块的个数
         *
         * @return 列表中缓存块的个数
         */
        public int count() {
            int result = 0;
            for (ChainedBuffer node = getHead(); node != null; node = node.getNext()) {
                result++;
            }
            return result;
        }

        /**
         * 返回列表中所有数据的总个数。
         *
         * @return 列表中所有数据的总个数
         */
        public int totalLength() {
            int totalLength = 0;
            for (ChainedBuffer node = getHead(); node != null; node = node.getNext()) {
                totalLength += node.size();
            }
            return totalLength;
        }

        /**
         * 数据包列表是否不含数据
         *
         * @return 数据包列表是否不含数据
         */
        public boolean isEmpty() {
            // Looks only at the head node's written count.
            return head == null || head.writePosition <= 0;
        }
    }

    /**
     * 缓存块，通过next链接成数据包列表。
     */
    public static class ChainedBuffer extends PacketBuffer {
        /**
         * Link to the following node; it is null for the last node.
         */
        protected ChainedBuffer next = null;

        /**
         * Gets the 1000-byte default capacity through PacketBuffer's no-argument constructor.
         */
        public ChainedBuffer() {
        }

        public ChainedBuffer(byte[] values, int size) {
            this(values, size, null);
        }

        public ChainedBuffer(byte[] values, int size, ChainedBuffer next) {
            super(values, size);
            this.next = next;
        }

        /**
         * 返回数据缓存的下一块
         *
         * @return 数据缓存的下一块
         */
        public ChainedBuffer getNext() {
            return next;
        }
    }
}
