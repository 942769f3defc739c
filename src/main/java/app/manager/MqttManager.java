/*
 * Keeps one MQTT client for the whole app and runs connect, disconnect, subscribe and unsubscribe
 * on a single background thread, so they happen in call order without blocking the caller. connect
 * checks its parameters on the caller's thread, stores the listener and queues doConnect, which
 * closes any earlier client before building a new one. A shared callback passes arrived messages
 * and completed connections, including automatic reconnects, to the stored listener. While network
 * logging is enabled, each step is written to the MQTT log.
 */
package app.manager;

import android.text.TextUtils;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MqttManager {

    private final String tag = MqttManager.class.getSimpleName();

    private volatile MqttClient client;

    private MqttCallback listener; // 收到消息通知

    /**
     * Single thread: a disconnect or subscribe queued after a connect runs only once that connect
     * has returned.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        return MqttManagerHolder.getInstance();
    }

    public void connect(MqttParams params, MqttCallback listener) {

        // Null params, or any of the four values null or empty, return without connecting and
        // without replacing the listener.
        if (params == null) {
            return;
        }

        // toString masks the password, so this log line never holds it.
        log("connect:" + params.toString());

        String serverUrl = params.getServerUrl();
        String userName = params.getUserName();
        String password = params.getPassword();
        String clientId = params.getClientId();

        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        this.listener = listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doConnect(serverUrl, userName, password, clientId);
                } catch (MqttException e) {
                    log("doConnect MqttException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    public void disconnect() {

        // Checked on the caller's thread; while a connect is still queued the client is not yet
        // connected and nothing is done.
        if (!isConnected()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs after every earlier queued task, so it disconnects whichever client
                    // doConnect built last.
                    client.disconnect();
                    Thread current = Thread.currentThread();
                    log("disconnect:thread:" + current);
                } catch (MqttException e) {
                    log("disconnect MqttException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Closes the previous client before replacing it. The field is written on the executor thread
     * but read on other threads, such as by isConnected, so it is volatile.
     */
    private void doConnect(String serverURI, String userName, String password, String clientId) throws MqttException {

        // 关闭上一个客户端，避免重复连接
        if (client != null) {
            try {
                // disconnectForcibly only when connected; close releases the client either way,
                // and a failure here is only logged so the new client is still created.
                if (client.isConnected()) {
                    client.disconnectForcibly();
                }
                client.close();
            } catch (MqttException e) {
                log("close MqttException:" + e.getMessage());
            }
        }

        // MemoryPersistence keeps in-flight message state in memory only, so it is lost when the
        // process ends.
        client = new MqttClient(serverURI, clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());

        client.setCallback(callback);

        MqttConnectOptions options = new MqttConnectOptions();
        // The keep-alive interval is 30 seconds and the connection timeout 20 seconds.
        options.setHttpsHostnameVerificationEnabled(true);
        options.setUserName(userName);
        options.setPassword(password.toCharArray());
        // Clean session off asks the broker to keep subscriptions and queued messages for this
        // client id across reconnects, and automatic reconnect lets the library restore a lost
        // link by itself.
        options.setCleanSession(false);
        options.setKeepAliveInterval(30);
        options.setConnectionTimeout(20);
        options.setAutomaticReconnect(true);

        // Blocks this executor thread until connected or failed; a failure surfaces as the
        // MqttException caught in connect's task.
        client.connect(options);

    }

    /**
     * False before the first connect has created a client.
     */
    public boolean isConnected() {
        if (client == null) {
            return false;
        }
        return client.isConnected();
    }

    private MqttCallbackExtended callback = new MqttCallbackExtended() {

        @Override
        public void connectionLost(Throwable cause) {
            Thread current = Thread.currentThread();
            log("connectionLost:" + cause.toString() + ",thread:" + current);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            Thread current = Thread.currentThread();
            String info = message.toString();
            log("messageArrived:topic:" + topic + ",message:" + info + ",thread:" + current);
            if (listener != null) {
                listener.onMessage(topic, info);
            }
        }

        @Override
        public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {

        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Thread current = Thread.currentThread();
            log("connectComplete:reconnect:" + reconnect + ",serverURI:" + serverURI + ",thread:" + current);
            // Also called after each automatic reconnect with reconnect true, so onConnected can
            // fire more than once for one connect call.
            if (listener != null) {
                listener.onConnected();
            }
        }
    };

    private void log(String msg) {
        // The switch is read on each call, so turning network logging off takes effect at once.
        NetLogConfig config = NetLogConfig.getInstance();
        if (config.isNetLogEnabled()) {
            LogManager.getInstance().mqtt(msg);
        }
    }

    public void subscribe(List<MqttTopic> subList) {

        // Skipped silently when not connected at call time; nothing retries later.
        if (!isConnected()) {
            return;
        }

        if (subList == null) {
            return;
        }

        int size = subList.size();
        String[] topics = new String[size];
        int[] qos = new int[size];

        // Topics and levels go into two parallel arrays, index i in both taken from the same
        // MqttTopic, as subscribe(String[], int[]) expects.
        for (int i = 0; i < size; i++) {
            MqttTopic mqttTopic = subList.get(i);
            topics[i] = mqttTopic.getTopic();
            qos[i] = mqttTopic.getQos();
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // client is read when the task runs, not when subscribe was called.
                    client.subscribe(topics, qos);
                    log("subscribe:" + Arrays.toString(topics));
                } catch (MqttException e) {
                    log("subscribe MqttException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    public void unsubscribe(List<String> subList) {

        if (!isConnected()) {
            return;
        }

        if (subList == null) {
            return;
        }

        int size = subList.size();
        String[] topics = new String[size];

        for (int i = 0; i < subList.size(); i++) {
            topics[i] = subList.get(i);
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    client.unsubscribe(topics);
                    log("unsubscribe:" + Arrays.toString(topics));
                } catch (MqttException e) {
                    log("unsubscribe MqttException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    private static class MqttManagerHolder {
        private static final MqttManager instance = new MqttManager();

        private static MqttManager getInstance() {
            return instance;
        }
    }

    /**
     * onConnected follows each successful connect or reconnect; onMessage receives the topic and
     * the payload as text.
     */
    public interface MqttCallback {
        void onConnected();

        void onMessage(String topic, String message);
    }

    public static class MqttParams {

        private String serverUrl;
        private String userName;
        private String password;
        private String clientId;

        public MqttParams(String serverUrl, String userName, String password, String clientId) {
            this.serverUrl = serverUrl;
            this.userName = userName;
            this.password = password;
            this.clientId = clientId;
        }

        public String getClientId() {
            return clientId;
        }

        public String getPassword() {
            return password;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public String toString() {
            return "MqttParams{" +
                    "mServerUrl='" + serverUrl + '\'' +
                    ", mUserName='" + userName + '\'' +
                    ", mPassword='" + "***" + '\'' +
                    ", mClientId='" + clientId + '\'' +
                    '}';
        }
    }

    /**
     * qos is sent to the broker per topic; MQTT defines levels 0, 1 and 2.
     */
    public static class MqttTopic {

        private String topic;
        private int qos;

        public MqttTopic(String topic, int qos) {
            this.topic = topic;
            this.qos = qos;
        }

        public int getQos() {
            return qos;
        }

        public String getTopic() {
            return topic;
        }

    }

}
