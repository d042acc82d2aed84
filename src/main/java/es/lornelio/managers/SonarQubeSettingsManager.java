package es.lornelio.managers;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Settings;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.settings.ValuesRequest;

/**
 * This class is used to get settings from SonarQube server.
 */
public class SonarQubeSettingsManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeSettingsManager.class);
    private final WsClient wsClient;

    /**
     * Builds a client from the server URL and token; the same token is sent on every settings
     * request.
     */
    public SonarQubeSettingsManager(String url, String token) {
        wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder()
                .url(url)
                .token(token)
                .build());
    }

    public SonarQubeSettingsManager(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    /**
     * Returns the value of a setting for a project.
     *
     * @param projectKey the project key
     * @param key the setting key
     * @return the value of the setting
     */
    public String get(String projectKey, String key) {
        LOGGER.debug("Retrieving setting {} for project key: {}", key, projectKey);
        // Empty string, never null, is the "not set" result, so callers must test isEmpty rather
        // than null.
        String value = "";
        ValuesRequest request = new ValuesRequest();
        // Scoping by component asks for the project's value instead of the global one.
        request.setComponent(projectKey);
        request.setKeys(Collections.singletonList(key));

        Settings.ValuesWsResponse response = wsClient.settings().values(request);
        if (response.getSettingsCount() > 0) {
            for (Settings.Setting setting : response.getSettingsList()) {
                // The key is compared again because the response may hold settings other than the
                // one asked for; the first exact match wins.
                if (setting.getKey().equals(key)) {
                    value = setting.getValue();
                    break;
                }
            }
        }
        LOGGER.debug("Done! Setting value retrieved!");
        return value;
    }

    /**
     * Returns the value of a setting.
     *
     * @param key the setting key
     * @return the value of the setting
     */
    public String get(String key) {
        LOGGER.debug("Retrieving setting {} from SonarQube server...", key);
        String value = "";
        ValuesRequest request = new ValuesRequest();
        request.setKeys(Collections.singletonList(key));

        Settings.ValuesWsResponse response = wsClient.settings().values(request);
        if (response.getSettingsCount() > 0) {
            for (Settings.Setting setting : response.getSettingsList()) {
                if (setting.getKey().equals(key)) {
                    value = setting.getValue();
                }
            }
        }
        LOGGER.debug("Done! Setting value retrieved!");
        return value;
    }
}
