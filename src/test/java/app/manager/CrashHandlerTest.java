/*
 * Calls the default uncaught-exception handler that the Robolectric application installed, with a
 * security manager that turns any exit into a SecurityException. It then checks that the CRASH
 * folder in the cache directory holds exactly one file containing the exception's class and
 * message.
 */
package app.manager;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/** The application's crash handler writes an uncaught exception to the crash log. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        // The handler ends the process after saving; keep the test's JVM alive.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("测试崩溃"));
        } finally {
            // Runs even if the handler throws, so later tests run without this manager.
            System.setSecurityManager(null);
        }
        Context context = RuntimeEnvironment.getApplication();
        File[] logs = new File(context.getCacheDir(), "CRASH").listFiles();
        // Exactly one file is expected, so the folder must hold nothing but this run's log.
        assertTrue(logs != null && logs.length == 1);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("java.lang.IllegalStateException: 测试崩溃"));
    }
}
