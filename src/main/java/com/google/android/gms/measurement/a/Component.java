/*
 * Base type that keeps the parent each component was constructed with.
 */
package com.google.android.gms.measurement.a;

abstract class Component {

  final ComponentParent parent;//상위 구성 요소

  Component(ComponentParent parent) {
    this.parent = parent;
  }
}
