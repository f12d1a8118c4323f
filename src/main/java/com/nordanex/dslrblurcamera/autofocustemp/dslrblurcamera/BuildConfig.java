package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
