/*
 * Holds one thumb's value and display text plus isMin and isMax flags; toString prints the text
 * and flags but not the value.
 */
package app.trimmer.seekbar;

public class SeekThumbState {

    public float value;
    public String text;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        return new StringBuilder("indicatorText: ")
                .append(text).append(" ,isMin: ")
                .append(isMin).append(" ,isMax: ")
                .append(isMax).toString();
    }
}
