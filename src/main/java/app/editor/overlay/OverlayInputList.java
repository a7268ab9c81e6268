package app.editor.overlay;

import java.util.ArrayList;

/**
 * Holds overlay inputs in insertion order in a public, mutable list that starts empty.
 */
public class OverlayInputList {
    public ArrayList<OverlayInput> items = new ArrayList<>();

    public OverlayInputList(String str) {
    }
}
