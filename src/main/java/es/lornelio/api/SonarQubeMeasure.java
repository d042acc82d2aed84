/*
 * Carries the formatted measures of one component, filled through its setters.
 */
package es.lornelio.api;

import java.util.List;

/**
 * The formatted measures of one component.
 */
public class SonarQubeMeasure {
    private String componentKey;
    private String componentName;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here.
     */
    private List<SonarQubeMetric> sonarQubeMetricList;

    public void setComponentKey(String componentKey) {
        this.componentKey = componentKey;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public List<SonarQubeMetric> getSonarQubeMetricList() {
        return sonarQubeMetricList;
    }

    public void setSonarQubeMetricList(List<SonarQubeMetric> sonarQubeMetricList) {
        this.sonarQubeMetricList = sonarQubeMetricList;
    }
}
