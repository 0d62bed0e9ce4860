/*
 * Rebuilds one message that was split across several UDP datagrams. Each datagram starts with a
 * 16-byte big-endian header: an 8-byte packet id, a 4-byte fragment count, and a 4-byte fragment
 * index, followed by the payload. Callers feed each datagram to addPacket and then call getPacket,
 * which returns the payloads joined in index order once all fragments are present and then clears
 * all state. Only one packet id is assembled at a time; a fragment with a new id abandons the
 * current one and adds it to the dropped set.
 */
package com.melrolix.classroom.std.utils;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CastingUdpPacketLoader {

  /**
   * A value of 0 means no packet is in progress, so id 0 is never added to the dropped set.
   */
  private long packetId = 0;
  /**
   * Starting at 1 keeps isFullPacket false (0 != 1) before any fragment arrives.
   */
  private int total = 1;
  private Set<Long> dropped = new HashSet<>();
  private Map<Integer, PacketInfo> loaded = new HashMap<>();

  public void reset() {
    packetId = 0;
    total = 1;
    dropped.clear();
    loaded.clear();
  }

  public void addPacket(byte[] buf, int length) {
    PacketInfo packetInfo = getPacketInfo(buf, length);
    if (packetInfo == null) {
      Log.w("oed.std", String.format("casting packet malformed, length: %d", length));
      return;
    }

    if (dropped.contains(packetInfo.packetId)) {
      Log.w("oed.std", String.format("casting packet %d, already dropped, index: %d", packetInfo.packetId, packetInfo.index));
    } else {
      // Switching ids discards the fragments already gathered. Late fragments of the abandoned id
      // are then ignored through the dropped set.
      if (packetInfo.packetId != packetId) {
        // drop old packet
        if (packetId != 0) {
          dropped.add(packetId);
          loaded.clear();
        }

        // new packet
        packetId = packetInfo.packetId;
        total = packetInfo.total;
      }

      // A fragment whose count disagrees with the current packet's count, or whose count is
      // negative, resets everything, including the dropped set.
      if (total != packetInfo.total || packetInfo.total < 0) {
        // packet info incorrect, drop old packet and re-wait for next new packet
        Log.w("oed.std", String.format("casting packet info incorrect, drop packet %d, new packet %d", packetId, packetInfo.packetId));
        reset();
      } else if (packetInfo.index < 0 || packetInfo.index >= total) {
        Log.w("oed.std", String.format("casting packet index out of range! packet: %d, index: %d, total: %d", packetInfo.packetId, packetInfo.index, total));
      } else {
        if (loaded.containsKey(packetInfo.index)) {
          Log.w("oed.std", String.format("casting packet already loaded! packet: %d, index: %d", packetInfo.packetId, packetInfo.index));
        }

        // A duplicate index overwrites the earlier payload, so it is counted only once toward
        // completion.
        loaded.put(packetInfo.index, packetInfo);
      }
    }
  }

  public byte[] getPacket() {
    if (!isFullPacket()) {
      return null;
    } else {
      byte[] ret = mergePacket();
      reset();
      return ret;
    }
  }

  public boolean isFullPacket() {
    // Only in-range indexes are stored, keyed by index, so a size equal to total means every index
    // from 0 to total-1 is present.
    return loaded.size() == total;
  }

  /**
   * The first pass sizes the buffer and the second copies payloads in index order. Empty payloads
   * add nothing.
   */
  private byte[] mergePacket() {
    int size = computePacketSize();

    ByteBuffer buffer = ByteBuffer.allocate(size);
    for (int i = 0; i < total; i++) {
      PacketInfo pi = loaded.get(i);
      if (pi != null && pi.data != null && pi.data.length > 0) {
        buffer.put(pi.data, 0, pi.data.length);
      }
    }

    return buffer.array();
  }


  private int computePacketSize() {
    int size = 0;
    for (int i = 0; i < total; i++) {
      PacketInfo pi = loaded.get(i);
      if (pi != null && pi.data != null && pi.data.length > 0) {
        size += pi.data.length;
      }
    }

    return size;
  }

  /**
   * Returns null when the length is shorter than the 16-byte header or longer than the array. The
   * absolute reads do not move the position, so it is set to 16 before the payload is copied. For
   * example, a length of 100 gives 84 payload bytes.
   */
  private PacketInfo getPacketInfo(byte[] buf, int length) {
    if (buf == null || length < 8 + 4 + 4 || length > buf.length) {
      return null;
    }

    PacketInfo packetInfo = new PacketInfo();

    ByteBuffer buffer = ByteBuffer.wrap(buf, 0, length);

    packetInfo.packetId = buffer.getLong(0 /*first*/);
    packetInfo.total = buffer.getInt(8);
    packetInfo.index = buffer.getInt(12);

    buffer.position(16);

    int realDataSize = length - 8 - 4 - 4;
    packetInfo.data = new byte[realDataSize];
    buffer.get(packetInfo.data);

    return packetInfo;
  }

  public static class PacketInfo {
    public long packetId;
    public int total;
    public int index;
    public byte[] data;
  }
}
