/*
 * Sets up the single "task" notification channel, guides the user to system settings when
 * notifications are blocked, and posts notifications on that channel. initChannels creates the
 * channel before checking permission, so the channel exists when ensureNotificationPermission
 * queries it on API 26 to 32. Settings screens open through openChannelSettings, which falls back
 * to openAppSettings, which in turn falls back to the app details page. showNotification uses
 * NotificationCompat and a time-derived id.
 */
package app.user.session;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.selbelia.isee.app.R;

import app.ui.dialog.ActionConfirmDialog;
import app.util.AppUtils;

public class NotificationCenter {
    public static class NotificationCenterHolder {
        public static final NotificationCenter INSTANCE = new NotificationCenter();

        public static NotificationCenter getInstance() {
            return INSTANCE;
        }
    }

    public static NotificationCenter getInstance() {
        return NotificationCenterHolder.getInstance();
    }

    public void initChannels(AppCompatActivity activity) {
        // Notification channels exist only from API 26, so older devices skip both channel
        // creation and the permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(activity, "task", "调度任务", NotificationManager.IMPORTANCE_HIGH);
            ensureNotificationPermission(activity);
        }
    }

    public final void ensureNotificationPermission(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 33, posting needs the POST_NOTIFICATIONS runtime permission; below that,
            // only the app switch and the channel switch in settings decide.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.POST_NOTIFICATIONS)) {
                        // 权限已被拒绝过时，提示后跳转到应用的通知设置界面
                        ActionConfirmDialog.showAction(activity.getSupportFragmentManager(), new ActionConfirmDialog.ActionConfirmListener() {
                            @Override
                            public void onConfirm() {
                                openAppSettings(activity);
                            }
                        });
                    } else {
                        // Without a rationale flag, as on a first request, the system permission
                        // prompt is requested; 100 is the request code the activity receives in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.POST_NOTIFICATIONS
                        }, 100);
                    }
                }
            } else {
                // Below API 33 there is no runtime permission, so the app-wide switch is checked
                // first and the task channel's importance only after it.
                NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
                boolean isEnabled = manager.areNotificationsEnabled();
                if (!isEnabled) {
                    ActionConfirmDialog.showAction(activity.getSupportFragmentManager(), new ActionConfirmDialog.ActionConfirmListener() {
                        @Override
                        public void onConfirm() {
                            openAppSettings(activity);
                        }
                    });
                } else {
                    NotificationChannel channel = ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE))
                            .getNotificationChannel("task");
                    // IMPORTANCE_NONE means this channel was switched off while app notifications
                    // stay on, so the dialog opens that channel's own settings page.
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        ActionConfirmDialog.showAction(activity.getSupportFragmentManager(), new ActionConfirmDialog.ActionConfirmListener() {
                            @Override
                            public void onConfirm() {
                                openChannelSettings(activity, channel.getId());
                            }
                        });
                    }
                }
            }
        }
    }

    public final void createChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists leaves a user-changed importance
            // as it is, so calling initChannels again keeps the user's choice.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            manager.createNotificationChannel(channel);
        }
    }

    public void openChannelSettings(Activity activity, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // This action needs both the package and the channel id; if starting it throws,
                // the catch sends the user to the app-level notification settings instead.
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openAppSettings(activity);
            }
        }
    }

    public final void openAppSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If the notification settings screen cannot be started, the general app details
                // page for this package opens, and a failure there is not caught.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }
    }

    public void showNotification(Context context, String title, String content, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "task");
        // An empty or null title falls back to the app name, and empty content becomes an empty
        // string, so the builder never receives null text.
        builder.setContentTitle(TextUtils.isEmpty(title)? AppUtils.getAppName(context) : title);
        builder.setContentText(TextUtils.isEmpty(content)? "" : content);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
            // The same intent serves as the tap action and as a high-priority full-screen intent,
            // which the system may launch directly instead of only showing the notification.
            builder.setFullScreenIntent(pendingIntent, true);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The id is the current millis modulo 10,000,000, which fits in an int and differs between
        // notifications posted at different moments. Example: 12345678901 ms gives 5678901. Ids
        // repeat every 10,000,000 ms, which is about 2.8 hours.
        int notificationId = (int) (currentTimeMillis % 10000000);
        builder.setWhen(currentTimeMillis);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
