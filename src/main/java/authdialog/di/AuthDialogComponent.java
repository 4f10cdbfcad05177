/*
 * Declares a component exposing a ViewModelProvider.Factory, built through a Builder that takes a
 * Fragment, a FragmentActivity and an AuthDialogContract.Configuration before build.
 */
package authdialog.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract;

public interface AuthDialogComponent {

  ViewModelProvider.Factory viewModelFactory();

  /**
   * Lets a parent hand out new AuthDialogComponent builders.
   */
  public interface BuilderProvider {

    Builder authDialogComponentBuilder();
  }

  public interface Builder {

    Builder fragment(Fragment fragment);

    Builder activity(FragmentActivity activity);

    Builder configuration(AuthDialogContract.Configuration config);

    AuthDialogComponent build();
  }
}
