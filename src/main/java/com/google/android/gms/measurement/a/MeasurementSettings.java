package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Values are copied from the config once, in the constructor; later assignments to the config's
 * fields do not reach b, c, d or e.
 */
public final class MeasurementSettings {

  /**
   * e keeps its default of true unless a config supplies a value.
   */
  boolean e = true;
  final Context context;
  MeasurementConfig config;
  String b;
  String c;
  String d;
  Boolean dataCollectionDefaultEnabled;

    /** 생성자를 통해서 전달된 값만 저장한다. */
  public MeasurementSettings(Context context, final MeasurementConfig config) {
    // The context is checked both before and after getApplicationContext().
    Preconditions.checkNotNull(context);
    context = context.getApplicationContext();
    Preconditions.checkNotNull(context);
    // Only the application context is kept, so the object holds no Activity.
    this.context = context;

    if (config != null) {
      this.config = config;
      this.b = config.f;
      this.c = config.e;
      this.d = config.d;
      // A non-null config always overwrites e, because config.c is a primitive with no unset
      // state; the default true survives only when config is null.
      this.e = config.c;

      // Setting this value only if there is a value configured in the config
      if (config.g != null) {
        // Missing keys default to true; dataCollectionDefaultEnabled stays null when config.g is
        // null.
        this.dataCollectionDefaultEnabled = config.g.getBoolean("dataCollectionDefaultEnabled", true);
      }
    }
  }
}
