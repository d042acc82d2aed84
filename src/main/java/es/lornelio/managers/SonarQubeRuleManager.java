/*
 * Looks up SonarQube rule definitions by key and keeps each result in the cache that CacheManager
 * returns, so a key is searched on the server only when the cache has no entry for it. The static
 * getRule wraps a given WsClient in a new manager and delegates to the instance method. A search
 * that does not yield exactly one rule produces a placeholder rule instead. HTTP failures become a
 * SonarQubeException built from the response body, and any other failure becomes one carrying its
 * message.
 */
package es.lornelio.managers;

import es.lornelio.cache.Cache;
import es.lornelio.cache.CacheManager;
import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.exceptions.SonarQubeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Rules.Rule;
import org.sonarqube.ws.Rules.SearchResponse;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.HttpException;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.rules.SearchRequest;

/**
 * This class is responsible for obtaining rule information from SonarQube
 */
public class SonarQubeRuleManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeRuleManager.class);

    private final WsClient wsClient;

    /**
     * Constructor
     *
     * @param wsClient WsClient
     */
    public SonarQubeRuleManager(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    /**
     * Constructor
     *
     * @param url   SonarQube server URL
     * @param token SonarQube token
     */
    public SonarQubeRuleManager(String url, String token) {
        this.wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder().url(url).token(token).build());
    }

    /**
     * Return a rule searched by rule key
     *
     * @param wsClient  WsClient
     * @param ruleKey Rule key
     * @return "Rule"
     * @throws SonarQubeException SonarQubeException
     */
    protected static Rule getRule(WsClient wsClient, String ruleKey) throws SonarQubeException {
        // Each call builds a new manager, so the only thing the calls share is the client passed
        // in.
        SonarQubeRuleManager sonarQubeRuleManager = new SonarQubeRuleManager(wsClient);
        return sonarQubeRuleManager.getRule(ruleKey);
    }

    /**
     * Return a rule searched by rule key
     *
     * @param ruleKey Rule key
     * @return "Rule"
     * @throws SonarQubeException SonarQubeException
     */
    public Rule getRule(String ruleKey) throws SonarQubeException {
        try {
            Cache<String, Rule> cache = CacheManager.getCacheInstance();
            Rule rule = cache.get(ruleKey);
            if (rule == null) {
                LOGGER.debug("Contacting SonarQube to get rule: {}", ruleKey);
                SearchRequest searchRequest = new SearchRequest();
                searchRequest.setRuleKey(ruleKey);
                String baseUrl = wsClient.wsConnector().baseUrl();
                // When the base URL contains sonarcloud.io, the search also sends the organization
                // sonarsource; other servers get no organization.
                if (baseUrl.contains("sonarcloud.io")) {
                    searchRequest.setOrganization("sonarsource");
                }

                SearchResponse searchResponse = wsClient.rules().search(searchRequest);
                // A response with zero or several rules, or no response at all, falls to the
                // placeholder. That placeholder's name is the key, and both its language and
                // language name are "-".
                if (searchResponse != null && searchResponse.getRulesList().size() == 1) {
                    rule = searchResponse.getRulesList().get(0);
                }else{
                    rule = Rule.newBuilder().setName(ruleKey).setLang("-").setLangName("-").build();
                }
                // Real and placeholder rules are cached alike, so a key with no match is not
                // searched again while its entry stays in the cache.
                cache.add(ruleKey, rule);
            } else {
                LOGGER.debug("Rule obtained from cache: {}", ruleKey);
            }

            return rule;
        }catch (HttpException ex) {
            LOGGER.debug(String.format("Error getting rule (%s), error -> %s", ruleKey, ex.content()));
            throw ExceptionUtils.getSonarQubeException(ex.content());
        }
        catch (Exception e) {
            LOGGER.debug(String.format("Error getting rule (%s), error -> %s", ruleKey, e));
            throw new SonarQubeException(String.format("Error getting rule, error -> %s", e.getMessage()));
        }
    }
}
