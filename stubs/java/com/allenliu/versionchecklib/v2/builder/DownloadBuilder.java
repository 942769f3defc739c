package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Part of the CheckVersionLib stand-in (see AllenVersionChecker). The download itself is left to
 * the system: confirming opens the URL with ACTION_VIEW.
 */
public class DownloadBuilder {
    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // The context may be the application, so the intent starts a new task.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // CheckVersionLib downloads the APK itself; this stub only opens the link.
                    context.startActivity(intent);
                })
                .show();
    }
}
