// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the legend (a coloured square and the label of each data set, under the chart).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
