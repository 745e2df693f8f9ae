/*
 * Stand-in for androidx.viewbinding's ViewBinding, which no reachable registry serves: a binding
 * that hands out the root of the view tree it holds.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
