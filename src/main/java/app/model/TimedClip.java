/*
 * A serializable record with a title, a uri and two long bounds, all in public fields. Without a
 * declared serialVersionUID, Java derives one from the class shape, so adding or removing a field
 * makes earlier serialized forms unreadable.
 */
package app.model;

import java.io.Serializable;

public class TimedClip implements Serializable {

    public String title;
    public String uri;
    /**
     * startMs and endMs default to 0, and nothing here checks that startMs does not exceed endMs.
     */
    public long startMs;
    public long endMs;

    public TimedClip() {
    }
}
