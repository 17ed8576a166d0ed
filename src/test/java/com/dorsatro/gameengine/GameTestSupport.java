package com.dorsatro.gameengine;

import com.dorsatro.secretmessage.GameActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The managers and CommonFunction are singletons and GameEngine is static: each test starts the
 * game afresh.
 */
final class GameTestSupport {
    private GameTestSupport() {
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void clearInstance(Class<?>... singletons) throws Exception {
        for (Class<?> type : singletons) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Forgets the singletons and what the engine received, then starts the game's screen. */
    static GameActivity startGame(Class<?>... singletons) throws Exception {
        clearInstance(singletons);
        GameEngine.notices.clear();
        GameEngine.sessionLocked = false;
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }
}
