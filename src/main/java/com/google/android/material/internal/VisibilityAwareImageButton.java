/*
 * Image button that remembers the last visibility a caller asked for, kept apart from visibility
 * set internally. The public setVisibility goes through internalSetVisibility with fromUser true,
 * while internal callers pass false to change what is shown without touching the record, so
 * getUserSetVisibility keeps returning the caller's value.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.widget.ImageButton;

public class VisibilityAwareImageButton extends ImageButton {
  /**
   * Last visibility passed with fromUser true; it stays at the int default 0 until the first such
   * call.
   */
  private int userSetVisibility;

  /**
   * Protected, so code outside this package must subclass to build one.
   */
  protected VisibilityAwareImageButton(Context context) {
    super(context);
  }

  /**
   * Applies a visibility value to this view, saving it as the user-set visibility only when
   * {@code fromUser} is true.
   *
   * @param visibility One of VISIBLE, INVISIBLE, or GONE.
   * @param fromUser Whether the value should be stored as the user-set visibility.
   */
  public final void internalSetVisibility(int visibility, boolean fromUser) {
    super.setVisibility(visibility);
    if (fromUser) {
      userSetVisibility = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return userSetVisibility;
  }

  @Override
  public void setVisibility(int visibility) {
    // Public callers always count as user-set, so getUserSetVisibility follows their value.
    internalSetVisibility(visibility, true);
  }
}
