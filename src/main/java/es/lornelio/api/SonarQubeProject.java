/*
 * Mutable holder for one SonarQube project: identity strings, the quality-gate status, branches,
 * measures, tags and rules, each set and read through a plain getter and setter pair. No
 * constructor fills anything, so every field is null until its setter runs. Lists are stored and
 * returned as the same reference the caller passed.
 */
package es.lornelio.api;

import java.util.List;

import org.sonarqube.ws.Components;
import org.sonarqube.ws.ProjectBranches;
import org.sonarqube.ws.Qualitygates;
import org.sonarqube.ws.Rules;

public class SonarQubeProject {
    private String key;
    private String name;
    /**
     * The last-analysis time and the version are kept as raw strings; no format is parsed or
     * checked.
     */
    private String lastAnalysis;
    private String version;
    /**
     * Quality-gate status as the SonarQube web-service model returns it.
     */
    private Qualitygates.ProjectStatusResponse.ProjectStatus qualityGate;
    private String url;

    /**
     * The main branch is held apart from the branch list; setting one does not update the other,
     * so the two can disagree.
     */
    private ProjectBranches.Branch mainBranch;
    private List<ProjectBranches.Branch> sonarQubeBranchList;

    private List<SonarQubeMeasure> sonarQubeMeasureList;
    private Components.Component.Tags tags;
    private List<Rules.Rule> ruleList;
    /**
     * Identifier held next to key; neither is checked against the other.
     */
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastAnalysis() {
        return lastAnalysis;
    }

    public void setLastAnalysis(String lastAnalysis) {
        this.lastAnalysis = lastAnalysis;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Qualitygates.ProjectStatusResponse.ProjectStatus getQualityGate() {
        return qualityGate;
    }

    public void setQualityGate(Qualitygates.ProjectStatusResponse.ProjectStatus qualityGate) {
        this.qualityGate = qualityGate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list, so adding to it changes this project.
     */
    public List<SonarQubeMeasure> getSonarQubeMeasureList() {
        return sonarQubeMeasureList;
    }

    public void setSonarQubeMeasureList(List<SonarQubeMeasure> sonarQubeMeasureList) {
        this.sonarQubeMeasureList = sonarQubeMeasureList;
    }

    public void setTags(Components.Component.Tags tags) {
        this.tags = tags;
    }

    public Components.Component.Tags getTags() {
        return tags;
    }

    public List<Rules.Rule> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<Rules.Rule> ruleList) {
        this.ruleList = ruleList;
    }

    public List<ProjectBranches.Branch> getSonarQubeBranchList() {
        return sonarQubeBranchList;
    }

    public void setSonarQubeBranchList(List<ProjectBranches.Branch> sonarQubeBranchList) {
        this.sonarQubeBranchList = sonarQubeBranchList;
    }

    public ProjectBranches.Branch getMainBranch() {
        return mainBranch;
    }

    public void setMainBranch(ProjectBranches.Branch mainBranch) {
        this.mainBranch = mainBranch;
    }
}
