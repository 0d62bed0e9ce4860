package net.ixvaza.streaming.rtp;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Base of the RTP packetizers: owns the {@link RtpSocket}, the packet buffer being filled and the
 * timestamp of the current frame in nanoseconds.
 */
public abstract class AbstractPacketizer {

    protected RtpSocket socket;
    protected byte[] buffer;
    protected long ts = 0;

    public AbstractPacketizer() {
        socket = new RtpSocket();
    }

    public void setDestination(InetAddress dest, int rtpPort) throws IOException {
        socket.setDestination(dest, rtpPort);
    }

    public abstract void start();

    public abstract void stop();

    /**
     * Sends the packet in buffer, RTP header included, length bytes long.
     */
    protected void send(int length) throws IOException {
        socket.commitBuffer(length);
    }

    public void close() {
        socket.close();
    }
}
