/*
 * Base for the app's fragments: it tracks whether the fragment is on screen, reports the page to
 * PageRouter while resumed, and keeps EventBus registration between onStart and onStop when the
 * subclass asks for it. Visibility comes from two sources, the user-visible hint set by pagers and
 * show/hide through onHiddenChanged, and both feed the onVisibleToUser and onInvisibleToUser
 * hooks. Permission results are split into granted and denied hooks before PermissionUtils sees
 * them. It also offers keyboard hiding, status-bar padding, a loading dialog and title icon setup.
 */
package com.brarano.app.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.util.media.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment
        extends Fragment {

    //是否显示在屏幕上
    protected boolean isFragmentVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onVisibleToUser() {

    }

    protected void onInvisibleToUser() {

    }

    /**
     * 是否要使用EventBus
     */
    protected abstract boolean shouldRegisterEventBus();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super rather than using the argument; every call fires one of
        // the two hooks, even when the value did not change.
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onVisibleToUser();
        } else {
            isFragmentVisible = false;
            onInvisibleToUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the flag is set before the hook; when hidden, the hook runs first, so
        // onInvisibleToUser still sees isFragmentVisible as true.
        if (!hidden) {
            isFragmentVisible = true;
            onVisibleToUser();
        } else {
            onInvisibleToUser();
            isFragmentVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the isHidden check, so the page is reported even while hidden; paired with
        // dismissPageByClass in onPause.
        PageRouter.openPageByClass(getActivity(), this.getClass());
        if (isHidden()) {
            return;
        }
        // A visible fragment re-enters setUserVisibleHint(true), so onVisibleToUser fires on every
        // resume as well as on pager changes.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits the subscription to the
        // started state, so the hook must return the same value at both points.
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageRouter.dismissPageByClass(getActivity(), this.getClass());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    //========================
    // 权限检查
    //========================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry decides: with two permissions where only the second is denied, the
        // granted hook runs. An empty result, as when the request is interrupted, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted
            onPermissionsGranted(requestCode, permissions);
        } else {
            onPermissionsDenied(requestCode, permissions);
        }
        // PermissionUtils gets the raw result after the hooks have run.
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    protected void onPermissionsGranted(int requestCode, String[] perms) {

    }

    /**
     * 权限检查失败
     */
    protected void onPermissionsDenied(int requestCode, String[] perms) {

    }

    public boolean hideKeyboard() {
        // Needs an attached fragment because it uses getActivity. Returns true whenever an input
        // method is active, whether or not a keyboard was showing.
        InputMethodManager inputmgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (inputmgr.isActive()) {
            View decorView = getActivity().getWindow().getDecorView();
            IBinder token = decorView.getWindowToken();
            inputmgr.hideSoftInputFromWindow(token, 0);
            return true;
        }
        return false;
    }

    public void applyStatusBarPadding(View contentView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reads the platform's status_bar_height dimension. Example: a 48 px view with a 24 px
            // status bar becomes 72 px tall with 24 px top padding. The layout params must be
            // RelativeLayout.LayoutParams, and padding on the other three sides is set to 0.
            int statusBarHeight = this.getResources().getDimensionPixelSize(
                    this.getResources()
                            .getIdentifier("status_bar_height", "dimen", "android"));
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            ((RelativeLayout.LayoutParams) layoutParams).height += statusBarHeight;
            contentView.setLayoutParams(layoutParams);
            contentView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private Dialog progressDialog;

    public void showProcessDialog() {
        // dismissProcessDialog closes this dialog only while it is showing and keeps the
        // reference.
        progressDialog = DialogHelper.showLoadingDialogNoText(getActivity());
    }

    public void dismissProcessDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {}

    }

    /**
     * 通用标题按钮控制
     * @param root 对齐root
     * @param leftIcon 为resourceId 使用0作为隐藏
     */
    protected void setTitleIcons(RelativeLayout root, int leftIcon, int midIcon, int rightIcon) {
        if (root == null) {
            return;
        }

        ImageView title_left = (ImageView) root.findViewById(R.id.title_left);
        ImageView title_mid = (ImageView) root.findViewById(R.id.title_mid);
        ImageView title_right = (ImageView) root.findViewById(R.id.title_right);
        // An id above 0 loads that resource; 0 or below hides the view with INVISIBLE, which keeps
        // its space so the other icons stay in place. A view hidden by an earlier call is not made
        // visible again when an id is later passed.
        if (leftIcon > 0) {
            ImageLoader.getInstance().loadResourceIntoView(title_left,
                    leftIcon, leftIcon);
        } else {
            title_left.setVisibility(View.INVISIBLE);
        }

        if (midIcon > 0) {
            ImageLoader.getInstance().loadResourceIntoView(title_mid,
                    midIcon, midIcon);
        } else {
            title_mid.setVisibility(View.INVISIBLE);
        }

        if (rightIcon > 0) {
            ImageLoader.getInstance().loadResourceIntoView(title_right,
                    rightIcon, rightIcon);
        } else {
            title_right.setVisibility(View.INVISIBLE);
        }
    }
}
