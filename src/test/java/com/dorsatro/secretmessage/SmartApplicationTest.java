/*
 * Robolectric tests that move GameActivity through its lifecycle with ActivityController and check
 * what SmartApplication.getInstance() tracks: the activity in front, and an ads layout whose
 * parent is that activity's content view. The first test expects the tracked activity to be
 * cleared after destroy. The second has a second screen cover the game and expects the game to get
 * both back when it returns.
 */
package com.dorsatro.secretmessage;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmartApplicationTest {
    @Test
    public void keepsTheScreenInFrontAndItsAdsLayoutOverTheContentItSets() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        GameActivity activity = controller.get();
        // A game's screen sets its content once the app has seen it created.
        activity.setContentView(new View(activity));
        // The content view was set before start and resume, so the asserts check that the ads
        // layout sits over content set at that point.
        controller.start().resume();
        SmartApplication app = SmartApplication.getInstance();

        assertSame(app, activity.getApplication());
        assertSame(activity, app.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, app.getAdsLayout().getParent());

        controller.pause().stop().destroy();
        assertSame(null, app.getActivity());
    }

    @Test
    public void theGameHasItsAdsLayoutBackWhenAScreenOpenedOverItCloses() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause();
        ActivityController<GameActivity> over = Robolectric.buildActivity(GameActivity.class).setup();
        game.stop();
        over.pause();
        // The game resumes before the covering screen stops and is destroyed, so that later
        // teardown must not take the tracked activity or the layout away from the game.
        game.restart().start().resume();
        over.stop().destroy();
        SmartApplication app = SmartApplication.getInstance();

        assertSame(game.get(), app.getActivity());
        assertSame(game.get().findViewById(android.R.id.content), app.getAdsLayout().getParent());
    }
}
