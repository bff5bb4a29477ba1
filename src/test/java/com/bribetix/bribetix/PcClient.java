package com.bribetix.bribetix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** Plays the PC: a plain TCP client on 127.0.0.1:37000 that writes and reads JSON lines. */
public class PcClient implements AutoCloseable {
    private final Socket socket;
    private final PrintWriter writer;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    public volatile boolean closedByApp;

    public PcClient() throws IOException {
        socket = new Socket("127.0.0.1", 37000);
        writer = new PrintWriter(socket.getOutputStream(), true);
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        Thread thread = new Thread(() -> {
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // closed
            }
            closedByApp = true;
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void send(String line) {
        writer.println(line);
    }

    /** The next line the app sent, skipping heartbeats; null when none came within two seconds. */
    public JSONObject next() throws Exception {
        while (true) {
            String line = lines.poll(2, TimeUnit.SECONDS);
            if (line == null) {
                return null;
            }
            JSONObject message = new JSONObject(line);
            if (!"/heartbeat".equals(message.getString("path"))) {
                return message;
            }
        }
    }

    /** The next line, heartbeats included; null when none came within the given milliseconds. */
    public String nextLine(long millis) throws InterruptedException {
        return lines.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
