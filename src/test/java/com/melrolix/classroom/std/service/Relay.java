/*
 * Forwards TCP connections from a loopback port to a fixed target port, with one thread per
 * direction, and can drop and reopen its listener. restore() must run before port() is read or
 * cut() is called. Later restore() calls bind the same port again, so clients that reconnect find
 * the relay where it was.
 */
package com.melrolix.classroom.std.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The network between the tablet and the message broker: a TCP relay on a loopback port that can be cut and restored. */
final class Relay {
    private final int target;
    /**
     * Holds both ends of every accepted pair so cut() can close them; copy-on-write lets the
     * accept thread add while cut() iterates.
     */
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    /**
     * 0 until the first restore(), which binds an ephemeral port and stores it; later binds reuse
     * that number.
     */
    private int port;

    Relay(int target) {
        this.target = target;
    }

    int port() {
        return port;
    }

    synchronized void restore() throws IOException {
        server = new ServerSocket();
        // Address reuse lets the port be bound again right after cut() closed it.
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        port = server.getLocalPort();
        ServerSocket s = server;
        new Thread(() -> {
            try {
                while (true) {
                    // server.close() in cut() makes accept throw, which ends this loop and its
                    // thread.
                    Socket in = s.accept();
                    Socket out = new Socket("127.0.0.1", target);
                    sockets.add(in);
                    sockets.add(out);
                    pipe(in, out);
                    pipe(out, in);
                }
            } catch (IOException ignored) {
                // cut
            }
        }).start();
    }

    synchronized void cut() throws IOException {
        // Closing the listener and every socket ends the pipe threads through their IOExceptions.
        server.close();
        for (Socket s : sockets) {
            s.close();
        }
        sockets.clear();
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                in.transferTo(out);
            } catch (IOException ignored) {
                // closed
            }
        }).start();
    }
}
