package com.welriza;

import com.welriza.stub.LocalServer;

import java.io.IOException;

/** The one local server of a test run; started before any of the program's classes read its address. */
public final class TestServer {
    private static LocalServer sServer;

    private TestServer() {
    }

    public static synchronized LocalServer get() {
        if (sServer == null) {
            try {
                sServer = new LocalServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sServer.start();
            sServer.useForAll();
        }
        return sServer;
    }
}
