/*
 * Runs the config fetch against ConfigServer, serving either stubs/config or a temporary folder,
 * and checks what AppConfig returns afterwards: the served values on success, and the defaults or
 * the last stored values on failure. Opened screens run the fetch themselves. The last test starts
 * a ConfigFetchTask directly and polls its callback through await.
 */
package com.obdavex.mrodia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.obdavex.mrodia.config.AppConfig;
import com.obdavex.mrodia.config.ConfigCallback;
import com.obdavex.mrodia.config.ConfigFetchTask;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The remote config fetch, its store and its failures. */
public class ConfigTest extends ScreenTest {

    /**
     * Each of these keys must be present in the served file, or getString on it throws.
     */
    static final String[] KEYS = {"admobR", "fanB", "fanM", "fanI", "fanII"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fetchedValuesReachAppConfig() throws Exception {
        // The expected values are read from the same file the server serves, so the test keeps no
        // copies of them.
        JSONObject served = new JSONObject(new String(
                Files.readAllBytes(new File(CONFIG_DIR, "com.mk.apps.o.json").toPath()),
                StandardCharsets.UTF_8));
        open(SecondActivity.class);
        for (String key : KEYS) {
            assertEquals(served.getString(key), AppConfig.getString(key, "default"));
        }
    }

    @Test
    public void failedFetchShowsContentWithDefaultsOrTheLastConfig() throws Exception {
        // The folder being served is empty, so no config is found and the screen falls back to the
        // defaults.
        serve(folder.newFolder("no-package"));
        assertContentWith(open(MainActivity.class).findViewById(R.id.prog), "default");

        // With no server running, the proxy port has nothing listening, so the connection fails.
        stopServer();
        assertContentWith(open(Button1Activity.class).findViewById(R.id.progb1), "default");

        // One successful fetch followed by a failed one leaves the values from the success in
        // place.
        serve(CONFIG_DIR);
        open(Button6Activity.class);
        stopServer();
        assertContentWith(open(Button2Activity.class).findViewById(R.id.progb2),
                "audience-network-rectangle-placement");
    }

    private static void assertContentWith(View progress, String fanM) {
        // A GONE progress view shows that the screen stopped waiting and showed its content
        // despite the failure.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(fanM, AppConfig.getString("fanM", "default"));
    }

    @Test
    public void bodyThatIsNoConfigFailsAndStoresNothing() throws Exception {
        // The HTML fails as non-JSON, and the array fails because it is not an object; both throw
        // JSONException in the task.
        for (String body : new String[] {"<html>config</html>", "[\"admobR\"]"}) {
            File dir = folder.newFolder();
            Files.write(new File(dir, "com.mk.apps.o.json").toPath(),
                    body.getBytes(StandardCharsets.UTF_8));
            serve(dir);
            // Index 0 receives the success body and index 1 the error; an array lets the anonymous
            // callback write to them.
            final String[] outcome = new String[2];
            // The host is never contacted, because the proxy properties route the request to the
            // local server.
            new ConfigFetchTask(RuntimeEnvironment.getApplication(),
                    "http://config.example/s_app_config/index.php?pac=com.mk.apps.o",
                    new ConfigCallback() {
                        @Override
                        public void onSuccess(String result) {
                            outcome[0] = result;
                        }

                        @Override
                        public void onFailure(String error) {
                            outcome[1] = error;
                        }
                    }).execute();
            await(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return outcome[0] != null || outcome[1] != null;
                }
            });
            assertNull(outcome[0]);
            AppConfig.init(RuntimeEnvironment.getApplication());
            // admobR still gives the default, which shows that the failed fetch stored nothing.
            assertEquals("default", AppConfig.getString("admobR", "default"));
        }
    }
}
