// Stand-in for WebRTC's Android library (org.webrtc), which no reachable registry serves: a source of
// video frames for a broadcast.
package org.webrtc;

public interface VideoCapturer {
}
