/*
 * Binds the fragment_map layout to its two required children under a ConstraintLayout root: a
 * ComposeView and a FragmentContainerView for the map. inflate creates the views and hands the
 * root to bind. bind looks up the children in a fixed order and fails on the first one that is
 * absent.
 */
package ru.telretor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telretor.app.R;

public final class FragmentMapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ComposeView compose;

  public final FragmentContainerView map;

  private FragmentMapBinding(ConstraintLayout rootView, ComposeView compose,
      FragmentContainerView map) {
    this.rootView = rootView;
    this.compose = compose;
    this.map = map;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // Passing false to inflate and then adding the view here gives one path for both cases. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMapBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing ID. For
    // example, if compose is absent, the message names compose even when map is missing too.
    missingId: {
      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentMapBinding((ConstraintLayout) rootView, compose, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
