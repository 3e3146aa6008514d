// Stand-in for androidx.viewbinding (part of the Android Gradle plugin's view binding, served by no
// registry reached here): only the member that the generated bindings in this app use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding of one layout: it holds the layout's root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
