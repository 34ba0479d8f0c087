/*
 * Hosts three tab fragments in one container, adding each on first use and hiding every other
 * registered fragment; the index tab is the default, and back returns to it from the other tabs.
 * Fragment instances go into the saved state and are looked up again on recreation, so they are
 * reused rather than duplicated. Each resume checks for an update and runs a permission chain:
 * camera and audio, then location, then the overlay hint, with each step moving on only when its
 * permission is held.
 */
package com.brarano.app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UpdateManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.dialog.ScaledDialog;
import com.brarano.app.ui.event.IndexEvent;
import com.brarano.app.ui.main.IndexFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageFragment;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.media.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

  /**
   * Kept so a location hint already on screen is dismissed before a new one is built.
   */
  ScaledDialog locationDialog;
  // 1 = mine tab, 2 = index tab, 3 = message tab
  private int selectedTab = 2;
  private IndexFragment indexFragment;
  private MeFragment mineFragment;
  private MessageFragment messageFragment;
  private PermissionDialog mediaPermissionDialog;
  /**
   * These flags are static, so they outlive this activity instance. The system request runs at
   * most once per process, and later resumes go straight to the hint step.
   */
  private static boolean mediaPermissionsHandled;
  private static boolean locationPermissionHandled;
  private List<Fragment> fragments = new ArrayList<Fragment>();
  private PermissionDialog overlayPermissionDialog = null;

  /**
   * Starts true, is set false in onCreate and back to true in onDestroy, so isActive returns false
   * between those two calls.
   */
  private static boolean active = true;

  public static boolean isActive() {
    return active;
  }

  private static void setActive(boolean active) {
    MainActivity.active = active;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.main_activity;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActive(false);
    // On recreation the fragment manager has already re-created the fragments, so the saved
    // instances are looked up instead of building new ones that would be added a second time.
    if (savedInstanceState != null) {
      fragments.clear();
      indexFragment = (IndexFragment) getSupportFragmentManager().getFragment(savedInstanceState, "IndexFragment");
      mineFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MineFragment");
      messageFragment = (MessageFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MessageFragment");
    }

    if (indexFragment == null) {
      indexFragment = new IndexFragment();
    }

    if (mineFragment == null) {
      mineFragment = new MeFragment();
    }
    if (messageFragment == null) {
      messageFragment = new MessageFragment();
    }

    // All three go into the list that showOnlyFragment hides from, even fragments never added to
    // the container.
    registerFragment(indexFragment);
    registerFragment(mineFragment);
    registerFragment(messageFragment);
    switchTab(2);
  }

  private void switchTab(int tab) {
    // A tab other than 1, 2 or 3 leaves bf null and selectedTab unchanged, and displayFragment
    // then does nothing. For example, an IndexEvent with index 4 is ignored.
    BaseFragment bf = null;
    switch (tab) {
      case 2: {
        selectedTab = 2;
        if (indexFragment == null) {
          indexFragment = new IndexFragment();
        }
        bf = indexFragment;

      }
      break;
      case 1: {
        selectedTab = 1;
        if (mineFragment == null) {
          mineFragment = new MeFragment();
        }
        bf = mineFragment;
      }
      break;

      case 3: {
        selectedTab = 3;
        if (messageFragment == null) {
          messageFragment = new MessageFragment();
        }
        bf = messageFragment;
      }
      break;

    }
    displayFragment(bf);
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the update check and the permission chain repeat each time the
    // activity returns to the foreground.
    checkVersionUpdate();
    requestMediaPermissions();
  }


  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // Only added fragments are saved, because putFragment throws for a fragment the manager does
    // not hold; the keys match the lookups in onCreate.
    if (indexFragment != null && indexFragment.isAdded()) {
      getSupportFragmentManager().putFragment(outState, "IndexFragment", indexFragment);
    }
    if (mineFragment != null && mineFragment.isAdded()) {
      getSupportFragmentManager().putFragment(outState, "MineFragment", mineFragment);
    }
    if (messageFragment != null && messageFragment.isAdded()) {
      getSupportFragmentManager().putFragment(outState, "MessageFragment", messageFragment);
    }
    super.onSaveInstanceState(outState);
  }

  private void registerFragment(Fragment fragment) {
    if (null != fragment)
      fragments.add(fragment);
  }

  private void attachFragment(Fragment fragment) {
    // Adds the fragment to the container only the first time; after that, showOnlyFragment only
    // toggles its visibility.
    if (!fragment.isAdded()) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, fragment)
          .commit();
    }
  }

  private void showOnlyFragment(Fragment fragment) {

    // Each other added fragment is hidden in its own commit before the target is shown.
    for (Fragment f : fragments) {
      if (f != fragment && f.isAdded()) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(f)
            .commit();
      }
    }
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.show(fragment).commit();
  }

  private void displayFragment(Fragment fragment) {
    if (null != fragment) {
      attachFragment(fragment);
      showOnlyFragment(fragment);
    }
  }

  /**
   * No thread mode is given, so this runs on whichever thread posts the IndexEvent, unlike the
   * update handler, which is forced to the main thread.
   */
  @Subscribe
  public void onTabChange(IndexEvent event) {
    switchTab(event.index);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVersionUpdateChecked(final UpdateManager.UpdateEvent event) {
    // The callback ignores position and data and starts the download from the event's package URL
    // whenever the dialog invokes it.
    DataCallback callback = new DataCallback() {
      @Override
      public void fillData(int position, DataBundle data) {
        UpdateManager.getInstance().downloadUpdate(MainActivity.this, event.packageUrl);
      }
    };
    DialogHelper2.showUpdateDialog(this, event, callback);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    setActive(true);
  }

  private void checkVersionUpdate() {
    UpdateManager.getInstance().checkUpdate();
  }

  private void requestMediaPermissions() {
    // Whatever the outcome (granted, denied or never ask again), the flag is set, and the hint
    // step decides from the permissions actually held.
    if (!mediaPermissionsHandled) {
      PermissionUtils.with(this)
          .permission(PermissionUtils.PermissionType.CAMERA)
          .permission(PermissionUtils.PermissionType.AUDIO)
          .request(
              new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                  mediaPermissionsHandled = true;
                  showMediaPermissionHint();
                }

                @Override
                public void onDenied(int requestCode) {
                  mediaPermissionsHandled = true;
                  showMediaPermissionHint();
                }

                @Override
                public void onNeverAsk(int requestCode) {
                  mediaPermissionsHandled = true;
                  showMediaPermissionHint();
                }
              });
    } else {
      showMediaPermissionHint();
    }
  }

  private void requestLocationPermission() {
    if (!locationPermissionHandled) {
      PermissionUtils.with(this).permission(PermissionUtils.PermissionType.LOCATION)
          .request(
              new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                  locationPermissionHandled = true;
                  showLocationPermissionDialog();
                }

                @Override
                public void onDenied(int requestCode) {
                  locationPermissionHandled = true;
                  showLocationPermissionDialog();
                }

                @Override
                public void onNeverAsk(int requestCode) {
                  locationPermissionHandled = true;
                  showLocationPermissionDialog();
                }
              });
    } else {
      showLocationPermissionDialog();
    }
  }


  private void showMediaPermissionHint() {
    // This is a bit mask of missing permissions: 1 for camera and 2 for audio. With both missing,
    // code is 1 + 2 = 3 and the combined hint is chosen. With both granted, code stays 0, message
    // stays null and the chain moves on to location.
    int code = 0;
    String message = null;
    if (!PermissionUtils.hasPermission(this, PermissionUtils.PermissionType.CAMERA)) {
      code += 1;
    }
    if (!PermissionUtils.hasPermission(this, PermissionUtils.PermissionType.AUDIO)) {
      code += 2;
    }

    switch (code) {
      case 1:
        message = getResources().getString(R.string.perm_camera_hint);
        break;
      case 2:
        message = getResources().getString(R.string.perm_audio_hint);
        break;
      case 3:
        message = getResources().getString(R.string.perm_camera_audio_hint);
        break;
    }

    // Any earlier dialog is dismissed and the field cleared, so it is non-null only while a new
    // media dialog exists; showOverlayPermissionDialog checks this.
    if (mediaPermissionDialog != null && mediaPermissionDialog.isShowing()) {
      mediaPermissionDialog.dismiss();
    }
    mediaPermissionDialog = null;
    if (message != null) {
      DataCallback callback = new DataCallback() {
        @Override
        public void fillData(int position, DataBundle data) {
          // Only the button at position 0 opens the app settings; other positions do nothing here.
          if (position == 0) {
            PermissionUtils.openAppSettings(MainActivity.this);
          }
        }
      };
      mediaPermissionDialog = DialogHelper2.showMediaPermissionDialog(this, callback);
    } else {
      requestLocationPermission();
    }
  }

  private void showLocationPermissionDialog() {
    // With location granted, the chain continues to the overlay step; otherwise a fresh settings
    // hint replaces any one already showing.
    if (PermissionUtils.hasPermission(this, PermissionUtils.PermissionType.LOCATION)) {
      showOverlayPermissionDialog();
      return;
    }
    if (locationDialog != null && locationDialog.isShowing()) {
      locationDialog.dismiss();
    }
    ScaledDialog.HintBuilder builder = new ScaledDialog.HintBuilder(this);
    builder.setTitle(ResourceUtil.getStringById(R.string.permissions_required));
    builder.setMessage(R.string.location_permisson);
    builder.setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.openAppSettings(MainActivity.this);
      }
    });
    locationDialog = builder.create();
    locationDialog.show();

  }

  private void showOverlayPermissionDialog() {
    // Skipped while a media permission dialog is still referenced, so the overlay hint does not
    // stack on top of it.
    if (mediaPermissionDialog != null) {
      return;
    }
    if (overlayPermissionDialog != null && overlayPermissionDialog.isShowing()) {
      overlayPermissionDialog.dismiss();
    }
    overlayPermissionDialog = null;
    // The dialog appears only when the app cannot draw overlays, and its callback opens the system
    // request for that permission.
    if (!PermissionUtils.canDrawOverlays()) {
      DataCallback callback = new DataCallback() {
        @Override
        public void fillData(int position, DataBundle data) {
          PermissionUtils.requestOverlayPermission(MainActivity.this);
        }
      };
      overlayPermissionDialog = DialogHelper2.showOverlayPermissionDialog(this, callback);
    }
  }

  @Override
  public void onBackPressed() {
    // From the index tab, back calls MeowApp.goHome without calling super, so this handler does
    // not finish the activity itself. From the other two tabs, back returns to the index tab.
    if (selectedTab == 2) {
      MeowApp.goHome();
    } else if (selectedTab == 1) {
      switchTab(2);
    } else if (selectedTab == 3) {
      switchTab(2);
    }
  }

}
