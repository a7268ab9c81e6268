/*
 * Marker interface with no members; setClickListener returns the animator as this type.
 */
package app.ui.scale;

public interface ScaleAnimatable {
}
