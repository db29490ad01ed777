/*
 * Stand-in for the host workspace program (not available): a mainframe resource input as an item
 * of a wizard's selection lists.
 */
package com.ez.report.application.model;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.mainframe.model.BaseMainframeResourceInput;

public class BaseMainframeResource4GUI extends BaseResourceInput4GUI {

    public BaseMainframeResource4GUI(BaseMainframeResourceInput input) {
        super(input);
    }
}
