package com.google.android.gms.measurement.a;

abstract class zb {

  final Bb b_4;//상위 구성 요소

  zb(Bb parent) {
    this.b_4 = parent;
  }
}
