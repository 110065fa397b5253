/*
 * Stand-in for the app's backend servers (the hosts ending in .example and the others the code
 * calls). Not the real service: one small HTTP server on 127.0.0.1 that the app reaches through
 * the JVM's proxy settings (http.proxyHost / https.proxyHost), so the app's URLs stay as written.
 * Each area of the app has its own Api class that answers the endpoints it calls; the state they
 * share lives in the Store.
 */
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class Backend {

    private static Backend instance;

    public final Store store = new Store();
    private final List<Api> apis = new ArrayList<>();
    private final ServerSocket serverSocket;
    private SSLContext sslContext;
    /** Requests seen, newest last ("METHOD host/path?query"). */
    public final List<String> log = new ArrayList<>();

    private Backend() throws IOException {
        apis.add(new AccountApi(store));
        apis.add(new DeviceApi(store));
        apis.add(new OldDeviceApi(store));
        apis.add(new DoctorApi(store));
        apis.add(new MessageApi(store));
        apis.add(new MeApi(store));
        apis.add(new CircleApi(store));
        apis.add(new OtherApi(store));
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "backend");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Starts the server once (per Robolectric sandbox) and points the JVM's HTTP and HTTPS proxy at
     * it: each call repoints it, since tests of another sandbox have their own server.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String port = String.valueOf(instance.serverSocket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        String keystore = System.getProperty("backend.keystore");
        if (keystore != null) {
            System.setProperty("javax.net.ssl.trustStore", keystore);
            System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        }
        return instance;
    }

    public static Backend get() {
        return start();
    }

    private void acceptLoop() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket, null), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request req = readRequest(in, tunnelHost);
                if (req == null) {
                    return;
                }
                if ("CONNECT".equals(req.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = req.target.split(":")[0];
                    SSLSocket ssl = (SSLSocket) ssl().getSocketFactory().createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    serve(ssl, host);
                    return;
                }
                Response resp = dispatch(req);
                resp.write(out);
                if (!req.keepAlive) {
                    return;
                }
            }
        } catch (Exception e) {
            if (System.getProperty("backend.debug") != null) e.printStackTrace();
        }
    }

    private synchronized SSLContext ssl() throws Exception {
        if (sslContext == null) {
            KeyStore ks = KeyStore.getInstance("JKS", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
                ks.load(in, "backend".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, "backend".toCharArray());
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
        }
        return sslContext;
    }

    Response dispatch(Request req) {
        synchronized (log) {
            log.add(req.method + " " + req.host + req.path + (req.rawQuery == null ? "" : "?" + req.rawQuery));
        }
        try {
            synchronized (store) {
                for (Api api : apis) {
                    Response r = api.handle(req);
                    if (r != null) {
                        return r;
                    }
                }
            }
            return Response.status(404, "no such endpoint: " + req.host + req.path);
        } catch (Exception e) {
            return Response.status(500, String.valueOf(e));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Request readRequest(InputStream in, String tunnelHost) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        Request req = new Request();
        req.method = parts[0];
        req.target = parts.length > 1 ? parts[1] : "/";
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int i = h.indexOf(':');
            if (i > 0) {
                req.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
        }
        req.keepAlive = !"close".equalsIgnoreCase(req.header("connection"))
                && !(parts.length > 2 && parts[2].equals("HTTP/1.0"));
        if ("CONNECT".equals(req.method)) {
            return req;
        }
        String te = req.header("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readLine(in);
                    break;
                }
                body.write(readFully(in, n));
                readLine(in);
            }
            req.body = body.toByteArray();
        } else {
            String cl = req.header("content-length");
            req.body = cl == null ? new byte[0] : readFully(in, Integer.parseInt(cl.trim()));
        }
        req.parse(tunnelHost);
        return req;
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("short body");
            }
            off += r;
        }
        return b;
    }
}
