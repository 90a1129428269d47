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

    void stop() {
        if (server != null) server.stop();
        server = null;
    }

    boolean running() {
        return server != null;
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
