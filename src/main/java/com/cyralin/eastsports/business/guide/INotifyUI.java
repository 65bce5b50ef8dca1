package com.cyralin.eastsports.business.guide;

public interface INotifyUI {

    /**
     * flag is true while at least one label is selected.
     */
    void updateUI(boolean flag);
}
