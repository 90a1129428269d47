/*
 * Holds a text selection's start and end offsets and its content.
 */
package com.allerex.yjzx2017.view.texthelp;

public class SelectionInfo {
    public int mStart;
    public int mEnd;
    public String mSelectionContent;
}
