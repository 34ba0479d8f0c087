package com.brarano.app.util.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.brarano.app.core.MeowApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Android runtime permissions: {@code with(activity).requestCode(..).permission(..).request(callback)} asks for the
 * missing permissions through ActivityCompat (or the Fragment); the host hands its onRequestPermissionsResult to
 * {@link #handlePermissionResult}, which answers the pending request's callback.
 */
public class PermissionUtils {

    public enum PermissionType {
        CAMERA(Manifest.permission.CAMERA),
        AUDIO(Manifest.permission.RECORD_AUDIO),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

        private final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }
    }

    public interface PermissionCallback {
        void onGranted(int requestCode);

        /** Some permission was refused; the user may be asked again. */
        void onDenied(int requestCode);

        /** Some permission was refused with "don't ask again": only the settings page can grant it now. */
        void onNeverAsk(int requestCode);
    }

    private static final int FIRST_AUTO_REQUEST_CODE = 0x5000;
    private static final int OVERLAY_REQUEST_CODE = 0x4fff;

    private static final SparseArray<PermissionUtils> pending = new SparseArray<>();
    private static int nextRequestCode = FIRST_AUTO_REQUEST_CODE;

    private final Activity activity;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode = -1;
    private PermissionCallback callback;

    private PermissionUtils(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity, null);
    }

    public static PermissionUtils with(Fragment fragment) {
        return new PermissionUtils(fragment.getActivity(), fragment);
    }

    public PermissionUtils requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionUtils permission(PermissionType type) {
        for (String p : type.permissions) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        return this;
    }

    /** Asks for the permissions not yet granted; answers at once when all are granted. */
    public void request(PermissionCallback callback) {
        this.callback = callback;
        if (requestCode < 0) {
            synchronized (pending) {
                requestCode = nextRequestCode++;
                if (nextRequestCode > 0xffff) {
                    nextRequestCode = FIRST_AUTO_REQUEST_CODE;
                }
            }
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isPermissionGranted(activity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty() || activity == null) {
            if (missing.isEmpty()) {
                callback.onGranted(requestCode);
            } else {
                callback.onDenied(requestCode);
            }
            return;
        }
        synchronized (pending) {
            pending.put(requestCode, this);
        }
        String[] array = missing.toArray(new String[missing.size()]);
        if (fragment != null) {
            fragment.requestPermissions(array, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, array, requestCode);
        }
    }

    private void answer() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isPermissionGranted(activity, p)) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(requestCode);
            return;
        }
        for (String p : denied) {
            if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                callback.onNeverAsk(requestCode);
                return;
            }
        }
        callback.onDenied(requestCode);
    }

    private static PermissionUtils takePending(int requestCode) {
        synchronized (pending) {
            PermissionUtils request = pending.get(requestCode);
            pending.remove(requestCode);
            return request;
        }
    }

    /** To be called from the Activity's onRequestPermissionsResult. */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils request = takePending(requestCode);
        if (request != null) {
            request.answer();
        }
    }

    /** To be called from the Fragment's onRequestPermissionsResult. */
    public static void handlePermissionResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        handlePermissionResult(fragment.getActivity(), requestCode, permissions, grantResults);
    }

    /** A pending request whose code comes back through onActivityResult is answered from the current grants. */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PermissionUtils request = takePending(requestCode);
        if (request != null) {
            request.answer();
        }
    }

    public static void handleActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        handleActivityResult(fragment.getActivity(), requestCode, resultCode, data);
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        if (context == null) {
            context = MeowApp.getAppContext();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, PermissionType type) {
        return hasPermissions(context, type.permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (!isPermissionGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's page in the system settings, where its permissions can be changed. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(MeowApp.getAppContext()).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(MeowApp.getAppContext());
    }

    public static void requestOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, OVERLAY_REQUEST_CODE);
    }
}
