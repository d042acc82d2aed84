package es.lornelio.managers;

import com.google.gson.Gson;

import es.lornelio.api.SonarQubeAppResponse;
import es.lornelio.api.SonarQubeProject;
import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.exceptions.SonarQubeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Components.Component;
import org.sonarqube.ws.Components.SearchProjectsWsResponse;
import org.sonarqube.ws.Components.ShowWsResponse;
import org.sonarqube.ws.Components.TreeWsResponse;
import org.sonarqube.ws.ProjectBranches.Branch;
import org.sonarqube.ws.ProjectBranches.ListWsResponse;
import org.sonarqube.ws.Qualitygates.ProjectStatusResponse;
import org.sonarqube.ws.Qualitygates.ProjectStatusResponse.ProjectStatus;
import org.sonarqube.ws.Qualitygates.ProjectStatusResponse.Status;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.HttpException;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.components.AppRequest;
import org.sonarqube.ws.client.components.SearchProjectsRequest;
import org.sonarqube.ws.client.components.ShowRequest;
import org.sonarqube.ws.client.components.TreeRequest;
import org.sonarqube.ws.client.projectbranches.ListRequest;
import org.sonarqube.ws.client.qualitygates.ProjectStatusRequest;

/** This class is responsible for obtaining resource information from SonarQube */
public class SonarQubeProjectManager {

  public static final String TOTAL_PROJECTS_FOUND_LOG_MESSAGE = "Total projects found: {}";
  /**
   * Sent to the server as the page size string, and also parsed as a double to work out page
   * counts, so it must stay a plain integer; with 500, a total of 1201 gives ceil(1201 / 500.0) =
   * 3 pages.
   */
  public static final String PAGE_SIZE_PARAM = "500";
  public static final String PAGE_SIZE_LOG_MESSAGE = "Page size:            {}";
  public static final String TOTAL_PAGES_LOG_MESSAGE = "Total pages:          {}";
  public static final String REQUESTING_PAGE_LOG_MESSAGE = "Requesting page {} of {}";
  private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeProjectManager.class);
  /**
   * Extra field requested from the project search so each returned component carries its analysis
   * date.
   */
  private static final String ANALYSIS_DATE = "analysisDate";
  private final WsClient wsClient;
  private final Locale userLocale;

  /**
   * Constructor
   *
   * @param wsClient WsClient
   * @param userLocale Locale
   */
  public SonarQubeProjectManager(WsClient wsClient, Locale userLocale) {
    // Every static helper builds a throwaway instance around the caller's client, so this
    // constructor does no network work.
    this.wsClient = wsClient;
    this.userLocale = userLocale;
  }

  /**
   * Constructor
   *
   * @param url SonarQube server URL
   * @param token SonarQube token
   * @param userLocale Locale
   */
  public SonarQubeProjectManager(String url, String token, Locale userLocale) {
    // Builds its own client from the URL and token; nothing is checked until the first request is
    // made.
    this.wsClient =
        WsClientFactories.getDefault()
            .newClient(HttpConnector.newBuilder().url(url).token(token).build());
    this.userLocale = userLocale;
  }

  /**
   * Return a list of "SonarQubeProject" from receive project ids
   *
   * @param wsClient WsClient
   * @param projectKeys List of project key
   * @param branchNames List of branch names
   * @param userLocale Locale
   * @return List of "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  protected static List<SonarQubeProject> getProjectInformation(
      WsClient wsClient, List<String> projectKeys, List<String> branchNames, Locale userLocale)
      throws SonarQubeException {
    // Static form of the list lookup: it wraps the client and locale in a new instance and
    // delegates.
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getProjectInformation(projectKeys, branchNames);
  }

  /**
   * Return a "SonarQubeProject" from receive project id
   *
   * @param wsClient WsClient
   * @param projectKey Id of project
   * @param branchNames List of branch names
   * @param userLocale Locale
   * @return "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  protected static SonarQubeProject getProjectInformation(
      WsClient wsClient, String projectKey, List<String> branchNames, Locale userLocale)
      throws SonarQubeException {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getProjectInformation(projectKey, branchNames);
  }

  /**
   * Return "SonarQubeProject" with basic information from receive project key
   *
   * @param wsClient WsClient
   * @param projectKey Id of project
   * @param userLocale Locale
   * @return "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  protected static SonarQubeProject getBasicProjectInformation(
      WsClient wsClient, String projectKey, Locale userLocale) throws SonarQubeException {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getBasicProjectInformation(projectKey);
  }

  /**
   * Return List of "SonarQubeProject" with basic information from receive project ids
   *
   * @param wsClient WsClient
   * @param projectKeys List of project ids
   * @param userLocale Locale
   * @return List of "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  protected static List<SonarQubeProject> getBasicProjectInformation(
      WsClient wsClient, List<String> projectKeys, Locale userLocale) throws SonarQubeException {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getBasicProjectInformation(projectKeys);
  }

  /**
   * Get resources ids from portfolio
   *
   * @param wsClient SonarQube WsClient
   * @param portfolioKey Portfolio key to get all resource ids
   * @param userLocale Locale
   * @return List of resources ids belonging to the portfolio
   */
  protected static List<String> getPortfolioResourcesId(
      WsClient wsClient, String portfolioKey, Locale userLocale) {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getPortfolioResourcesId(portfolioKey);
  }

  /**
   * Returns a list of project uuids
   *
   * @param wsClient SonarQube WsClient
   * @param projectKeys List of project keys
   * @param userLocale Locale
   * @return A list of project uuid
   * @throws SonarQubeException Error occurred
   */
  protected static List<String> getUuids(
      WsClient wsClient, List<String> projectKeys, Locale userLocale) throws SonarQubeException {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getUuids(projectKeys);
  }

  /**
   * Returns a list of project brances
   *
   * @param wsClient WsClient
   * @param projectKey Project key
   * @param userLocale Locale
   * @return List of Branch
   * @throws SonarQubeException SonarQubeException
   */
  protected static List<Branch> getProjectBranches(
      WsClient wsClient, String projectKey, Locale userLocale) throws SonarQubeException {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getProjectBranches(projectKey);
  }

  /**
   * Retrieves the main branch from a list of branches
   *
   * @param wsClient WsClient
   * @param branches List of Branch
   * @param userLocale Locale
   * @return Branch
   * @throws SonarQubeException SonarQubeException
   */
  protected static Branch getProjectMainBranch(
      WsClient wsClient, List<Branch> branches, Locale userLocale) throws SonarQubeException {
    SonarQubeProjectManager sonarQubeProjectManager =
        new SonarQubeProjectManager(wsClient, userLocale);
    return sonarQubeProjectManager.getProjectMainBranch(branches);
  }

  /**
   * Return a "SonarQubeProject" from receive project key
   *
   * @param projectKey Project key
   * @param branchNames List of branch names
   * @return "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  public SonarQubeProject getProjectInformation(String projectKey, List<String> branchNames)
      throws SonarQubeException {
    // Runs the full list lookup for a single key; when the search returns nothing with an exactly
    // equal key, the method throws instead of returning null.
    List<SonarQubeProject> sonarQubeProjects =
        getProjectInformation(Collections.singletonList(projectKey), branchNames);
    for (SonarQubeProject sonarQubeProject : sonarQubeProjects) {
      if (projectKey.equals(sonarQubeProject.getKey())) {
        return sonarQubeProject;
      }
    }
    throw new SonarQubeException(
        String.format("Error getting basic information. Project %s not found!", projectKey));
  }

  /**
   * Return a list of "SonarQubeProject" from receive project ids
   *
   * @param projectKeys List of project ids
   * @param branchNames List of branch names
   * @return List of "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  public List<SonarQubeProject> getProjectInformation(List<String> projectKeys, List<String> branchNames)
      throws SonarQubeException {
    List<SonarQubeProject> projects = new ArrayList<>();

    try {
      // One request object is reused for every key and every page, so its filter and page number
      // change as the loop runs.
      SearchProjectsRequest searchProjectsRequest = new SearchProjectsRequest();
      searchProjectsRequest.setF(Collections.singletonList(ANALYSIS_DATE));
      searchProjectsRequest.setPs(PAGE_SIZE_PARAM);

      LOGGER.debug("Getting info from projects ({})", projectKeys);
      // Any failure, including one project's missing main branch, aborts the whole call; the
      // caller gets no partial list.
      projects.addAll(getProjectList(projectKeys, branchNames, searchProjectsRequest));
    } catch (HttpException e) {
      // HTTP failures are rebuilt from the response body, while any other exception is wrapped
      // with the requested keys.
      SonarQubeException sonarQubeException = ExceptionUtils.getSonarQubeException(e.content());
      throw sonarQubeException;
    } catch (Exception e) {
      throw new SonarQubeException(
          String.format("Error getting projects (%s) info: %s", projectKeys, e.getMessage()), e);
    }

    return projects;
  }

  private List<SonarQubeProject> getProjectList(
      List<String> projectKeys, List<String> branchNames, SearchProjectsRequest searchProjectsRequest)
      throws SonarQubeException {
    List<SonarQubeProject> projects = new ArrayList<>();
    // Each key is sent as a free-text query, which can match several projects, so only components
    // whose key exactly equals the requested one are kept, on every page. Each key's search starts
    // again at page 1.
    for (String projectKey : projectKeys) {
      searchProjectsRequest.setFilter(String.format("query=%s", projectKey));
      searchProjectsRequest.setP("1");
      SearchProjectsWsResponse searchProjectsWsResponse =
          wsClient.components().searchProjects(searchProjectsRequest);
      for (Component component : searchProjectsWsResponse.getComponentsList()) {
        // A component with an empty key is treated as the requested project itself.
        String componentKey = component.getKey().isEmpty() ? projectKey : component.getKey();
        if (projectKey.equals(componentKey)) {
          projects.add(getSonarQubeProject(component, componentKey, branchNames));
        }
      }
      if (searchProjectsWsResponse.hasPaging()) {
        projects.addAll(getPagingProjects(searchProjectsRequest, branchNames, searchProjectsWsResponse, projectKey));
      }
    }
    return projects;
  }

  private SonarQubeProject getSonarQubeProject(
      Component component, String projectKey, List<String> branchNames) throws SonarQubeException {
    SonarQubeProject sonarQubeProject =
        generateSonarQubeProjectWithBasicInfo(
            projectKey, component, component.getAnalysisDate().isEmpty() ? "" : component.getAnalysisDate().substring(0, 10));
    String baseUrl = wsClient.wsConnector().baseUrl();
    sonarQubeProject.setUrl(
        SonarQubeURLManager.getProjectUrl(
            baseUrl, projectKey, SonarQubeServerManager.getSonarQubeVersion(wsClient)));
    // The key is stored as the uuid here; no uuid is fetched.
    sonarQubeProject.setUuid(projectKey);
    sonarQubeProject.setSonarQubeMeasureList(
        SonarQubeMeasureManager.getMeasures(wsClient, projectKey, branchNames, userLocale));
    sonarQubeProject.setTags(component.getTags());
    sonarQubeProject.setVersion(getProjectVersion(projectKey));
    // The quality gate status is always requested, even when its result is not used below.
    ProjectStatusResponse qualityGate = getProjectStatusResponse(projectKey);
    // With no measures, the real gate status is replaced by a status built from enum number 4.
    if (sonarQubeProject.getSonarQubeMeasureList().isEmpty()) {
      Status status = Status.forNumber(Status.NONE_VALUE);
      sonarQubeProject.setQualityGate(
          ProjectStatus.newBuilder().setStatus(status).build());
    } else {
      sonarQubeProject.setQualityGate(qualityGate.getProjectStatus());
    }

    // Throws when no branch is marked main, which discards the whole project.
    List<Branch> projectBranches = getProjectBranches(projectKey);
    sonarQubeProject.setSonarQubeBranchList(projectBranches);
    sonarQubeProject.setMainBranch(getProjectMainBranch(projectBranches));
    return sonarQubeProject;
  }

  /**
   * Returns "SonarQubeProject" with basic information from receive project key
   *
   * @param projectKey Project key
   * @return "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  public SonarQubeProject getBasicProjectInformation(String projectKey)
      throws SonarQubeException {
    // Same exact-key check as the full lookup, but this one makes only the search request.
    List<SonarQubeProject> sonarQubeProjects =
        getBasicProjectInformation(Collections.singletonList(projectKey));
    for (SonarQubeProject sonarQubeProject : sonarQubeProjects) {
      if (projectKey.equals(sonarQubeProject.getKey())) {
        return sonarQubeProject;
      }
    }
    throw new SonarQubeException(
        String.format("Error getting basic information. Project %s not found!", projectKey));
  }

  /**
   * Returns a list of "SonarQubeProject" with basic information from receive project ids
   *
   * @param projectKeys List of project keys
   * @return List of "SonarQubeProject"
   * @throws SonarQubeException SonarQubeException
   */
  public List<SonarQubeProject> getBasicProjectInformation(List<String> projectKeys)
      throws SonarQubeException {
    List<SonarQubeProject> projects = new ArrayList<>();

    try {
      SearchProjectsRequest searchProjectsRequest = new SearchProjectsRequest();
      // No page size is set here, and the paging data is ignored, so only the server's default
      // first page is read for each key.
      searchProjectsRequest.setF(Collections.singletonList(ANALYSIS_DATE));

      for (String projectKey : projectKeys) {
        searchProjectsRequest.setFilter(String.format("query=%s", projectKey));
        SearchProjectsWsResponse searchProjectsWsResponse =
            wsClient.components().searchProjects(searchProjectsRequest);

        // Unlike the full lookup, every component matched by the query is kept, not just the exact
        // key, so one key can return several projects.
        if (searchProjectsWsResponse != null) {
          searchProjectsWsResponse
              .getComponentsList()
              .forEach(
                  component -> {
                    String componentKey = component.getKey().isEmpty() ? projectKey : component.getKey();
                    SonarQubeProject sonarQubeProject =
                        generateSonarQubeProjectWithBasicInfo(
                            componentKey, component, component.getAnalysisDate().isEmpty() ? "" : component.getAnalysisDate().substring(0, 10));
                    sonarQubeProject.setUuid(componentKey);
                    projects.add(sonarQubeProject);
                  });
        }
      }
    } catch (HttpException e) {
      SonarQubeException sonarQubeException = ExceptionUtils.getSonarQubeException(e.content());
      throw sonarQubeException;
    } catch (Exception e) {
      throw new SonarQubeException(
          String.format("Error getting basic project info (%s) info: %s", projectKeys, e.getMessage()),
          e);
    }

    return projects;
  }

  /**
   * Returns a list of project uuids
   *
   * @param projectKeys List of project keys
   * @return A list of project uuid
   * @throws SonarQubeException Error occurred
   */
  public List<String> getUuids(List<String> projectKeys) throws SonarQubeException {
    List<String> uuids = new ArrayList<>();
    try {
      LOGGER.debug("Getting project ({}) uuids...", projectKeys);
      // Keys are resolved one at a time in order; the first failure stops the loop and discards
      // the uuids collected so far.
      projectKeys.forEach(
          projectKey -> {
            AppRequest appRequest = new AppRequest();
            appRequest.setComponent(projectKey);
            String appResponseContent = wsClient.components().app(appRequest);
            SonarQubeAppResponse sonarQubeAppResponse =
                new Gson().fromJson(appResponseContent, SonarQubeAppResponse.class);
            LOGGER.debug("Project ({}) uuid received: {}", projectKey, sonarQubeAppResponse.getUuid());
            uuids.add(sonarQubeAppResponse.getUuid());
          });
    } catch (HttpException e) {
      throw ExceptionUtils.getSonarQubeException(e.content());
    } catch (Exception e) {
      // Unlike the other wrappers, this one does not chain the cause exception.
      throw new SonarQubeException(
          String.format("Error getting project (%s) uuids: %s", projectKeys, e.getMessage()));
    }
    return uuids;
  }

  /**
   * Get resources ids from portfolio
   *
   * @param portfolioKey Portfolio key to get all resource ids
   * @return List of resources ids belonging to the portfolio
   */
  public List<String> getPortfolioResourcesId(String portfolioKey) {
    // Never throws: any error is logged and turns into a single "NOT_FOUND" entry, while an empty
    // tree gives an empty list, so callers can tell the two cases apart.
    LOGGER.debug("Getting portfolio resources from : {}", portfolioKey);
    try {
      List<String> portfolioProjects = new ArrayList<>();
      TreeRequest treeRequest = new TreeRequest();
      treeRequest.setComponent(portfolioKey);
      treeRequest.setPs(PAGE_SIZE_PARAM);
      // Only components with the project qualifier "TRK" are listed.
      treeRequest.setQualifiers(Collections.singletonList("TRK"));

      TreeWsResponse treeWsResponse = wsClient.components().tree(treeRequest);

      if (treeWsResponse.getComponentsCount() == 0) {
        LOGGER.debug("No portfolio or portfolio with empty projects, returning empty list");
        return Collections.emptyList();
      }

      LOGGER.debug("Portfolio projects founded: {}", treeWsResponse.getComponentsCount());

      treeWsResponse
          .getComponentsList()
          .forEach(
              c -> {
                // Entries with no reference key are skipped.
                if (!c.getRefKey().isEmpty()) {
                  LOGGER.debug("Project founded into portfolio with name: {}", c.getRefKey());
                  portfolioProjects.add(c.getRefKey());
                }
              });
      // The first-page results are passed along so later pages can skip keys already collected.
      portfolioProjects.addAll(getPagingPortfolioProjects(treeWsResponse, portfolioProjects, portfolioKey));
      return portfolioProjects;
    } catch (Exception e) {
      LOGGER.debug(
          "Error getting portfolio resources id from ({}), error: {}. Returning list with value NOT_FOUND...",
          portfolioKey,
          e.getMessage());
    }
    return Collections.singletonList("NOT_FOUND");
  }

  private List<String> getPagingPortfolioProjects(
      TreeWsResponse treeWsResponse, List<String> portfolioProjects, String portfolioKey) {
    List<String> projects = new ArrayList<>();
    if (treeWsResponse.hasPaging()) {
      Integer total = treeWsResponse.getPaging().getTotal();
      LOGGER.debug(TOTAL_PROJECTS_FOUND_LOG_MESSAGE, total);
      LOGGER.debug(PAGE_SIZE_LOG_MESSAGE, PAGE_SIZE_PARAM);

      // Page one has already been read, so the loop fetches pages 2 to ceil(total / 500); a total
      // of 500 or less makes no extra requests.
      double totalPages = Math.ceil(total / Double.valueOf(PAGE_SIZE_PARAM));
      LOGGER.debug(TOTAL_PAGES_LOG_MESSAGE, totalPages);

      for (int i = 2; i <= totalPages; i++) {
        LOGGER.debug(REQUESTING_PAGE_LOG_MESSAGE, i, totalPages);
        TreeRequest treeRequest = new TreeRequest();
        treeRequest.setComponent(portfolioKey);
        treeRequest.setPs(PAGE_SIZE_PARAM);
        treeRequest.setP(Integer.toString(i));
        treeRequest.setQualifiers(Collections.singletonList("TRK"));
        TreeWsResponse treeWsResponsePaged = wsClient.components().tree(treeRequest);
        treeWsResponsePaged
            .getComponentsList()
            .forEach(
                c -> {
                  // Duplicates are checked only against the first page, not against keys added
                  // from earlier later pages.
                  if (!portfolioProjects.contains(c.getRefKey()) && !c.getRefKey().isEmpty()) {
                    LOGGER.debug("Project founded into portfolio with name: {}", c.getRefKey());
                    projects.add(c.getRefKey());
                  }
                });
      }
    }
    return projects;
  }

  private SonarQubeProject generateSonarQubeProjectWithBasicInfo(
      String componentKey, Component component, String lastAnalysis) {
    SonarQubeProject sonarQubeProject = new SonarQubeProject();
    // Falls back to the key when the component has no name, so a project never ends up with an
    // empty name.
    String projectName = component.getName().isEmpty() ? componentKey : component.getName();
    sonarQubeProject.setKey(componentKey);
    sonarQubeProject.setName(projectName);
    sonarQubeProject.setLastAnalysis(lastAnalysis);
    return sonarQubeProject;
  }

  /**
   * Returns a list of project brances
   *
   * @param projectKey Project key
   * @return List of Branch
   * @throws SonarQubeException SonarQubeException
   */
  public List<Branch> getProjectBranches(String projectKey) throws SonarQubeException {
    LOGGER.debug("Getting project ({}) branches...", projectKey);
    try {
      List<Branch> branches = new ArrayList<>();
      ListRequest listRequest = new ListRequest();
      listRequest.setProject(projectKey);
      ListWsResponse listWsResponse = wsClient.projectBranches().list(listRequest);
      // An empty branch list here leads to a main-branch lookup failure for callers that need one.
      if (listWsResponse != null && listWsResponse.getBranchesList() != null) {
        LOGGER.debug("Project branches found -> {}", listWsResponse.getBranchesCount());
        listWsResponse
            .getBranchesList()
            .forEach(
                b -> {
                  LOGGER.debug("Adding branch ({}) to result...", b.getName());
                  branches.add(b);
                });
      }
      return branches;
    } catch (Exception e) {
      // Every failure, HTTP errors included, becomes a plain wrapped message without the cause
      // attached.
      throw new SonarQubeException(
          String.format("Error getting project (%s) branches, error -> %s", projectKey, e.getMessage()));
    }
  }

  /**
   * Return a project version
   *
   * @param projectKey String
   * @return String
   * @throws SonarQubeException SonarQubeException
   */
  public String getProjectVersion(String projectKey) throws SonarQubeException {
    return getProjectVersion(projectKey, null);
  }

  /**
   * Return a project version for a specified branch
   *
   * @param projectKey String
   * @param branchName String
   * @return String
   * @throws SonarQubeException SonarQubeException
   */
  public String getProjectVersion(String projectKey, String branchName) throws SonarQubeException {
    LOGGER.debug("Getting project ({}) version for branch {}...", projectKey, branchName);
    try {
      String version = "";
      ShowRequest showRequest = new ShowRequest();
      showRequest.setComponent(projectKey);
      // A null or empty branch name queries the project's default branch.
      if (branchName != null && !branchName.isEmpty()) {
        showRequest.setBranch(branchName);
      }
      ShowWsResponse showWsResponse = wsClient.components().show(showRequest);
      if (showWsResponse != null && showWsResponse.getComponent() != null) {
        LOGGER.debug("Project version found -> {}", showWsResponse.getComponent().getVersion());
        // When no version is found, or the response has no component, the result is an empty
        // string, never null.
        if (showWsResponse.getComponent().getVersion() != null) {
          version = showWsResponse.getComponent().getVersion();
        } else {
          LOGGER.warn("Project ({}) version is null", projectKey);
        }
      }
      return version;
    } catch (Exception e) {
      throw new SonarQubeException(
          String.format("Error getting project (%s) version, error -> %s", projectKey, e.getMessage()));
    }
  }

  /**
   * Return a project analysis date
   *
   * @param projectKey String
   * @return String
   * @throws SonarQubeException SonarQubeException
   */
  public String getProjectAnalysisDate(String projectKey) throws SonarQubeException {
    return getProjectAnalysisDate(projectKey, null);
  }

  /**
   * Return a project analysis date for a specified branch
   *
   * @param projectKey String
   * @param branchName String
   * @return String
   * @throws SonarQubeException SonarQubeException
   */
  public String getProjectAnalysisDate(String projectKey, String branchName)
      throws SonarQubeException {
    LOGGER.debug("Getting project ({}) version for branch {}...", projectKey, branchName);
    try {
      String analysisDate = "";
      ShowRequest showRequest = new ShowRequest();
      showRequest.setComponent(projectKey);
      if (branchName != null && !branchName.isEmpty()) {
        showRequest.setBranch(branchName);
      }
      ShowWsResponse showWsResponse = wsClient.components().show(showRequest);
      if (showWsResponse != null && showWsResponse.getComponent() != null) {
        // The version, not the date, is written to this debug line.
        LOGGER.debug("Project analysis date found -> {}", showWsResponse.getComponent().getVersion());
        if (showWsResponse.getComponent().getAnalysisDate() != null) {
          analysisDate = showWsResponse.getComponent().getAnalysisDate();
        } else {
          LOGGER.warn("Project ({}) analysis date is null", projectKey);
        }
      }
      // Trimmed to ten characters, the yyyy-MM-dd part; this throws if a non-empty date is shorter
      // than ten characters.
      return analysisDate.isEmpty() ? "" : analysisDate.substring(0, 10);
    } catch (Exception e) {
      throw new SonarQubeException(
          String.format(
              "Error getting project (%s) analysis date, error -> %s", projectKey, e.getMessage()));
    }
  }

  /**
   * Retrieves the main branch from a list of branches
   *
   * @param branches List of Branch
   * @return Branch
   * @throws SonarQubeException SonarQubeException
   */
  public Branch getProjectMainBranch(List<Branch> branches) throws SonarQubeException {
    LOGGER.debug("Getting main branch from list of branches... {} branches found", branches.size());
    // Returns the first branch flagged main; an empty list always ends in the exception below.
    for (Branch branch : branches) {
      if (branch.getIsMain()) {
        return branch;
      }
    }

    throw new SonarQubeException("Error: main Branch not found!");
  }

  /**
   * Returns a list of "SonarQubeProject" containing the project ids that have the received tags.
   *
   * @param tags List of tags
   * @return List of "SonarQubeProject" with valid ids on SonarQube that are related to the
   *     received tags
   * @throws SonarQubeException SonarQubeException
   */
  public List<SonarQubeProject> getProjectsWithOnlyResourceIdsByTags(List<String> tags)
      throws SonarQubeException {
    List<SonarQubeProject> projects = new ArrayList<>();

    try {
      SearchProjectsRequest searchProjectsRequest = new SearchProjectsRequest();
      searchProjectsRequest.setPs(PAGE_SIZE_PARAM);

      LOGGER.debug("Getting resource ids from tags ({})", tags);
      // A null or empty tag list returns an empty list with no request made.
      if (tags != null && !tags.isEmpty()) {
        String tagsSeparatedByComma = String.join(",", tags);
        // Tags are joined with no quoting, so a tag containing a comma or a parenthesis changes
        // the filter.
        searchProjectsRequest.setFilter("tags in (" + tagsSeparatedByComma + ")");

        SearchProjectsWsResponse searchProjectsWsResponse =
            wsClient.components().searchProjects(searchProjectsRequest);
        for (Component component : searchProjectsWsResponse.getComponentsList()) {
          SonarQubeProject project = new SonarQubeProject();
          project.setTags(component.getTags());
          project.setKey(component.getKey());
          projects.add(project);
        }

        if (searchProjectsWsResponse.hasPaging()) {
          Integer total = searchProjectsWsResponse.getPaging().getTotal();
          LOGGER.debug(TOTAL_PROJECTS_FOUND_LOG_MESSAGE, total);
          LOGGER.debug(PAGE_SIZE_LOG_MESSAGE, PAGE_SIZE_PARAM);

          Double totalPages = Math.ceil(total / Double.valueOf(PAGE_SIZE_PARAM));
          LOGGER.debug(TOTAL_PAGES_LOG_MESSAGE, totalPages);

          // Later pages use a fresh request with the same page size and filter, so the first
          // request is left untouched.
          for (int i = 2; i <= totalPages; i++) {
            LOGGER.debug(REQUESTING_PAGE_LOG_MESSAGE, i, totalPages);
            SearchProjectsRequest pagedRequest = new SearchProjectsRequest();
            pagedRequest.setPs(PAGE_SIZE_PARAM);
            pagedRequest.setP(Integer.toString(i));
            pagedRequest.setFilter("tags in (" + tagsSeparatedByComma + ")");

            SearchProjectsWsResponse pagedResponse =
                wsClient.components().searchProjects(pagedRequest);
            for (Component component : pagedResponse.getComponentsList()) {
              SonarQubeProject project = new SonarQubeProject();
              project.setTags(component.getTags());
              project.setKey(component.getKey());
              projects.add(project);
            }
          }
        }
      }
    } catch (HttpException e) {
      SonarQubeException sonarQubeException = ExceptionUtils.getSonarQubeException(e.content());
      throw sonarQubeException;
    } catch (Exception e) {
      throw new SonarQubeException(
          String.format("Error getting resources ids info by tags (%s) : %s", tags, e.getMessage()),
          e);
    }

    return projects;
  }

  /**
   * Returns a list of "SonarQubeProject" with all information of the projects that have the
   * received tags
   *
   * @param tags List of valid tags. Based on the tags received, the projects that meet these
   *     criteria will be searched
   * @param branchNames List of branch names
   * @return List of "SonarQubeProject" that belong to received tags
   * @throws SonarQubeException SonarQubeException
   */
  public List<SonarQubeProject> getProjectInformationByTags(List<String> tags, List<String> branchNames)
      throws SonarQubeException {
    List<SonarQubeProject> projects = new ArrayList<>();
    try {
      SearchProjectsRequest searchProjectsRequest = new SearchProjectsRequest();
      searchProjectsRequest.setF(Collections.singletonList(ANALYSIS_DATE));
      searchProjectsRequest.setPs(PAGE_SIZE_PARAM);

      LOGGER.debug("Getting info from projects ({})", tags);
      if (tags != null && !tags.isEmpty()) {
        String tagsSeparatedByComma = String.join(",", tags);
        searchProjectsRequest.setFilter("tags in (" + tagsSeparatedByComma + ")");

        SearchProjectsWsResponse searchProjectsWsResponse =
            wsClient.components().searchProjects(searchProjectsRequest);
        for (Component component : searchProjectsWsResponse.getComponentsList()) {
          // The key is passed as is, with no empty-key fallback, unlike the lookup by key.
          projects.add(getSonarQubeProject(component, component.getKey(), branchNames));
        }

        if (searchProjectsWsResponse.hasPaging()) {
          projects.addAll(getPagingProjects(searchProjectsRequest, branchNames, searchProjectsWsResponse, null));
        }
      }
    } catch (HttpException e) {
      SonarQubeException sonarQubeException = ExceptionUtils.getSonarQubeException(e.content());
      throw sonarQubeException;
    } catch (Exception e) {
      throw new SonarQubeException(
          String.format("Error getting projects  (%s) info by tags : %s", tags, e.getMessage()), e);
    }

    return projects;
  }

  /**
   * The caller's request is changed in place: after this call its page number is the last page
   * fetched.
   */
  private List<SonarQubeProject> getPagingProjects(
      SearchProjectsRequest searchProjectsRequest,
      List<String> branchNames,
      SearchProjectsWsResponse searchProjectsWsResponse,
      String projectKey)
      throws SonarQubeException {
    List<SonarQubeProject> projects = new ArrayList<>();
    Integer total = searchProjectsWsResponse.getPaging().getTotal();
    LOGGER.debug(TOTAL_PROJECTS_FOUND_LOG_MESSAGE, total);
    LOGGER.debug(PAGE_SIZE_LOG_MESSAGE, PAGE_SIZE_PARAM);

    Double totalPages = Math.ceil(total / Double.valueOf(PAGE_SIZE_PARAM));
    LOGGER.debug(TOTAL_PAGES_LOG_MESSAGE, totalPages);

    // Page one comes from the caller; for example, a total of 1001 fetches pages 2 and 3.
    for (int i = 2; i <= totalPages; i++) {
      LOGGER.debug(REQUESTING_PAGE_LOG_MESSAGE, i, totalPages);
      searchProjectsRequest.setP(Integer.toString(i));

      SearchProjectsWsResponse pagedResponse =
          wsClient.components().searchProjects(searchProjectsRequest);
      for (Component component : pagedResponse.getComponentsList()) {
        // A null key keeps every project (the search by tags).
        if (projectKey == null || projectKey.equals(component.getKey())) {
          projects.add(getSonarQubeProject(component, component.getKey(), branchNames));
        }
      }
    }
    return projects;
  }

  public ProjectStatusResponse getProjectStatusResponse(String projectKey) {
    return getProjectStatusResponse(projectKey, null);
  }

  /**
   * A null or empty branch asks for the gate status of the default branch; any client exception is
   * passed up unwrapped.
   */
  public ProjectStatusResponse getProjectStatusResponse(String projectKey, String branchName) {
    ProjectStatusRequest projectStatusRequest = new ProjectStatusRequest();
    projectStatusRequest.setProjectKey(projectKey);
    if (branchName != null && !branchName.isEmpty()) {
      projectStatusRequest.setBranch(branchName);
    }

    LOGGER.debug("Getting project status from : ({}) for branch ({})", projectKey, branchName);

    ProjectStatusResponse projectStatusResponse =
        wsClient.qualitygates().projectStatus(projectStatusRequest);

    LOGGER.debug(
        "Project status: ({})", projectStatusResponse.getProjectStatus().getStatus());

    return projectStatusResponse;
  }
}
