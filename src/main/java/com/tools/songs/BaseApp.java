package com.tools.songs;

import android.app.Application;

import com.tools.songs.utils.ToastShow;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // ToastShow's one-argument messages toast through the context set here.
        new ToastShow(this);
    }

}
