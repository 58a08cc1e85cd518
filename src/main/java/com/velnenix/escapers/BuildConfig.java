package com.velnenix.escapers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
