package com.tools.songs;

import android.app.Application;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        // Adds nothing beyond the platform's default startup.
        super.onCreate();
    }

}
