/*
 * A mutable pair of public strings; both stay null until a caller assigns them.
 */
package app.model;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue() {
    }
}
