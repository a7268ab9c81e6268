// Stand-in for androidx.databinding:viewbinding, which no registry serves: the one interface that the served
// colour picker's and image cropper's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

/** A class that binds a layout's views. */
public interface ViewBinding {
    /** The root view of the bound layout. */
    View getRoot();
}
