package app.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.StandInRule;
import com.selbelia.isee.app.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The main screen of a signed-in user, and its dispatch lists as the user sees them. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Signs in, opens the main screen and waits for its first list. */
    public static MainActivity open(StandInRule standIn, String phone, String password) throws Exception {
        standIn.signIn(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Runs the main looper with its clock moving until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is real time, since every round moves the looper clock ahead by 50 ms
        // whatever the wall clock does.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the paused looper clock forward, so delayed posts, animations and answers
            // already posted run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // A real pause lets the threads carrying requests post their answers to the main
            // looper.
            Thread.sleep(10);
        }
    }

    /** Lets pending answers, animations and layouts run for a while. */
    public static void settle() throws InterruptedException {
        // 20 rounds give 1 second of looper time and at least 200 ms of real time.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The first fragment of the given type anywhere under the activity. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        T found = find(main.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // getChildFragmentManager throws for a fragment not attached, so only added fragments
            // are searched. The search is depth first, in manager order.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Each laid-out row of a list as the texts it shows, joined by spaces. */
    public static List<String> rows(BaseRefreshListFragment<?, ?, ?, ?, ?> list) {
        List<String> rows = new ArrayList<>();
        RecyclerView recycler = list.recyclerView;
        // A list whose view is not yet created has no recycler and gives an empty list.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) rows.add(text(recycler.getChildAt(i)).trim());
        return rows;
    }

    /** Waits until the list shows something other than its blank loading row, and returns its rows. */
    public static List<String> loaded(BaseRefreshListFragment<?, ?, ?, ?, ?> list) throws InterruptedException {
        // A first row with no visible text is the loading placeholder. The settle afterwards lets
        // the remaining rows bind.
        waitFor(() -> !rows(list).isEmpty() && !rows(list).get(0).isEmpty());
        settle();
        return rows(list);
    }

    /** Taps the row that shows the given text. */
    public static void tap(BaseRefreshListFragment<?, ?, ?, ?, ?> list, String text) {
        RecyclerView recycler = list.recyclerView;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // The row's texts are joined by spaces, so a match may span two views, as with "砂石转运
            // 待确认".
            if (text(recycler.getChildAt(i)).contains(text)) {
                recycler.getChildAt(i).performClick();
                // The idle lets the click's activity start be recorded before the caller reads it.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    public static String text(View v) {
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each text gets a trailing space, so rows read "a b c " and callers trim.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
