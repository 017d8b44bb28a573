package com.google.android.gms.measurement.a;

abstract class InitializableComponent extends Component {

  private boolean initialized;//초기화 완료 여부

  InitializableComponent(ComponentParent parent) {
    super(parent);
    // Registration happens during construction, so registered counts a component before its
    // initialize() ever runs.
    parent.register(this);
  }


  /** 초기화되지 않았으면 예외가 발생 */
  protected final void checkInitialized() {
    if (!isInitialized()) {
      throw new IllegalStateException("Not initialized");
    }
  }

  /**
   * Initialization may run only once; the flag is set only after onInitialize() and
   * parent.onComponentInitialized() return without throwing.
   */
  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }

    // The boolean result of onInitialize() is ignored.
    onInitialize();
    // If onInitialize() or this call throws, the flag stays false and initialize() can be called
    // again.
    parent.onComponentInitialized();

    initialized = true;
  }

  /** 하위 클래스의 초기화 작업을 수행 */
  protected abstract boolean onInitialize();

  final boolean isInitialized() {
    return this.initialized;
  }
}
