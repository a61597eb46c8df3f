package com.tools.songs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
