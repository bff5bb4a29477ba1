/*
 * Single-client TCP line server. start() spawns an accept thread that opens the listening socket,
 * gives the first connection a ClientConnection and closes any other that arrives while one is
 * active or after stopping. Each connection runs a writer thread draining the queue fed by send()
 * and a reader thread turning received lines into messages. Every ServerListener callback is
 * posted to the handler rather than run on the socket threads.
 */
package com.bribetix.bribetix.transport;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketServer {
    /**
     * This Handler is bound to the constructing thread's Looper, so the server must be created on
     * a thread that has one, and every listener callback runs there.
     */
    private final Handler mainHandler = new Handler();
    private ServerSocket serverSocket;
    private int port;
    /**
     * Set by stop() and cleared by start(); the accept thread checks it before opening its socket
     * and before admitting a client.
     */
    private boolean stopped;
    private Thread acceptThread;
    /**
     * The one active connection; it is null while the slot is free and reset to null by
     * ClientConnection.stop(), so the next accepted socket can be admitted.
     */
    private ClientConnection client;
    private ServerListener listener;

    public SocketServer(int port) {
        this.port = port;
    }

    /**
     * Each call starts a new accept thread; the listening socket itself is opened on that thread,
     * and onPortOpened reports the real port.
     */
    public void start() {
        stopped = false;
        acceptThread = new Thread(new AcceptTask());
        acceptThread.start();
    }

    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    /**
     * Queues the message for the current client's writer thread; with no client connected, the
     * message is dropped without notice.
     */
    public void send(String message) { // make sure ClientConnection is thread safe or use a smarter way
        ClientConnection connection = client; // make an atomic get
        if (connection != null) { // make sure the class itself is synchronized
            connection.enqueue(message);
        }
    }

    /**
     * Runs at most once until the next start(). It is also the accept thread's final step, so a
     * failed bind or accept ends in onServerStopped too.
     */
    public synchronized void stop() {
        if (!stopped) {
            stopped = true;

            stopClient(); // closes client connection, but doesn't close the listening socket
            acceptThread.interrupt(); // doesn't guarantee the thread exits
            if (serverSocket != null) {

                try {
                    // Closing the listening socket makes a blocked accept() throw, which is what
                    // actually ends the accept loop.
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    serverSocket = null;
                }
            }

            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onServerStopped();
                    }
                });
            }
        }
    }

    public void stopClient() {
        if (client != null) {
            client.stop();
        }
    }

    public interface ServerListener {
        void onPortOpened(int port);

        void onServerStopped();

        void onClientConnected(String clientAddress);

        void onClientRejected(String clientAddress);

        void onClientDisconnected();

        void onMessageReceived(String message);
    }

    private class AcceptTask implements Runnable {
        @Override
        public void run() {
            try {
                final int localPort;
                synchronized (SocketServer.this) {
                    // a stop() that came first found no socket to close, so none is opened
                    if (stopped) return;
                    // A port of 0 asks the system for a free port, so localPort, e.g. 41234, can
                    // differ from port and is the value listeners receive.
                    serverSocket = new ServerSocket(port);
                    localPort = serverSocket.getLocalPort();
                }
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPortOpened(localPort);
                        }
                    });
                }

                while (!Thread.currentThread().isInterrupted()) {
                    // Blocks until a peer connects or stop() closes the socket; in the latter case
                    // an IOException jumps to the finally block.
                    Socket socket = serverSocket.accept();
                    if (!stopped && client == null) { // need to make sure it is atomic
                        // everything is fine, allow the connection
                        client = new ClientConnection(socket);
                        client.start();
                    } else {
                        // there is another client, or the server is stopped
                        final String hostAddress = socket.getInetAddress().getHostAddress();
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onClientRejected(hostAddress);
                                }
                            });
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Reached after interruption, an IOException or the early return; stop() does
                // nothing if the server was already stopped.
                stop();
            }
        }
    }

    /**
     * One accepted peer with its own writer and reader threads; whichever ends first calls stop(),
     * which interrupts the other thread and closes the shared socket.
     */
    private class ClientConnection {
        /**
         * The queue is unbounded, so put() in enqueue never waits for space; messages still queued
         * when the connection stops are never written.
         */
        private final BlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
        private Thread writerThread;
        private Thread readerThread;
        private Socket socket;
        private boolean stopped;

        public ClientConnection(Socket socket) {
            this.socket = socket;
        }

        public void start() {
            try {
                // Disables Nagle's algorithm so short lines go out at once instead of being
                // batched; a failure here is only printed and the connection proceeds.
                socket.setTcpNoDelay(true);
            } catch (SocketException e) {
                e.printStackTrace();
            }

            writerThread = new Thread(new WriterTask());
            writerThread.start();

            readerThread = new Thread(new ReaderTask());
            readerThread.start();

            final String address = socket.getInetAddress().getHostAddress();
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClientConnected(address);
                    }
                });
            }
        }

        /**
         * Called from any thread via send(); the writer's println turns each message into one line
         * on the wire.
         */
        public void enqueue(String message) {
            try {
                outgoing.put(message); // maybe return a result if sent
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * The stopped flag makes a second caller, typically the other worker thread, do nothing,
         * so onClientDisconnected is posted once per connection.
         */
        public void stop() {
            if (!stopped) {
                stopped = true; // needs to be synchronized
                client = null; // this is not a clean code

                // Interrupting ends the writer's blocking take(); the reader, blocked in
                // readLine(), is released by the socket close below instead.
                writerThread.interrupt(); // doesn't guarantee it is stopped
                readerThread.interrupt(); // doesn't guarantee it is stopped

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        socket = null;
                    }
                }

                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClientDisconnected();
                        }
                    });
                }
            }
        }


        private class WriterTask implements Runnable {
            @Override
            public void run() {
                PrintWriter writer = null;
                try {
                    // Autoflush makes each println push its line to the socket immediately.
                    writer = new PrintWriter(new BufferedWriter(
                            new OutputStreamWriter(socket.getOutputStream())), true /* autoflush */);

                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            // Blocks until send() queues a message; an interrupt from stop() lands
                            // in the catch and ends the loop.
                            String cmd = outgoing.take();
                            writer.println(cmd);
                        } catch (InterruptedException ex) {
                            break;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        writer.close(); // search for a safe way to close the writer and the stream
                    }
                    // Ending for any reason, including a write or stream error, tears down the
                    // whole connection through stop().
                    stop();
                }
            }
        }

        private class ReaderTask implements Runnable {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(socket.getInputStream()));

                    while (!Thread.currentThread().isInterrupted()) {
                        final String line = reader.readLine();
                        // The peer closed its output; the loop ends and finally stops the
                        // connection, freeing the slot for the next client.
                        if (line == null) {
                            // end of stream
                            break;
                        }
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMessageReceived(line);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {

                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also reached when stop() closed the socket under a blocked read; this
                    // repeated stop() call then does nothing.
                    stop();
                }
            }
        }

    }
}
