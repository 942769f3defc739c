package com.selbelia.isee.base.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.manager.ActivityManager;

import ui.dialog.LoadingDialog;

/**
 * The shared loading indicator, shown over the top activity. Calls nest: the dialog appears on
 * the first show and goes away on the matching last hide.
 */
public class LoadingManager {

    private int count = 0;
    private LoadingDialog dialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return LoadingManagerHolder.instance;
    }

    public void show() {
        // Counted even when no dialog can be shown, so every show still needs a matching hide.
        count++;
        if (dialog != null) {
            return;
        }
        Activity top = ActivityManager.getInstance().getTopActivity();
        // 没有可用的页面时不显示
        if (top instanceof FragmentActivity) {
            dialog = LoadingDialog.showLoadingDialog(((FragmentActivity) top).getSupportFragmentManager(), "loading");
        }
    }

    public void hide() {
        if (count > 0) {
            count--;
        }
        // An extra hide at zero does nothing, because the count never drops below zero. The dialog
        // closes only when the count reaches zero.
        if (count == 0 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The holder class creates the instance on the first getInstance call.
     */
    private static class LoadingManagerHolder {
        private static final LoadingManager instance = new LoadingManager();
    }
}
