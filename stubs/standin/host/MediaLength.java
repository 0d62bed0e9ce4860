// Stand-in helper: the length of a media file as a device's media framework reads it from the file's own header
// (WAV, MP3, MP4/M4A/3GP), and the small clips the host's camera writes.
package host;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class MediaLength {
    private MediaLength() {
    }

    /** The length in ms that the bytes' header gives, or -1 when they are no media file this knows. */
    public static int millis(byte[] b) {
        if (b == null || b.length < 12) {
            return -1;
        }
        if (is(b, 0, "RIFF") && is(b, 8, "WAVE")) {
            return wav(b);
        }
        if (is(b, 4, "ftyp")) {
            return mp4(b);
        }
        return mp3(b);
    }

    private static int wav(byte[] b) {
        long byteRate = 0;
        for (int p = 12; p + 8 <= b.length; ) {
            long size = le32(b, p + 4);
            if (is(b, p, "fmt ")) {
                byteRate = le32(b, p + 16);
            } else if (is(b, p, "data") && byteRate > 0) {
                return (int) (Math.min(size, b.length - p - 8) * 1000 / byteRate);
            }
            p += 8 + size + (size & 1);
        }
        return -1;
    }

    /** moov/mvhd: timescale and duration (version 0: 32-bit times, version 1: 64-bit). */
    private static int mp4(byte[] b) {
        for (int p = 0; p + 8 <= b.length; ) {
            long size = be32(b, p);
            if (is(b, p + 4, "moov")) {
                for (int q = p + 8; q + 8 <= Math.min(b.length, p + size); q += (int) be32(b, q)) {
                    if (is(b, q + 4, "mvhd")) {
                        boolean v1 = b[q + 8] == 1;
                        long scale = be32(b, q + (v1 ? 28 : 20));
                        long duration = v1 ? (be32(b, q + 32) << 32) | be32(b, q + 36) : be32(b, q + 24);
                        return scale > 0 ? (int) (duration * 1000 / scale) : -1;
                    }
                    if (be32(b, q) < 8) {
                        break;
                    }
                }
            }
            if (size < 8) {
                break;
            }
            p += size;
        }
        return -1;
    }

    private static final int[][] KBPS = {   // [MPEG-1 layer III, MPEG-2/2.5 layer III][bitrate index]
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};

    /** Skips an ID3v2 tag, then reads the first frame header's bit rate (constant bit rate assumed). */
    private static int mp3(byte[] b) {
        int p = 0;
        if (is(b, 0, "ID3") && b.length > 10) {
            p = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        for (; p + 4 <= b.length && p < 64 * 1024; p++) {
            if ((b[p] & 0xff) == 0xff && (b[p + 1] & 0xe0) == 0xe0 && ((b[p + 1] >> 1) & 3) == 1) { // layer III
                int version = (b[p + 1] >> 3) & 3;                                              // 3: MPEG-1
                int index = (b[p + 2] >> 4) & 0xf;
                if (index == 0 || index == 15 || version == 1) {
                    continue;
                }
                int kbps = KBPS[version == 3 ? 0 : 1][index];
                return (int) ((long) (b.length - p) * 8 / kbps);
            }
        }
        return -1;
    }

    /** An MP4 of the given length: ftyp and moov with its movie header only (no tracks), as little as declares it. */
    public static byte[] mp4Of(int millis) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(20);
            d.writeBytes("ftypisom");
            d.writeInt(0x200);
            d.writeBytes("isom");
            d.writeInt(8 + 108);
            d.writeBytes("moov");
            d.writeInt(108);
            d.writeBytes("mvhd");
            d.writeInt(0);                 // version 0, flags
            d.writeInt(0);                 // creation time
            d.writeInt(0);                 // modification time
            d.writeInt(1000);              // timescale: ms
            d.writeInt(millis);            // duration
            d.writeInt(0x00010000);        // rate 1.0
            d.writeShort(0x0100);          // volume 1.0
            d.write(new byte[10]);         // reserved
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int m : matrix) {
                d.writeInt(m);
            }
            d.write(new byte[24]);         // pre-defined
            d.writeInt(2);                 // next track id
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Silent MP3 of about the given length: MPEG-2.5 layer III frames, 8 kbit/s at 8 kHz (72 bytes, 72 ms each). */
    public static byte[] mp3Of(int millis) {
        int frames = Math.max(1, millis / 72);
        byte[] b = new byte[frames * 72];
        for (int i = 0; i < frames; i++) {
            b[i * 72] = (byte) 0xff;
            b[i * 72 + 1] = (byte) 0xe3;   // sync, MPEG-2.5, layer III, no CRC
            b[i * 72 + 2] = (byte) 0x18;   // 8 kbit/s, 8 kHz, no padding
            b[i * 72 + 3] = (byte) 0xc4;   // mono
        }
        return b;
    }

    private static boolean is(byte[] b, int p, String s) {
        return p + s.length() <= b.length && new String(b, p, s.length(), StandardCharsets.ISO_8859_1).equals(s);
    }

    private static long le32(byte[] b, int p) {
        return p + 4 > b.length ? 0 : (b[p] & 0xffL) | (b[p + 1] & 0xffL) << 8 | (b[p + 2] & 0xffL) << 16 | (b[p + 3] & 0xffL) << 24;
    }

    private static long be32(byte[] b, int p) {
        return p + 4 > b.length ? 0 : (b[p] & 0xffL) << 24 | (b[p + 1] & 0xffL) << 16 | (b[p + 2] & 0xffL) << 8 | (b[p + 3] & 0xffL);
    }
}
