/*
 * Wires the login screen's views. It finds the toolbar and the two edit texts by id and assigns
 * them to the activity's fields. It also puts a DebouncingOnClickListener on the login button that
 * forwards clicks to OnClickLoginBTN. unbind() clears every field, removes that listener, and
 * throws IllegalStateException if it is called a second time.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenrora.android.bluetoothprinter.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set, because the button itself has no
   * field on the activity.
   */
  private View loginButton;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUsernameET = Utils.findRequiredViewAsType(source, R.id.usernameET, "field 'mUsernameET'", EditText.class);
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'mPasswordET'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loginBTN, "method 'OnClickLoginBTN'");
    loginButton = view;
    // DebouncingOnClickListener passes clicks on to doClick. The activity's method is then called
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickLoginBTN(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUsernameET = null;
    target.mPasswordET = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // captured as the final target.
    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
