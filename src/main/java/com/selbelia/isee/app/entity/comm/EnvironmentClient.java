/*
 * Mutable holder for one environment's client id, client secret and MQTT server address;
 * AppApplication attaches it to an environment as its extra object and reads it back through its
 * static getters.
 */
package com.selbelia.isee.app.entity.comm;

public class EnvironmentClient {
    private String clientId;
    private String clientSecret;
    private String mqttServerUrl;

    /**
     * Values are stored as given, with no null or format check, and the setters can replace any of
     * them later.
     */
    public EnvironmentClient(String clientId, String clientSecret, String mqttServerUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.mqttServerUrl = mqttServerUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getMqttServerUrl() {
        return mqttServerUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setMqttServerUrl(String mqttServerUrl) {
        this.mqttServerUrl = mqttServerUrl;
    }
}
