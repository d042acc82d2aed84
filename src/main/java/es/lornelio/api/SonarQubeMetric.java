package es.lornelio.api;

/**
 * One formatted measure value: metric key, metric type and the value as text.
 */
public class SonarQubeMetric {
    private String key;
    private String type;
    /**
     * Held as text, so a number, a percentage or a rating letter all fit the same field.
     */
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
