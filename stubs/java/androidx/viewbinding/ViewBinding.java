/*
 * Stand-in for androidx.viewbinding.ViewBinding (the viewbinding library, which no registry here
 * serves). Only the member the app's binding classes call: getRoot().
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
  /** The outermost view of the layout. */
  @NonNull
  View getRoot();
}
