package com.google.android.gms.measurement.a;

/** The parent on which each component registers and reports its initialisation. */
class ComponentParent {

  int registered;//등록된 구성 요소 수
  int initialized;//초기화를 마친 구성 요소 수

  /**
   * Only the count goes up; the component passed in is not stored.
   */
  void register(InitializableComponent component) {
    registered++;
  }

  /**
   * Only counts the call; nothing checks it against registered.
   */
  void onComponentInitialized() {
    initialized++;
  }
}
