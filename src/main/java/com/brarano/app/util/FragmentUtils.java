/*
 * Wraps single FragmentManager transactions (replace, add, hide, show, remove) for a container id.
 * Each call builds its own transaction and commits it with commitAllowingStateLoss, so it can run
 * after the host saved its state, at the cost that the change may be lost if that state is
 * restored. A null manager or fragment that reaches the null check is logged and the call is
 * skipped.
 */
package com.brarano.app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brarano.app.common.AppLogger;

public class FragmentUtils {

    /**
     * Replaces whatever occupies the container; it is not put on the back stack, so Back will not
     * bring the previous fragment back.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int id, Fragment fragment) {
        if (null == fragmentManager || null == fragment) {
            AppLogger.logMessage("fragmentManager or fragment is null");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, int id, Fragment fragment) {
        // An already-added fragment is skipped, since the manager rejects a second add of the same
        // instance.
        if (fragment.isAdded()){
            AppLogger.logMessage("fragment is added");
            return;
        }
        if (null == fragmentManager || null == fragment) {
            AppLogger.logMessage("fragmentManager or fragment is null");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(id, fragment);
        // Unlike the other methods, this puts the add on the back stack, so Back pops the fragment
        // off again.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Hide and show only apply to fragments already attached to a manager; others return
        // silently.
        if (!fragment.isAdded()){
            return;
        }
        if (null == fragmentManager || null == fragment) {
            AppLogger.logMessage("fragmentManager or fragment is null");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (!fragment.isAdded()){
            return;
        }
        if (null == fragmentManager || null == fragment) {
            AppLogger.logMessage("fragmentManager or fragment is null");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (null == fragmentManager || null == fragment) {
            AppLogger.logMessage("fragmentManager or fragment is null");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }
}
