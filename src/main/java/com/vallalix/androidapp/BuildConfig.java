package com.vallalix.androidapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
