package app.manager;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ui.dialog.EnvironmentDialog;
import ui.dialog.SecretDoorDialog;

/**
 * The hidden way into the environment switch: five taps on the bound view within two seconds
 * open the password dialog, and the right password opens the environment dialog.
 */
public class DoorClickManager {

    private static final int CLICK_COUNT = 5;

    private static final long CLICK_WINDOW_MS = 2000;

    private static final String PASSWORD = "isee2023";

    /**
     * There is one shared instance, so taps on every bound view add to the same count and window.
     */
    private int clicks = 0;

    private long firstClickTime = 0;

    private DoorClickManager() {
    }

    public static DoorClickManager getInstance() {
        return DoorClickManagerHolder.instance;
    }

    /**
     * The view must belong to a FragmentActivity, whose fragment manager shows both dialogs.
     */
    public void bindClick(View view) {
        // This replaces any click listener already set on the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A tap after the window has passed starts a new count.
                if (clicks == 0 || now - firstClickTime > CLICK_WINDOW_MS) {
                    clicks = 0;
                    firstClickTime = now;
                }
                // With 5 taps in 2000 ms, taps at 0, 400, 800, 1200 and 1600 ms open the door. A
                // tap at 2100 ms instead restarts the count at 1.
                clicks++;
                if (clicks >= CLICK_COUNT) {
                    // The count is reset before the dialog opens, so taps made while it shows
                    // start fresh.
                    clicks = 0;
                    openDoor(((FragmentActivity) v.getContext()).getSupportFragmentManager());
                }
            }
        });
    }

    private void openDoor(final FragmentManager manager) {
        SecretDoorDialog.showSecretDoorDialog(manager, "SecretDoorDialog", new SecretDoorDialog.PasswordCallback() {
            @Override
            public boolean validate(String password) {
                // A wrong password returns false, and the environment dialog stays closed.
                if (!PASSWORD.equals(password)) {
                    return false;
                }
                EnvironmentDialog.showEnvironmentDialog(manager, "EnvironmentDialog");
                return true;
            }
        });
    }

    /**
     * Holder idiom: the instance is built the first time getInstance runs, and class
     * initialization does it once.
     */
    private static class DoorClickManagerHolder {
        private static final DoorClickManager instance = new DoorClickManager();
    }
}
