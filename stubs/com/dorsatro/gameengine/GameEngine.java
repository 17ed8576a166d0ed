package com.dorsatro.gameengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's engine, the host program that is not in this code. It records the
 * notices that CommonFunction hands it and the app session lock.
 */
public final class GameEngine {
    public static final List<String> notices = new ArrayList<String>();
    public static boolean sessionLocked;

    static void notice(String name) {
        notices.add(name);
    }
}
