/*
 * Callback for a change in label selection, carrying one flag.
 */
package com.cyralin.eastsports.schedulemodule.guide;

public interface LabelSelectListener {

    void onSelectionChanged(boolean flag);
}
