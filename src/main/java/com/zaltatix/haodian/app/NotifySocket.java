package com.zaltatix.haodian.app;

import okhttp3.WebSocket;

/**
 * An open WebSocket on which a shop receives its order notifications (RWMApplication.ws).
 */
public class NotifySocket {

    private final WebSocket socket;

    public NotifySocket(WebSocket socket) {
        this.socket = socket;
    }

    /**
     * Closes the connection normally (code 1000).
     */
    public void disconnect() {
        socket.close(1000, "disconnect");
    }
}
