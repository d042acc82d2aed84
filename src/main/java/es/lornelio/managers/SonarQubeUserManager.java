package es.lornelio.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Users;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.users.SearchRequest;

/**
 * Looks up SonarQube users through the users search web service.
 */
public class SonarQubeUserManager {
    private final WsClient wsClient;
    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeUserManager.class);


    public SonarQubeUserManager(String url, String token) {
        wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder()
                .url(url)
                .token(token)
                .build());
    }

    public SonarQubeUserManager(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    /**
     * Instance methods that ignore this manager's own client and run the lookup through a new
     * manager built on the given one.
     */
    protected List<Users.SearchWsResponse.User> getUsers(WsClient wsClient) {
        return new SonarQubeUserManager(wsClient).getUsers();
    }

    protected Users.SearchWsResponse.User getUserByEmail(WsClient wsClient, String email) {
        return new SonarQubeUserManager(wsClient).getUserByEmail(email);
    }

    protected Users.SearchWsResponse.User getUserByLogin(WsClient wsClient, String login) {
        return new SonarQubeUserManager(wsClient).getUserByLogin(login);
    }

    protected List<Users.SearchWsResponse.User> getUsersByName(WsClient wsClient, String name) {
        return new SonarQubeUserManager(wsClient).getUsersByName(name);
    }

    /**
     * Returns all users.
     *
     * @return a list of all users
     */
    public List<Users.SearchWsResponse.User> getUsers() {
        LOGGER.debug("Getting users...");
        // Sends a search with no filter, page after page, until the total the server gives is read.
        List<Users.SearchWsResponse.User> users = new ArrayList<>();
        SearchRequest searchRequest = new SearchRequest();
        Users.SearchWsResponse response;
        int page = 0;
        do {
            searchRequest.setP(String.valueOf(++page));
            response = this.wsClient.users().search(searchRequest);
            users.addAll(response.getUsersList());
        } while (response.getUsersCount() > 0 && users.size() < response.getPaging().getTotal());
        return users;
    }

    /**
     * Returns a user.
     *
     * @param email the user email
     * @return the user
     */
    public Users.SearchWsResponse.User getUserByEmail(String email) {
        LOGGER.debug("Getting user with email: {}", email);
        // Email and login go through the same free-text search; only a user whose email or login
        // equals the text is taken.
        return getUserWithFilter(email);
    }

    /**
     * Returns a user.
     *
     * @param login the user login
     * @return the user
     */
    public Users.SearchWsResponse.User getUserByLogin(String login) {
        LOGGER.debug("Getting user with login: {}", login);
        return getUserWithFilter(login);
    }

    /**
     * Returns a list of users that match the given name.
     *
     * @param name the name to search for
     * @return a list of users that match the given name
     */
    public List<Users.SearchWsResponse.User> getUsersByName(String name) {
        // Returns every user matching the text; an empty list when none match.
        LOGGER.debug("Getting users with name: {}", name);
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setQ(name);
        return this.wsClient.users().search(searchRequest).getUsersList();
    }

    /**
     * Returns a user that match the given filter.
     *
     * @param filter the filter to search for
     * @return a user that match the given filter
     */
    private Users.SearchWsResponse.User getUserWithFilter(String filter) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setQ(filter);
        List<Users.SearchWsResponse.User> users = this.wsClient.users().search(searchRequest).getUsersList().stream()
                .filter(user -> filter.equals(user.getLogin()) || filter.equals(user.getEmail()))
                .collect(Collectors.toList());
        if (users.isEmpty()) {
            LOGGER.debug("User not found, returning empty user...");
            return Users.SearchWsResponse.User.newBuilder().build();
        }
        LOGGER.debug("User found, returning user...");
        // With several exact matches the first one in the server's order is taken.
        return users.get(0);
    }
}
