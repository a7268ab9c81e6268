/*
 * Bundles a text string with its color, font asset name and size in public mutable fields.
 */
package app.editor.overlay;

public class TextSettings {
    public String text;
    public String fontName;
    public int color;
    public int size;

    public TextSettings(String str, int textColor, String fonttype, int fontSize) {
        text = str;
        color = textColor;
        fontName = fonttype;
        size = fontSize;

    }
}
