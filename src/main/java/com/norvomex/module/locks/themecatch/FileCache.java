package com.norvomex.module.locks.themecatch;

import android.content.Context;

import java.io.File;

/**
 * Directory of the downloaded theme files, in the app's cache.
 */
public class FileCache {

    final File dir;

    public FileCache(Context context) {
        dir = new File(context.getCacheDir(), "themes");
    }
}
