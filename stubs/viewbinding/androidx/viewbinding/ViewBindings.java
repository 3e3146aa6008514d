// Stand-in for androidx.viewbinding (part of the Android Gradle plugin's view binding, served by no
// registry reached here): only the member that the generated bindings in this app use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public final class ViewBindings {
  private ViewBindings() {}

  /** The first view with this id among the descendants of rootView (not rootView itself), or null. */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View found = group.getChildAt(i).findViewById(id);
      if (found != null) {
        return (T) found;
      }
    }
    return null;
  }
}
