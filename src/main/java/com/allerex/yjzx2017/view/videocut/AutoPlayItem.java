/*
 * Contract for items exposing a view that autoplay activates and deactivates.
 */
package com.allerex.yjzx2017.view.videocut;

import android.view.View;

public interface AutoPlayItem {
  View getAutoplayView();
  void setActive();
  void deactivate();
}
