/*
 * Pairs a font asset path for Typeface.createFromAsset with its shown label.
 */
package app.editor.overlay;

public class FontItem {
    public String fontName;
    public String displayText;

    public FontItem(String fontName, String fontDisplayText) {
        this.fontName = fontName;
        this.displayText = fontDisplayText;
    }
}
