package com.google.android.gms.measurement.a;

abstract class Ab extends zb {

  private boolean c;//초기화 완료 여부

  Ab(Bb parent) {
    super(parent);
    b_4.a(this);
  }


  /** 초기화되지 않았으면 예외가 발생 */
  protected final void r() {
    if (!q()) {
      throw new IllegalStateException("Not initialized");
    }
  }

  /**
   * Initialization may run only once; the flag is set only after s() and b_4.r() return without
   * throwing.
   */
  public final void t() {
    if (c) {
      throw new IllegalStateException("Can't initialize twice");
    }

    // The boolean result of s() is ignored.
    s();
    b_4.r();

    c = true;
  }

  /** 하위 클래스의 초기화 작업을 수행 */
  protected abstract boolean s();

  final boolean q() {
    return this.c;
  }
}
