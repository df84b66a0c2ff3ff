package com.google.android.material.internal;

import android.content.Context;
import android.widget.ImageButton;

public class l_2 extends ImageButton {
  /**
   * Last visibility passed with fromUser true; it stays at the int default 0 until the first such
   * call.
   */
  private int b;

  protected l_2(Context context) {
    super(context);
  }

  /**
   * Applies a visibility value to this view, saving it as the user-set visibility only when
   * {@code fromUser} is true.
   *
   * @param visibility One of VISIBLE, INVISIBLE, or GONE.
   * @param fromUser Whether the value should be stored as the user-set visibility.
   */
  public final void a(int visibility, boolean fromUser) {
    super.setVisibility(visibility);
    if (fromUser) {
      b = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return b;
  }

  @Override
  public void setVisibility(int visibility) {
    // Public callers always count as user-set, so getUserSetVisibility follows their value.
    a(visibility, true);
  }
}
