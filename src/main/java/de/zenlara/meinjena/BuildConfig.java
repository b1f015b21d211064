package de.zenlara.meinjena;

// Written by the Android Gradle plugin in a Gradle build.
public final class BuildConfig {
  public static final boolean LOGGING_ENABLED = true;
}
