/*
 * Wraps the platform's default SSL socket factory. Every call is forwarded, and each socket
 * created passes through enableTls. Cipher suites are the default factory's own; only the list of
 * enabled protocols differs.
 */
package com.renrano.songdownloader.gmimagesdownload;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The default socket factory with TLS 1.1 and 1.2 enabled on every socket it makes (API 16 to 19
 * leave them off).
 */
public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Taken when this factory is constructed, so later installing this factory as the default
     * doesn't make it wrap itself.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    @Override
    public String[] getDefaultCipherSuites() {
        return defaultFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return defaultFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This form layers TLS over an already connected socket; autoClose decides whether closing
        // the TLS socket also closes the one beneath it.
        return enableTls(defaultFactory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(defaultFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(defaultFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(defaultFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(defaultFactory.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls(Socket socket) {
        // The new list replaces whatever was enabled, so TLSv1 and older are off on these sockets.
        // A socket of any other type is returned unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
