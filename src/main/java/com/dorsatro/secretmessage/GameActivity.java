package com.dorsatro.secretmessage;

import android.app.Activity;

/**
 * The game's screen. The game draws through its engine, which is not in this code; the app lays
 * the ads layout over this screen.
 */
public class GameActivity extends Activity {
}
