package net.ixvaza.streaming.rtp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;

/**
 * Sends RTP packets (RFC 3550) over UDP. A packetizer asks for the packet buffer, writes its
 * payload after the 12-byte header and commits it; packets go out at once, in order.
 */
public class RtpSocket {

    public static final int RTP_HEADER_LENGTH = 12;
    public static final int MTU = 1300;
    private static final int PAYLOAD_TYPE = 96;

    private final byte[] buffer = new byte[MTU];
    private final DatagramPacket packet = new DatagramPacket(buffer, MTU);
    private DatagramSocket socket;
    private int seq;
    private long clock = 90000;
    private long cacheSize = 0;

    public RtpSocket() {
        Random random = new Random();
        seq = random.nextInt(0x10000);
        int ssrc = random.nextInt();
        buffer[0] = (byte) 0x80; // version 2, no padding, no extension, no csrc
        buffer[1] = (byte) PAYLOAD_TYPE;
        buffer[8] = (byte) (ssrc >> 24);
        buffer[9] = (byte) (ssrc >> 16);
        buffer[10] = (byte) (ssrc >> 8);
        buffer[11] = (byte) ssrc;
    }

    public void setDestination(InetAddress dest, int port) throws IOException {
        if (socket == null) {
            socket = new DatagramSocket();
        }
        packet.setAddress(dest);
        packet.setPort(port);
    }

    /**
     * Clock rate of the RTP timestamps in Hz, 90000 for video.
     */
    public void setClockFrequency(long clock) {
        this.clock = clock;
    }

    /**
     * Packets are not held back: every size sends at once.
     */
    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * The buffer of the next packet, header filled in and marker bit cleared.
     */
    public byte[] requestBuffer() {
        buffer[1] = (byte) PAYLOAD_TYPE;
        return buffer;
    }

    /**
     * Sets the marker bit of the packet being built (last packet of a frame).
     */
    public void markNextPacket() {
        buffer[1] |= (byte) 0x80;
    }

    /**
     * @param timestamp presentation time in nanoseconds
     */
    public void updateTimestamp(long timestamp) {
        long rtpTs = (timestamp / 1000L) * clock / 1000000L;
        buffer[4] = (byte) (rtpTs >> 24);
        buffer[5] = (byte) (rtpTs >> 16);
        buffer[6] = (byte) (rtpTs >> 8);
        buffer[7] = (byte) rtpTs;
    }

    /**
     * Sends the packet: header and payload, length bytes in all.
     */
    public void commitBuffer(int length) throws IOException {
        seq = (seq + 1) & 0xFFFF;
        buffer[2] = (byte) (seq >> 8);
        buffer[3] = (byte) seq;
        if (socket != null) {
            packet.setLength(length);
            socket.send(packet);
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
