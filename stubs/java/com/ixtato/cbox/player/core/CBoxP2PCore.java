// Stand-in for the native P2P streaming core (JNI library behind com.ixtato.cbox.player.core).
// Started, it serves the channel it is asked for as a small live HLS stream on a local port, the
// way the real core hands the player a loopback address: GetWebPort gives the port, the state
// reads 5 (running), GetBufferState reads 100 (buffered).
package com.ixtato.cbox.player.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CBoxP2PCore {
    private static CBoxP2PCore sCore;
    private ServerSocket mServer;

    public static synchronized CBoxP2PCore getInstance() {
        if (sCore == null) {
            sCore = new CBoxP2PCore();
        }
        return sCore;
    }

    public synchronized int InstanceAutoStart(String path) {
        if (mServer != null) return 0;
        try {
            mServer = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            return -1;
        }
        final ServerSocket server = mServer;
        Thread t = new Thread("p2p-standin") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        serve(server.accept());
                    } catch (IOException ignored) {
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public synchronized int InstanceAutoStop() {
        if (mServer != null) {
            try {
                mServer.close();
            } catch (IOException ignored) {
            }
            mServer = null;
        }
        return 0;
    }

    public synchronized String InstanceGetStat() {
        return mServer != null ? "5" : "0";
    }

    public String InstanceGetStatStr() {
        return "state=" + InstanceGetStat();
    }

    public String InstanceGetCurVN() {
        return "standin-1.0";
    }

    public synchronized String InstanceGetP2PState(String command) {
        if (command == null) return "";
        if (command.startsWith("GetWebPort")) return mServer != null ? String.valueOf(mServer.getLocalPort()) : null;
        if (command.startsWith("GetBufferState")) return mServer != null ? "100" : "404";
        return "";
    }

    private static void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String request = in.readLine();
            String line;
            while ((line = in.readLine()) != null && line.length() > 0) {
            }
            String path = request == null ? "" : request.split(" ")[1];
            long seq = System.currentTimeMillis() / 10000;
            byte[] body;
            String type;
            if (path.contains(".m3u8")) {
                StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
                for (long i = seq; i < seq + 3; i++) sb.append("#EXTINF:10.0,\nseg-").append(i).append(".ts\n");
                body = sb.toString().getBytes("UTF-8");
                type = "application/vnd.apple.mpegurl";
            } else {
                body = new byte[188];
                body[0] = 0x47;
                type = "video/mp2t";
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(body);
            out.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
