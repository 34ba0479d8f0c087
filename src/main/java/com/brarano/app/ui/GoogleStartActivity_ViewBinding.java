/*
 * Binds the start screen's views and click handlers into a GoogleStartActivity instance using
 * ButterKnife. The constructor finds each required view by id, writes it into the activity's
 * package-visible field, and installs a debouncing listener that forwards clicks to onViewClicked,
 * onSigninEmail, onGooleLogin or onFacebookLogin. Every clickable view is also kept in a field
 * here so that unbind can detach its listener. The constructor must run after the layout is
 * inflated, and unbind may run only once.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class GoogleStartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private GoogleStartActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener, including signInButton and
   * signInFacebook, which have no field in the activity.
   */
  private View viewBtnLoginBack;

  private View viewBtnLogin;

  private View viewBtnForgetPasswrod;

  private View viewBtnSignupBack;

  private View viewBtnSignUp;

  private View viewSignInFacebook;

  private View viewTvLoginGc;

  private View viewTvLogupGc;

  private View viewTvSigninEmail;

  private View viewSignInButton;

  @UiThread
  public GoogleStartActivity_ViewBinding(final GoogleStartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // missing from the layout, so a layout without the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_login_back, "field 'btnLoginBack' and method 'onViewClicked'");
    target.btnLoginBack = Utils.castView(view, R.id.btn_login_back, "field 'btnLoginBack'", TextView.class);
    viewBtnLoginBack = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // looper, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_passwrod, "field 'btnForgetPasswrod' and method 'onViewClicked'");
    target.btnForgetPasswrod = Utils.castView(view, R.id.btn_forget_passwrod, "field 'btnForgetPasswrod'", TextView.class);
    viewBtnForgetPasswrod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signup_back, "field 'btnSignupBack' and method 'onViewClicked'");
    target.btnSignupBack = Utils.castView(view, R.id.btn_signup_back, "field 'btnSignupBack'", TextView.class);
    viewBtnSignupBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", TextView.class);
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.signupLayout = Utils.findRequiredViewAsType(source, R.id.signup_layout, "field 'signupLayout'", LinearLayout.class);
    // No cast is needed because the activity field is a plain View.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'etLoginEmail'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvLogupGc, "field 'tvLogupGc' and method 'onViewClicked'");
    target.tvLogupGc = Utils.castView(view, R.id.tvLogupGc, "field 'tvLogupGc'", TextView.class);
    viewTvLogupGc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginGc, "field 'tvLoginGc' and method 'onViewClicked'");
    target.tvLoginGc = Utils.castView(view, R.id.tvLoginGc, "field 'tvLoginGc'", TextView.class);
    viewTvLoginGc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlEmailLogin = Utils.findRequiredViewAsType(source, R.id.rlEmailLogin, "field 'rlEmailLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSigninEmail, "field 'tvSigninEmail' and method 'onSigninEmail'");
    target.tvSigninEmail = Utils.castView(view, R.id.tvSigninEmail, "field 'tvSigninEmail'", TextView.class);
    viewTvSigninEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSigninEmail();
      }
    });
    // Bound only for its click method, so viewSignInButton is the only reference to it.
    view = Utils.findRequiredView(source, R.id.signInButton, "method 'onGooleLogin'");
    viewSignInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGooleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInFacebook, "method 'onFacebookLogin'");
    viewSignInFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleStartActivity target = this.target;
    // A second unbind throws instead of failing on the view fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set by the constructor so the activity no longer holds its
    // views.
    target.btnLoginBack = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnForgetPasswrod = null;
    target.loginLayout = null;
    target.btnSignupBack = null;
    target.etEmail = null;
    target.etRepeatPassword = null;
    target.btnSignUp = null;
    target.signupLayout = null;
    target.layoutContainer = null;
    target.tvErrorInfo = null;
    target.etLoginEmail = null;
    target.etLoginPassword = null;
    target.icon = null;
    target.tvLogupGc = null;
    target.tvLoginGc = null;
    target.rlEmailLogin = null;
    target.tvSigninEmail = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable after unbind.
    viewBtnLoginBack.setOnClickListener(null);
    viewBtnLoginBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnForgetPasswrod.setOnClickListener(null);
    viewBtnForgetPasswrod = null;
    viewBtnSignupBack.setOnClickListener(null);
    viewBtnSignupBack = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewTvLogupGc.setOnClickListener(null);
    viewTvLogupGc = null;
    viewTvLoginGc.setOnClickListener(null);
    viewTvLoginGc = null;
    viewTvSigninEmail.setOnClickListener(null);
    viewTvSigninEmail = null;
    viewSignInButton.setOnClickListener(null);
    viewSignInButton = null;
    viewSignInFacebook.setOnClickListener(null);
    viewSignInFacebook = null;
  }
}
