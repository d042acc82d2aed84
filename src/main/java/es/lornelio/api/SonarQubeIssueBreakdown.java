/*
 * Holds a project's issue counts split by severity (blocker, critical, major, minor, info) and by
 * type (bugs, vulnerabilities, hotspots, code smells), twenty String-to-Long maps in all. It also
 * holds three maps that look up a rule object, a String value and a URL by String key. Every map
 * starts as an empty HashMap, so a getter never returns null unless a setter was given null.
 * Getters hand out the stored map itself and setters keep the caller's map. Code filling a
 * breakdown can therefore put into the returned map or swap in a whole map, and both change what
 * later readers see.
 */
package es.lornelio.api;

import java.util.HashMap;
import java.util.Map;

import org.sonarqube.ws.Rules;

public class SonarQubeIssueBreakdown {

    /**
     * Each count map is keyed by String with a Long count, the same shape the hotspot lookups
     * produce; nothing here enforces non-negative counts or keeps a key from appearing in several
     * maps.
     */
    private Map<String, Long> blockerBugs = new HashMap<>();
    private Map<String, Long> blockerVulnerabilities = new HashMap<>();
    private Map<String, Long> blockerHotspots = new HashMap<>();
    private Map<String, Long> blockerCodeSmells = new HashMap<>();
    /**
     * Critical group, with the same four types in the same order as the blocker group.
     */
    private Map<String, Long> criticalBugs = new HashMap<>();
    private Map<String, Long> criticalVulnerabilities = new HashMap<>();
    private Map<String, Long> criticalHotspots = new HashMap<>();
    private Map<String, Long> criticalCodeSmells = new HashMap<>();
    private Map<String, Long> majorBugs = new HashMap<>();
    private Map<String, Long> majorVulnerabilities = new HashMap<>();
    private Map<String, Long> majorHotspots = new HashMap<>();
    private Map<String, Long> majorCodeSmells = new HashMap<>();
    private Map<String, Long> minorBugs = new HashMap<>();
    private Map<String, Long> minorVulnerabilities = new HashMap<>();
    private Map<String, Long> minorHotspots = new HashMap<>();
    private Map<String, Long> minorCodeSmells = new HashMap<>();
    /**
     * Info is the last of the five severity groups; no total across groups is kept, so a caller
     * wanting one must sum the twenty maps.
     */
    private Map<String, Long> infoBugs = new HashMap<>();
    private Map<String, Long> infoVulnerabilities = new HashMap<>();
    private Map<String, Long> infoHotspots = new HashMap<>();
    private Map<String, Long> infoCodeSmells = new HashMap<>();
    /**
     * Rule objects from the SonarQube web-service model, keyed by String; nothing ties these keys
     * to the keys of the count maps, so a lookup for a counted key can return null.
     */
    private Map<String, Rules.Rule> rulesObjects = new HashMap<>();
    /**
     * String values and URLs are kept in separate maps from the rule objects, so the three rule
     * maps can hold different key sets.
     */
    private Map<String, String> rulesValues = new HashMap<>();
    private Map<String, String> rulesUrls = new HashMap<>();

    /**
     * Returns the live map, so a put on the result changes this breakdown.
     */
    public Map<String, Long> getBlockerHotspots() {
        return blockerHotspots;
    }

    /**
     * Keeps the given reference without copying; passing null makes the matching getter return
     * null, and callers that iterate it would then fail.
     */
    public void setBlockerHotspots(Map<String, Long> blockerHotspots) {
        this.blockerHotspots = blockerHotspots;
    }

    public Map<String, Long> getCriticalHotspots() {
        return criticalHotspots;
    }

    public void setCriticalHotspots(Map<String, Long> criticalHotspots) {
        this.criticalHotspots = criticalHotspots;
    }

    public Map<String, Long> getBlockerBugs() {
        return blockerBugs;
    }

    public void setBlockerBugs(Map<String, Long> blockerBugs) {
        this.blockerBugs = blockerBugs;
    }

    public Map<String, Long> getBlockerVulnerabilities() {
        return blockerVulnerabilities;
    }

    public void setBlockerVulnerabilities(Map<String, Long> blockerVulnerabilities) {
        this.blockerVulnerabilities = blockerVulnerabilities;
    }

    public Map<String, Long> getBlockerCodeSmells() {
        return blockerCodeSmells;
    }

    public void setBlockerCodeSmells(Map<String, Long> blockerCodeSmells) {
        this.blockerCodeSmells = blockerCodeSmells;
    }

    public Map<String, Long> getCriticalBugs() {
        return criticalBugs;
    }

    public void setCriticalBugs(Map<String, Long> criticalBugs) {
        this.criticalBugs = criticalBugs;
    }

    public Map<String, Long> getCriticalVulnerabilities() {
        return criticalVulnerabilities;
    }

    public void setCriticalVulnerabilities(Map<String, Long> criticalVulnerabilities) {
        this.criticalVulnerabilities = criticalVulnerabilities;
    }

    public Map<String, Long> getCriticalCodeSmells() {
        return criticalCodeSmells;
    }

    public void setCriticalCodeSmells(Map<String, Long> criticalCodeSmells) {
        this.criticalCodeSmells = criticalCodeSmells;
    }

    public Map<String, Long> getMajorBugs() {
        return majorBugs;
    }

    public void setMajorBugs(Map<String, Long> majorBugs) {
        this.majorBugs = majorBugs;
    }

    public Map<String, Long> getMajorVulnerabilities() {
        return majorVulnerabilities;
    }

    public void setMajorVulnerabilities(Map<String, Long> majorVulnerabilities) {
        this.majorVulnerabilities = majorVulnerabilities;
    }

    public Map<String, Long> getMajorHotspots() {
        return majorHotspots;
    }

    public void setMajorHotspots(Map<String, Long> majorHotspots) {
        this.majorHotspots = majorHotspots;
    }

    public Map<String, Long> getMajorCodeSmells() {
        return majorCodeSmells;
    }

    public void setMajorCodeSmells(Map<String, Long> majorCodeSmells) {
        this.majorCodeSmells = majorCodeSmells;
    }

    public Map<String, Long> getMinorBugs() {
        return minorBugs;
    }

    public void setMinorBugs(Map<String, Long> minorBugs) {
        this.minorBugs = minorBugs;
    }

    public Map<String, Long> getMinorVulnerabilities() {
        return minorVulnerabilities;
    }

    public void setMinorVulnerabilities(Map<String, Long> minorVulnerabilities) {
        this.minorVulnerabilities = minorVulnerabilities;
    }

    public Map<String, Long> getMinorHotspots() {
        return minorHotspots;
    }

    public void setMinorHotspots(Map<String, Long> minorHotspots) {
        this.minorHotspots = minorHotspots;
    }

    public Map<String, Long> getMinorCodeSmells() {
        return minorCodeSmells;
    }

    public void setMinorCodeSmells(Map<String, Long> minorCodeSmells) {
        this.minorCodeSmells = minorCodeSmells;
    }

    public Map<String, Long> getInfoBugs() {
        return infoBugs;
    }

    public void setInfoBugs(Map<String, Long> infoBugs) {
        this.infoBugs = infoBugs;
    }

    public Map<String, Long> getInfoVulnerabilities() {
        return infoVulnerabilities;
    }

    public void setInfoVulnerabilities(Map<String, Long> infoVulnerabilities) {
        this.infoVulnerabilities = infoVulnerabilities;
    }

    public Map<String, Long> getInfoHotspots() {
        return infoHotspots;
    }

    public void setInfoHotspots(Map<String, Long> infoHotspots) {
        this.infoHotspots = infoHotspots;
    }

    public Map<String, Long> getInfoCodeSmells() {
        return infoCodeSmells;
    }

    public void setInfoCodeSmells(Map<String, Long> infoCodeSmells) {
        this.infoCodeSmells = infoCodeSmells;
    }

    /**
     * As with the count maps, this returns the stored map rather than a copy.
     */
    public Map<String, Rules.Rule> getRulesObjects() {
        return rulesObjects;
    }

    /**
     * Replacing the rule map does not touch rulesValues or rulesUrls, which have to be set on
     * their own if they should stay in step.
     */
    public void setRulesObjects(Map<String, Rules.Rule> rulesObjects) {
        this.rulesObjects = rulesObjects;
    }

    public Map<String, String> getRulesValues() {
        return rulesValues;
    }

    public void setRulesValues(Map<String, String> rulesValues) {
        this.rulesValues = rulesValues;
    }

    public Map<String, String> getRulesUrls() {
        return rulesUrls;
    }

    public void setRulesUrls(Map<String, String> rulesUrls) {
        this.rulesUrls = rulesUrls;
    }
}
