package com.dorsatro.secretmessage;

import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmartApplicationTest {
    @Test
    public void keepsTheScreenInFrontAndItsAdsLayout() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        SmartApplication app = SmartApplication.getInstance();

        assertSame(app, activity.getApplication());
        assertSame(activity, app.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, app.getAdsLayout().getParent());

        controller.pause().stop().destroy();
        assertSame(null, app.getActivity());
    }
}
