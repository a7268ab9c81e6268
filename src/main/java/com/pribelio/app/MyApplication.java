package com.pribelio.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;

import app.media.model.ExtendedMediaItem;
import app.security.MediaFiles;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application implements Serializable {

    public static int pickedVideoWidth;
    public static int pickedVideoHeight;
    public static String cacheName;
    public static String selectedPath;
    public static String currentPath;
    public static long startTime;
    public String tempName;
    // The audio file picked on the audio trimmer, read by the editor.
    public String selectedAudioPath;
    @SuppressLint("StaticFieldLeak")
    public static MyApplication appInstance;
    public static boolean loadedFlag;
    public static boolean resultReturned;
    public static MyApplication currentApp;
    // Other names the screens read the application under.
    @SuppressLint("StaticFieldLeak")
    public static MyApplication instance;
    @SuppressLint("StaticFieldLeak")
    public static MyApplication inst;
    public List<File> trimmedClips = new ArrayList<>();
    public List<ExtendedMediaItem> pickedItems = new ArrayList<>();
    // The editor's name for the same list.
    public List<ExtendedMediaItem> mergeVideoList = pickedItems;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, right after super, so classes from secondary dex files
        // can load before onCreate or any other code needs them.
        MultiDex.install(this);
        // Set this early so static callers have a context before onCreate runs; the application
        // context is not there yet, so this application stands for it. onCreate sets it again.
        appContext = this;
    }

    /**
     * Only clears the picker values. cacheName, loadedFlag, resultReturned and the instance fields
     * keep their values.
     */
    public static void resetState() {
        pickedVideoWidth = 0;
        pickedVideoHeight = 0;
        currentPath = null;
        selectedPath = null;
        startTime = 0L;
    }

    /**
     * The editor's name for resetState.
     */
    public static void resetVideoData() {
        resetState();
    }

    // Getters under the names Kotlin callers use.
    public static long getStartTime() {
        return startTime;
    }

    public static String getVideoPathUri() {
        return cacheName;
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    public List<ExtendedMediaItem> getVideoFiles() {
        return pickedItems;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        instance = this;
        inst = this;
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;

        currentApp = this;
        appContext = getApplicationContext();
        MediaFiles.init(this);

        // Remote Config (the splash) needs the default FirebaseApp; FirebaseInitProvider makes it on a
        // device, and this returns that one, or makes it where no provider ran.
        FirebaseApp.initializeApp(this);
        // Called once per process start, after the static instance and context fields are set.
        AudienceNetworkAds.initialize(this);
    }
}
