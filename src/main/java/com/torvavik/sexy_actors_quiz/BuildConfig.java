package com.torvavik.sexy_actors_quiz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
