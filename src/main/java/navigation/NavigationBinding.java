/*
 * View binding for a MotionLayout screen that holds a bottom tab bar, three fragment containers
 * and a divider. bind() looks up each required child by resource ID under the given root. If any
 * child is absent, it fails with a NullPointerException that names the first missing ID. Otherwise
 * it casts the root to MotionLayout and stores every view in final fields, and getRoot() returns
 * that same root.
 */
package navigation;

import app.fenrania.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.BottomTabBar;

public final class NavigationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final BottomTabBar tabBar;

  @NonNull
  public final FragmentContainerView firstContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final FragmentContainerView secondContainer;

  @NonNull
  public final FragmentContainerView thirdContainer;

  /**
   * Refers to the same MotionLayout object as rootView but is public; bind passes the one cast
   * root for both fields.
   */
  @NonNull
  public final MotionLayout rootView_;

  private NavigationBinding(@NonNull MotionLayout rootView, @NonNull BottomTabBar tabBar,
      @NonNull FragmentContainerView firstContainer, @NonNull View divider,
      @NonNull FragmentContainerView secondContainer, @NonNull FragmentContainerView thirdContainer,
      @NonNull MotionLayout rootView_) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.firstContainer = firstContainer;
    this.divider = divider;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break out of the labelled block the
    // error message can name the view that was not found.
    int id;
    missingId: {
      id = R.id.tab_bar;
      BottomTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.first_container;
      FragmentContainerView firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.second_container;
      FragmentContainerView secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.third_container;
      FragmentContainerView thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MotionLayout, and it runs only
      // after all five child views were found.
      MotionLayout rootView_ = (MotionLayout) rootView;

      return new NavigationBinding((MotionLayout) rootView, tabBar, firstContainer, divider,
          secondContainer, thirdContainer, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
