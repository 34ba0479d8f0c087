/*
 * Banner showing which of the camera and microphone permissions the app lacks, with a close icon
 * and an open action that launches the app's system settings page. refreshPermissionViews sets the
 * whole banner GONE, then shows a row and the banner for each missing permission, unless the user
 * has closed it. A permission counts as held only if it is granted at runtime and its app-op is
 * allowed. Below API level M both always count as held.
 */
package com.brarano.app.ui.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.util.StringUtil;

public class McNewPermissonView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout cameraLayout;
    private RelativeLayout audioLayout;

    /**
     * Set by the close icon or setHided; while true, refreshPermissionViews keeps the banner GONE.
     */
    private boolean isHidden = false;

    public McNewPermissonView(Context context) {
        super(context);
        initView(context);
    }

    public McNewPermissonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McNewPermissonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public McNewPermissonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_new_mc_permisson, this);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.tvOpen).setOnClickListener(this);
        cameraLayout = (RelativeLayout) view.findViewById(R.id.rlCamera);
        audioLayout = (RelativeLayout) view.findViewById(R.id.rlAudio);

        // Only a banner inflated as VISIBLE checks permissions now; otherwise the rows stay as
        // inflated until refreshPermissionViews runs.
        if (getVisibility() == View.VISIBLE) {
            refreshPermissionViews();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            // Closing also sets isHidden so later refreshes keep the banner hidden.
            hide();
            isHidden = true;
        } else if (id == R.id.tvOpen) {
            openSettings();
        }
    }

    private void openSettings() {
        openAppSettings(getContext());
    }

    public void openAppSettings(Context context) {
        if (null == context) {
            return;
        }
        Intent localIntent = new Intent();
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any API level matches one of the two branches: API 9 and up use the app-details action
        // with a package: URI, older ones an explicit settings component with the package name as
        // an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // startActivity throws ActivityNotFoundException if nothing handles the intent, and
        // nothing here catches it.
        context.startActivity(localIntent);
    }


    private boolean hasAudioPermission() {
        return checkPermission(Manifest.permission.RECORD_AUDIO);
    }

    private boolean hasCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA);
    }

    private boolean checkPermission(String permission) {
        Context context = getContext();
        // Starts true, so below API level M every permission counts as granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null context, a null permission or a runtime permission that is not granted gives
            // false.
            if (context == null || permission == null
                    || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
                result = false;
            } else {

                // A runtime grant alone is not enough: the matching app-op must also be allowed,
                // and a permission with no op name counts as missing.
                String opstr = AppOpsManagerCompat.permissionToOp(permission);
                if (StringUtil.isEmpty(opstr)) {
                    result = false;
                } else {
                    // noteProxyOp returns the op's mode for this package; any mode other than
                    // MODE_ALLOWED counts as not granted.
                    int mode = AppOpsManagerCompat.noteProxyOp(context, opstr, context.getPackageName());
                    if (mode != AppOpsManagerCompat.MODE_ALLOWED) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sets or clears the closed flag; passing false lets the next refresh show the banner again.
     */
    public void setHided(boolean isQuit) {
        isHidden = isQuit;
    }

    /**
     * Changes only visibility and leaves isHidden as is, unlike the close icon, so the next
     * refresh may show the banner again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void refreshPermissionViews() {
        // Starts GONE and becomes VISIBLE only if a permission is missing. E.g. microphone granted
        // and camera denied: audio row GONE, camera row VISIBLE, banner VISIBLE; with both granted
        // the banner stays GONE.
        setVisibility(GONE);
        if (isHidden) {
            return;
        }
        if (hasAudioPermission()) {
            audioLayout.setVisibility(GONE);
        } else {
            audioLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }

        if (hasCameraPermission()) {
            cameraLayout.setVisibility(GONE);
        } else {
            cameraLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }
}
