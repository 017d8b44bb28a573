package com.google.android.gms.measurement.a;

/** The parent on which each component registers and reports its initialisation. */
class Bb {

  int registered;//등록된 구성 요소 수
  int initialized;//초기화를 마친 구성 요소 수

  void a(Ab component) {
    registered++;
  }

  void r() {
    initialized++;
  }
}
