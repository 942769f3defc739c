package app.manager;

import android.text.TextUtils;

import g.a.a.b.a.j;
import g.a.a.b.a.k;
import g.a.a.b.a.m;
import g.a.a.b.a.o;
import g.a.a.b.a.p;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MqttManager {

    private final String tag = MqttManager.class.getSimpleName();

    private k client;

    private MqttCallback listener; // 收到消息通知

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        return MqttManagerHolder.getInstance();
    }

    /**
     * Returns without connecting if params is null or any field is empty. The listener is replaced
     * only once validation passes.
     */
    public void connect(MqttParams params, MqttCallback listener) {

        if (params == null) {
            return;
        }

        // params.toString masks the password, so it can be logged.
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
        // Connect, subscribe, unsubscribe and disconnect share one thread, so they run in call
        // order and never overlap.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doConnect(serverUrl, userName, password, clientId);
                } catch (o e) {
                    log("doConnect MqttException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    public void disconnect() {

        if (!isConnected()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    client.q();
                    Thread current = Thread.currentThread();
                    log("disconnect:thread:" + current);
                } catch (o e) {
                    log("disconnect MqttException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaces client on every connect without disconnecting the previous one. The field is
     * written on the executor thread but read on other threads, such as by isConnected.
     */
    private void doConnect(String serverURI, String userName, String password, String clientId) throws o {

        client = new k(serverURI, clientId, new g.a.a.b.a.y.a());

        client.t(callback);

        m options = new m();
        // 30 and 20 are passed to x and v unchanged. The boolean flags keep the values shown;
        // change them only alongside the library's option meanings.
        options.w(true);
        options.A(userName);
        options.z(password.toCharArray());
        options.u(false);
        options.x(30);
        options.v(20);
        options.t(true);

        // Callbacks are set before connecting so that the first connect-complete event reaches
        // callback.
        client.p(options);

    }

    public boolean isConnected() {
        if (client == null) {
            return false;
        }
        return client.s();
    }

    /**
     * Notifications run on the library's threads, not the executor, so a listener that touches UI
     * must switch threads itself.
     */
    private j callback = new j() {

        @Override
        public void b(Throwable cause) {
            Thread current = Thread.currentThread();
            // A null cause would throw here.
            log("connectionLost:" + cause.toString() + ",thread:" + current);
        }

        @Override
        public void a(String topic, p message) {
            Thread current = Thread.currentThread();
            String info = message.toString();
            log("messageArrived:topic:" + topic + ",message:" + info + ",thread:" + current);
            if (listener != null) {
                listener.onMessage(topic, info);
            }
        }

        @Override
        public void c(g.a.a.b.a.e token) {

        }

        @Override
        public void d(boolean reconnect, String serverURI) {
            Thread current = Thread.currentThread();
            log("connectComplete:reconnect:" + reconnect + ",serverURI:" + serverURI + ",thread:" + current);
            if (listener != null) {
                listener.onConnected();
            }
        }
    };

    private void log(String msg) {
        NetLogConfig config = NetLogConfig.getInstance();
        if (config.isNetLogEnabled()) {
            LogManager.getInstance().mqtt(msg);
        }
    }

    /**
     * The connection is checked on the caller's thread before the task is queued, so a queued
     * connect that has not finished yet makes this a no-op. Topics and QoS levels are paired by
     * index.
     */
    public void subscribe(List<MqttTopic> subList) {

        if (!isConnected()) {
            return;
        }

        if (subList == null) {
            return;
        }

        int size = subList.size();
        String[] topics = new String[size];
        int[] qos = new int[size];

        // A null element in the list throws here, on the caller's thread.
        for (int i = 0; i < size; i++) {
            MqttTopic mqttTopic = subList.get(i);
            topics[i] = mqttTopic.getTopic();
            qos[i] = mqttTopic.getQos();
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    client.u(topics, qos);
                    log("subscribe:" + Arrays.toString(topics));
                } catch (o e) {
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
                    client.w(topics);
                    log("unsubscribe:" + Arrays.toString(topics));
                } catch (o e) {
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
