package com.google.android.gms.measurement.a;

import android.os.Bundle;

/** The measurement config that MeasurementSettings reads. */
public final class MeasurementConfig {

  /**
   * Read one by one in the MeasurementSettings constructor; only g is checked for null there.
   */
  public boolean c;
  public String d;
  public String e;
  public String f;
  public Bundle g;
}
