package pl.ralririo.smokterminal.Activity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Class for communicating with TCP server.
 *
 */
public class TcpClient {

    public static final String SERVER_IP = "192.168.43.50"; // server IP address
    public static final int SERVER_PORT = 6666;
    // last message received from the server
    private String mServerMessage;
    // sends message received notifications
    private volatile OnMessageReceived mMessageListener = null;
    // while this is true, the client will continue running
    private volatile boolean mRun = false;
    // used to send messages
    private PrintWriter mBufferOut;
    // used to read messages from the server
    private BufferedReader mBufferIn;

    /**
     * Constructor of the class. OnMessagedReceived listens for the messages received from server
     */
    public TcpClient(OnMessageReceived listener) {
        mMessageListener = listener;
    }

    /**
     * Sends the message entered by client to the server
     *
     * @param message text entered by client
     */
    public void sendMessage(String message) {
        // Messages are dropped without notice before run has connected, after stopClient, or once
        // the writer has hit an error.
        if (mBufferOut != null && !mBufferOut.checkError()) {
            mBufferOut.println(message);
            mBufferOut.flush();
        }
    }

    /**
     * Close the connection and release the members
     */
    public void stopClient() {

        mRun = false;

        if (mBufferOut != null) {
            mBufferOut.flush();
            // Closing the socket's output stream also closes the socket. The blocked readLine in
            // run then throws and the loop ends.
            mBufferOut.close();
        }

        // Cleared so that no line read after stopping reaches the listener.
        mMessageListener = null;
        mBufferIn = null;
        mBufferOut = null;
        mServerMessage = null;
    }

    /**
     * Blocks until the connection ends, so call it off the main thread, where Android rejects
     * network access.
     */
    public void run() {

        mRun = true;
        InetAddress serverAddress = null;

        // The inner catch takes every connect and read failure, so only an address lookup failure
        // reaches the log below.
        try {
            serverAddress = InetAddress.getByName(SERVER_IP);

            //create a socket to make the connection with the server
            try (Socket socket = new Socket(serverAddress, SERVER_PORT)) {
                mBufferOut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                mBufferIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                //in this while the client listens for the messages sent by the server
                while (mRun) {
                    // readLine blocks, so a cleared mRun is only seen after the next line arrives
                    // or the stream fails.
                    mServerMessage = mBufferIn.readLine();
                    if (mServerMessage == null) {
                        // the server closed the connection
                        break;
                    }
                    OnMessageReceived listener = mMessageListener;
                    if (mServerMessage != null && listener != null) {
                        //notify the listener about the received message
                        listener.messageReceived(mServerMessage);
                    }
                }
            } catch (Exception e) {
                // connection and read errors end the client
                Log.e("TCP", "S: Error", e);
            }

        } catch (Exception e) {

            Log.e("TCP", "C: Error", e);

        }

    }

    //Listener notified about every message received from the server
    public interface OnMessageReceived {
        void messageReceived(String message);
    }
}
