package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the live bid channel of AuctionDetailsActivity, a
// socket.io server (netty-socketio, which speaks the protocol of socket.io-client 1.0.2). A client joins a
// lot's room with "group" [pid] and moves with "editGroup" [pid]; every new bid on the lot is pushed to the
// room as "offer", a time extension as "updateCurrentEndTime", and the server clock as "serverTime".

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class LiveBidChannel {
    private static final String ROOM = "lot:";
    /** How long stop() waits for the server's threads to end: its two graceful shutdowns take 2 s each when idle, 15 s at most each. */
    static final long STOP_WAIT_MS = 60_000;
    private final Store store;
    private SocketIOServer server;
    /** Every push, in order (for tests): {event, pid, data}. */
    final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

    LiveBidChannel(Store store) {
        this.store = store;
    }

    void start(int port, KeyStore keys) {
        try {
            ByteArrayOutputStream p12 = new ByteArrayOutputStream();
            keys.store(p12, "changeit".toCharArray());
            Configuration c = new Configuration();
            c.setHostname("127.0.0.1");
            c.setPort(port);
            c.setKeyStoreFormat("PKCS12");
            c.setKeyStore(new ByteArrayInputStream(p12.toByteArray()));
            c.setKeyStorePassword("changeit");
            c.setSSLProtocol("TLSv1.2");
            c.getSocketConfig().setReuseAddress(true); // the port is taken again by the next test class
            c.setBossThreads(1); // one listening socket: the default 2 x cores boss loops are otherwise started only to be shut down
            server = new SocketIOServer(c);
            server.addConnectListener(this::sendTime);
            server.addEventListener("group", Object.class, (client, data, ack) -> join(client, data));
            server.addEventListener("editGroup", Object.class, (client, data, ack) -> join(client, data));
            server.start();
        } catch (Exception | LinkageError e) {
            server = null;
            System.err.println("[backend stand-in] live bid channel not started: " + e);
        }
    }

    /**
     * SocketIOServer.stop() waits with no limit (syncUninterruptibly) for its boss and then its worker event loops to end
     * their graceful shutdown, then joins its timer thread in a loop with no limit; a loop thread that does not end (one
     * that is not yet running or is held up) keeps the caller, a test's stopBackend, waiting for ever. The stop runs on a
     * thread of its own here and is waited for at most STOP_WAIT_MS; if it has not ended by then, the threads of the
     * server that are still alive are printed and the caller goes on (the server socket is closed first thing, so the next
     * start can bind the port).
     */
    void stop() {
        SocketIOServer old = server;
        server = null;
        if (old == null) return;
        Thread t = new Thread(old::stop, "live-bid-channel-stop");
        t.setDaemon(true);
        t.start();
        try {
            t.join(STOP_WAIT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!t.isAlive()) return;
        StringBuilder sb = new StringBuilder("[backend stand-in] live bid channel still stopping after " + STOP_WAIT_MS + " ms:");
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String name = e.getKey().getName();
            if (e.getKey() != t && !name.startsWith("nioEventLoopGroup") && !name.startsWith("pool-")) continue;
            sb.append("\n\"").append(name).append("\" ").append(e.getKey().getState());
            for (StackTraceElement f : e.getValue()) sb.append("\n\tat ").append(f);
        }
        System.err.println(sb);
    }

    boolean running() {
        return server != null;
    }

    /** Whether the client of this engine.io session has joined lot pid's room, so that its pushes reach it. */
    boolean watched(int pid, String sessionId) {
        SocketIOServer s = server;
        if (s == null) return false;
        for (SocketIOClient c : s.getRoomOperations(ROOM + pid).getClients())
            if (c.getSessionId().toString().equals(sessionId)) return true;
        return false;
    }

    private void join(SocketIOClient client, Object data) {
        Object pid = data instanceof List && !((List<?>) data).isEmpty() ? ((List<?>) data).get(0) : data;
        for (String room : new ArrayList<>(client.getAllRooms())) if (room.startsWith(ROOM)) client.leaveRoom(room);
        client.joinRoom(ROOM + String.valueOf(pid).replaceAll("\\.0$", ""));
        sendTime(client);
    }

    private void sendTime(SocketIOClient client) {
        client.sendEvent("serverTime", Router.o("serverTime", store.now() * 1000));
    }

    /** A new bid on lot pid (ReceivePriceBean: cjdata, cjlist). */
    void offer(int pid, Map<String, Object> msg) {
        push("offer", pid, msg);
    }

    /** The lot's end was pushed back (DelayTimeBean: dalaytime, cateid, pid). */
    void delay(int pid, Map<String, Object> msg) {
        push("updateCurrentEndTime", pid, msg);
    }

    private void push(String event, int pid, Map<String, Object> msg) {
        sent.add(new Object[]{event, pid, msg});
        if (server != null) server.getRoomOperations(ROOM + pid).sendEvent(event, msg);
    }
}
