/*
 * Keeps one TCP connection that registers the device for a live session and turns server messages
 * into broadcasts. init stores the context, liveid and dotype and serializes a SocketSignal with
 * type 0. A new thread then connects, writes that JSON, starts ReceiveThread and schedules
 * keepAplive to resend the same JSON every 30 seconds. All state is static and shared across these
 * threads. Failures while connecting, sending a heartbeat or reading mostly end in destroy
 * followed by a fresh init, and DeviceInfo.init must run first so the signal carries the
 * identifier.
 */
package hnzx.pydaily.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocketClient {

    // The address may be set with the system properties socket.host and socket.port (the runs point it at
    // the socket stand-in on this machine).
    private static final String host = "203.0.113.10";
    private static final int port = 5099;
    public static final Vector<SocketMessage> socketMessages = new Vector<>();
    /**
     * Socket、读写流
     */
    static Socket socket;

    static Writer writer;
    static Reader reader;

    /**
     * JSON payload built once per init, written both as the first request and as every heartbeat.
     */
    static String json;

    private static SocketClient socketClient;

    public static Timer timer;

    private static final String TAG = "SocketClient";

    @SuppressLint("SimpleDateFormat")
    final static DateFormat formater = new SimpleDateFormat("HH:mm:ss");


    static Context context;

    public static int liveid;
    public static int dotype;

    /**
     * Set by destroy and cleared by init; ReceiveThread checks it, so a read failure after an
     * explicit destroy does not start a new connection.
     */
    private static boolean isDestroy = false;

    private SocketClient() {
        socketClient = this;
    }

    public static SocketClient GetSocketClient() {
        return socketClient;
    }

    public static synchronized void init(final Context context,
                                         int liveidc, int dotypec) {

        Log.d("CH", "======");
        isDestroy = false;
        timer = new Timer();

        SocketClient.context = context;
        liveid = liveidc;
        dotype = dotypec;
        // Reads DeviceInfo.IMEI now, so an identifier set after this call is not sent until the
        // next init.
        json = JSON.toJSONString(new SocketSignal(DeviceInfo.IMEI, 0, liveid, dotype));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(System.getProperty("socket.host", host), Integer.getInteger("socket.port", port));
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    reader = new InputStreamReader(socket.getInputStream());
                    // 连接成功后发送对应的数据
                    Log.i(TAG, "send request json = " + json);
                    writer.write(json);
                    writer.flush();

                    new Thread(new ReceiveThread()).start();
                    // The heartbeat's first run has delay 0, so the JSON goes out a second time
                    // right after the initial write.
                    keepAplive();
                    Log.e(TAG, "socket init successful");
                } catch (Exception e) {
                    Log.d("CH", "catch");
                    e.printStackTrace();
                    // A connect or write failure releases the streams and the timer, then init
                    // runs again with the same context, liveid and dotype, starting another
                    // connect thread without delay.
                    destroy(true);
                    SocketClient.init(context, liveid, dotype);
                }
            }
        }).start();
    }

    // 每隔 30s 的时间，客户端发送一个心跳包数据
    private static synchronized void keepAplive() {
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    Log.e(TAG, "keepAplive json = " + json + " " + formater.format(System.currentTimeMillis()));
                    writer.write(json);
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed heartbeat reconnects only while the network reports connected;
                    // otherwise the timer keeps firing and tries the write again every 30 seconds.
                    if (NetManager.instance().isNetworkConnected()) {
                        timer.cancel();
                        Log.d("CH", "======TimerTask");
                        SocketClient.init(context, liveid, dotype);
                    }
                }
            }
        };
        timer.schedule(task, 0, 30 * 1000);
    }


    // 发送请求数据
    private static void requestMessage() {
        new Thread(new SendThread()).start();
    }

    /**
     * 发送线程
     */
    private static class SendThread implements Runnable {
        @Override
        public void run() {
            try {
                Log.i(TAG, "send request json = " + json);
                writer.write(json);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取线程
     */
    static class ReceiveThread implements Runnable {
        public ReceiveThread() {

        }

        @Override
        public void run() {
            try {
                // Reads take up to 64 chars; the text is kept until it parses, so a longer message
                // or one split across reads is parsed once its end has arrived.
                CharBuffer charBuffer = CharBuffer.allocate(64);
                StringBuffer stringBuffer = new StringBuffer();
                Log.i(TAG, "ReceiveThread");
                // The loop ends at end of stream (-1) or once destroy has cleared reader; reading
                // a closed reader instead throws into the outer catch.
                while (reader != null && reader.read(charBuffer) != -1) {
                    Log.i(TAG, "charBuffer = " + charBuffer);
                    // flip switches the buffer from filling to reading, so append copies exactly
                    // the chars just read (10 read means 10 appended); clear then readies it for
                    // the next read.
                    charBuffer.flip();
                    stringBuffer.append(charBuffer);
                    charBuffer.clear();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(stringBuffer.toString());
                    } catch (JSONException e) {
                        continue; // the rest of the message comes with the next read
                    }
                    stringBuffer = new StringBuffer();
                    // Messages without "dotype" are dropped.
                    if (jsonObject.has("dotype")) {
                        Log.i(TAG, "aaaa receive jsonsss = " + jsonObject);
                        // dotype 1 or 2 broadcasts "zhibo_receiveraction", and any other value,
                        // such as 3, broadcasts "HudongAction". Both carry only "SocketClient" as
                        // an extra, not the message body, and a non-numeric dotype throws into the
                        // outer catch.
                        if (jsonObject.getInt("dotype") == 1 || jsonObject.getInt("dotype") == 2) {
                            Intent intent = new Intent();
                            intent.putExtra("zhibo_receiveraction", "SocketClient");
                            intent.setAction("zhibo_receiveraction");
                            context.sendBroadcast(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("HudongAction", "SocketClient");
                            intent.setAction("HudongAction");
                            context.sendBroadcast(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // With the network up and no explicit destroy, everything is torn down, the timer
                // included, and init reconnects. With the network down, destroy(false) closes the
                // streams but leaves the heartbeat timer running.
                if (NetManager.instance().isNetworkConnected()) {
                    if (!isDestroy) {
                        Log.d("CH", "======isDestroy");
                        destroy(true);
                        SocketClient.init(context, liveid, dotype);
                    }
                } else {
                    destroy(false);
                }
            }
        }
    }

    // 关闭 socket 与读写流，isTimer 为 true 时同时取消定时器
    public static synchronized void destroy(boolean isTimer) {
        isDestroy = true;
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reader != null) {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (writer != null) {
            try {
                writer.close();
                writer = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (timer != null && isTimer) {
            timer.cancel();
            timer = null;
        }

    }
}
