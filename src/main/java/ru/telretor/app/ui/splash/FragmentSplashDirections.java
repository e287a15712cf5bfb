/*
 * Gives the navigation action from the splash screen to the map screen as a NavDirections that
 * carries only the action id and no arguments.
 */
package ru.telretor.app.ui.splash;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.telretor.app.R;

public class FragmentSplashDirections {
  private FragmentSplashDirections() {
  }

  public static NavDirections actionFragmentSplashToFragmentMap() {
    return new ActionOnlyNavDirections(R.id.action_fragmentSplash_to_fragmentMap);
  }
}
