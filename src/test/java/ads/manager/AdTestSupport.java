package ads.manager;

import static org.junit.Assert.fail;


import ads.manager.config.AdUrls;
import ads.server.LocalAdServer;
import com.dorsatro.secretmessage.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Base of the SDK tests: the stand-in ad server and the SDK on a new activity for each test. */
public abstract class AdTestSupport {
    public static LocalAdServer server;
    public static ActivityController<GameActivity> activityController;
    public static GameActivity screen;

    @After
    public void stopServer() {
        server.stop();
        // the SDK's network receiver goes with this test's app
        AdSdkContext.getInstance().onBackground();
    }

    @Before
    public void startSdk() throws Exception {
        server = new LocalAdServer(new File("src/test/resources/ads"));
        AdUrls.setServerUrl(server.getUrl());
        activityController = Robolectric.buildActivity(GameActivity.class).setup();
        screen = activityController.get();
        AdManager.endSession();
        // the ads that earlier tests loaded are forgotten
        Field ads = AdRepository.class.getDeclaredField("ads");
        ads.setAccessible(true);
        ((Map<?, ?>) ads.get(AdRepository.getInstance())).clear();
        AdSdkCore.getInstance().setup(screen, "app-key");
        waitFor(() -> !AdSdkManager.adInfoRequested);
    }

    /** Runs main-thread tasks until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The tracking hits, once the last one sent has arrived (sent after the others). */
    public static List<String> hitsUpTo(String last) throws InterruptedException {
        waitFor(() -> server.getHits().contains(last));
        return server.getHits();
    }

    /** The SDK's event log lines. */
    public static List<String> events() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdEventLogger.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
