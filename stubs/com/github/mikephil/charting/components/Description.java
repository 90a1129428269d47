// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the description text of a chart (the app only ever passes null, i.e. none, so none is drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
