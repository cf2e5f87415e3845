package com.live.weather.alerts;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.live.weather.alerts.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import standin.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would here: the services' stand-in answers from data folders, the
 * stored preferences come from the first folder's preferences.json, and the AsyncTasks run on
 * one background thread that finishTasks() drains.
 */
public final class AppRun {
    /** The sample data folder, which the start command and the tests share. */
    public static final Path SAMPLE = Paths.get("stubs/data");

    private static final PausedExecutorService tasks = new PausedExecutorService();

    public static void start(Path... dataFolders) throws Exception {
        WeatherServer.serve(dataFolders);
        // From here on AsyncTasks queue on tasks and run only when finishTasks() calls runAll, so
        // tests decide when answers arrive.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // Only the first folder's preferences.json is read.
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(dataFolders[0].resolve("preferences.json")), "UTF-8"));
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value is stored as a string: a JSON 1001 becomes "1001", so these keys must be
            // read with getString, not getInt.
            editor.putString(key, String.valueOf(stored.get(key)));
        }
        // commit() writes at once, so the values are in place before the activity is built.
        editor.commit();
    }

    /** Runs the queued tasks, and the tasks that their results start, until none is left. */
    public static void finishTasks() {
        // Idling the main looper first delivers finished results, which may queue new tasks; the
        // loop stops after a pass that runs none.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.runAll() > 0);
    }

    /** The view of MainActivity's page at position, as its pager adapter tags it. */
    public static View page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }
}
