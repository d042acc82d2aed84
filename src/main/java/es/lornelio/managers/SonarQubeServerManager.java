/*
 * Wraps a SonarQube web-service client to read the server version and whether the server asks for
 * authentication. The client is either built from a URL and token or passed in, and it is kept for
 * the object's life. The two static helpers build a throwaway instance around a given client. Both
 * queries log their result at debug level and turn any failure into a SonarQubeException, using
 * the HTTP error body when the call failed with an HTTP error.
 */
package es.lornelio.managers;

import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.exceptions.SonarQubeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.HttpException;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;

public class SonarQubeServerManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeServerManager.class);
    private final WsClient wsClient;

    public SonarQubeServerManager(String url, String token) {
        // The token is attached to the connector, so every request made through this client
        // carries it; the URL is used exactly as given.
        this.wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder()
                .url(url)
                .token(token)
                .build());
    }

    public SonarQubeServerManager(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    protected static String getSonarQubeVersion(WsClient wsClient) throws SonarQubeException {
        return new SonarQubeServerManager(wsClient).getSonarQubeVersion();
    }

    protected static boolean isAuthenticationRequired(WsClient wsClient) throws SonarQubeException {
        return new SonarQubeServerManager(wsClient).isAuthenticationRequired();
    }

    /**
     * Returns the SonarQube server version.
     *
     * @return the SonarQube server version
     */
    public String getSonarQubeVersion() throws SonarQubeException {
        try {
            String version = wsClient.server().version();
            LOGGER.debug("SonarQube version: {}", version);
            return version;
        } catch (HttpException httpException) {
            LOGGER.debug(String.format("Error getting SonarQube version, error -> %s", httpException.content()));
            throw ExceptionUtils.getSonarQubeException(httpException.content());
        } catch (Exception exception) {
            LOGGER.debug(String.format("Error getting SonarQube version, error -> %s", exception));
            throw new SonarQubeException(String.format("Error getting SonarQube version -> %s", exception.getMessage()));
        }
    }

    /**
     * Returns if authentication is required when accessing the SonarQube server.
     *
     * @return if authentication is required when accessing the SonarQube server
     */
    public boolean isAuthenticationRequired() throws SonarQubeException {
        try {
            // The validate reply is treated as plain text: any occurrence of "false" anywhere in
            // it yields true, and otherwise the result is false.
            boolean requiresAuthentication = wsClient.authentication().validate().contains("false");
            LOGGER.debug("SonarQube authentication required: {}", requiresAuthentication);
            return requiresAuthentication;
        } catch (HttpException httpException) {
            LOGGER.debug(String.format("Error checking SonarQube authentication, error -> %s", httpException.content()));
            throw ExceptionUtils.getSonarQubeException(httpException.content());
        } catch (Exception exception) {
            LOGGER.debug(String.format("Error checking SonarQube authentication, error -> %s", exception));
            throw new SonarQubeException(String.format("Error checking SonarQube authentication -> %s", exception.getMessage()));
        }
    }
}
