// Stand-in for the calculator data server: serves stubs/dataserver/data.json (FData JSON) over HTTP on 127.0.0.1.
package dataserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small HTTP/1.0 server: GET /data.json answers the data file, any other path 404.
 * The file is read from disk on every request (default stubs/dataserver/data.json under the
 * working directory, or the system property dataserver.file).
 */
public final class DataServer {
    public static final int PORT = 18733;
    public static final String PATH = "/data.json";

    private static ServerSocket server;
    private static Thread thread;

    private DataServer() {
    }

    public static File dataFile() {
        return new File(System.getProperty("dataserver.file", "stubs/dataserver/data.json"));
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port) and returns the port. Starting again stops the old one first. */
    public static synchronized int start(int port) throws IOException {
        stop();
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = socket;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        answer(client);
                    } catch (IOException e) {
                        // closed by stop(), or the client went away
                    }
                }
            }
        }, "DataServer");
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
            thread = null;
        }
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "";
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        byte[] body;
        String status;
        if (parts.length > 1 && "GET".equals(parts[0]) && PATH.equals(path) && dataFile().isFile()) {
            body = Files.readAllBytes(dataFile().toPath());
            status = "200 OK";
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            status = "404 Not Found";
        }
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
