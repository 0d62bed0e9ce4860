package net.ixvaza.streaming.rtp;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H264PacketizerAndSend extends AbstractPacketizer implements
		Runnable {

	public final static String TAG = "H264PacketizerAndSend";
	public boolean sending = false;

	private MediaCodec.BufferInfo info;

	private int naluLength = 0;
	private byte[] sps = null;
	private byte[] pps = null;
	private byte[] stapa = null;
	byte[] header = new byte[5];
	private int count = 0;

	/**
	 * sps and pps and requested slices I
	 * */
	private byte[] spsppsStapa = null;
	private ByteBuffer byteBuffer = null;

	public H264PacketizerAndSend() {
		super();
		// 90 kHz is the RTP clock rate for H.264 video.
		socket.setClockFrequency(90000);
		socket.setCacheSize(0);
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	public void onEncodeFrame(ByteBuffer bb, MediaCodec.BufferInfo infos) {
		sending = true;
		byteBuffer = bb;
		info = infos;
	}

	/**
	 * Takes pps before sps. No STAP-A is built unless both are non-null.
	 */
	public void setStreamParameters(byte[] pps, byte[] sps) {
		this.pps = pps;
		this.sps = sps;

		// A STAP-A NAL (NAL type 24) containing the sps and pps of the stream
		if (pps != null && sps != null) {
			// STAP-A NAL header + NALU 1 (SPS) size + NALU 2 (PPS) size = 5
			// bytes
			stapa = new byte[sps.length + pps.length + 5];

			// Type 24, then a 2-byte big-endian SPS length, the SPS, a 2-byte PPS length and the
			// PPS. A 10-byte SPS and 4-byte PPS give 19 bytes.
			stapa[0] = 24;
			stapa[1] = (byte) (sps.length >> 8);
			stapa[2] = (byte) (sps.length & 0xFF);
			stapa[(sps.length + 3)] = (byte) (pps.length >> 8);
			stapa[(sps.length + 4)] = (byte) (pps.length & 0xFF);
			System.arraycopy(sps, 0, stapa, 3, sps.length);
			System.arraycopy(pps, 0, stapa, 5 + sps.length, pps.length);
		}
	}

	@Override
	public void run() {
	}

	/**
	 * onEncodeFrame must come first, with byteBuffer positioned at a start code.
	 */
	public void syncSend() throws IOException, InterruptedException {
		Log.d(TAG, "syncSend:" + info.size);
		send();
		byteBuffer = null;
		sending = false;
	}

	@SuppressLint("NewApi")
	private void send() throws IOException, InterruptedException {

		int sum = 1, len = 0, type;

		// Reads the 4-byte start code and the NAL header byte; only the first three bytes are
		// checked.
		fill(header, 0, 5);
		ts = info.presentationTimeUs * 1000L;
		// Bytes left plus the header byte. For info.size 1000 read from position 0 this gives 996.
		naluLength = info.size - byteBuffer.position() + 1;
		if (header[0] == 0 && header[1] == 0 && header[2] == 0) {
			type = header[4] & 0x1F;

			// Check if header matches Stream PPS or SPS
			if (type == 7 || type == 8) {
				Log.v(TAG, "SPS or PPS present in the stream.");
				count++;
				// Once SPS/PPS have appeared in-band more than four times, the stored pair is
				// dropped and no STAP-A is sent again. count is never reset.
				if (count > 4) {
					sps = null;
					pps = null;
				}
			}

			// 在IDR帧前单独发送包含 Sps pps 的 STAP-A 包
			if (type == 5 && sps != null && pps != null) {
				buffer = socket.requestBuffer();
				socket.markNextPacket();
				socket.updateTimestamp(ts);
				System.arraycopy(stapa, 0, buffer, 12, stapa.length);
				super.send(12 + stapa.length);
			}

			// Small NAL unit => Single NAL unit
			if (naluLength <= 1258) {
				buffer = socket.requestBuffer();
				buffer[12] = header[4];
				len = fill(buffer, 12 + 1, naluLength - 1);
				socket.updateTimestamp(ts);
				socket.markNextPacket();
				super.send(naluLength + 12);
			}
			// Large NAL unit => Split nal unit
			else {
				// Set FU-A header

				header[1] = (byte) (header[4] & 0x1F); // FU-A type
				header[1] += 0x80; // Start bit

				// Set FU-A indicator
				header[0] = (byte) ((header[4] & 0x60) & 0xFF); // FU
																// indicator
																// NRI
				header[0] += 28;

				// sum starts at 1 because the NAL header byte is not resent. A 3000-byte NAL goes
				// out as 1258, 1258 and 483 bytes.
				while (sum < naluLength) {
					buffer = socket.requestBuffer();
					buffer[12] = header[0];
					buffer[12 + 1] = header[1];
					socket.updateTimestamp(ts);
					if ((len = fill(buffer, 12 + 2, naluLength - sum > 1258 ? 1258
							: naluLength - sum)) < 0) {
						return;
					}
					sum += len;
					// Last packet before next NAL
					if (sum >= naluLength) {
						// End bit on
						buffer[12 + 1] += 0x40;
						socket.markNextPacket();
					}
					super.send(len + 12 + 2);
					// Switch start bit
					header[1] = (byte) (header[1] & 0x7F);
				}
			}
		} else {
			Log.e(TAG, "NAL units are not preceeded by 0x00000001");
		}
	}

	// 从编码缓冲区填充字节数据
	private int fill(byte[] buffer, int offset, int length) throws IOException {
		int sum = 0, len;
		while (sum < length) {
			if (length - sum < info.size - byteBuffer.position())
				len = length - sum;
			else
				len = info.size - byteBuffer.position();
			byteBuffer.get(buffer, offset + sum, len);
			if (len < 0) {
				throw new IOException("End of stream");
			} else
				sum += len;
		}
		return sum;
	}
}
