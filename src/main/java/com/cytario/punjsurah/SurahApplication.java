package com.cytario.punjsurah;

import android.app.Application;

/**
 * Both static hooks are empty, so calling them has no effect.
 */
public class SurahApplication extends Application {

    public static void warmUp() {
    }

    public static void configureDefaults() {
    }
}
