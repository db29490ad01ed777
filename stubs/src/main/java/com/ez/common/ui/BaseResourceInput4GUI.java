/*
 * Stand-in for the host workspace program (not available): a resource input as an item of a
 * wizard's selection lists.
 */
package com.ez.common.ui;

import java.util.ArrayList;
import java.util.List;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

public class BaseResourceInput4GUI implements Listable {

    protected final BaseResourceInput object;

    public BaseResourceInput4GUI(BaseResourceInput object) {
        this.object = object;
    }

    public BaseResourceInput getObject() {
        return object;
    }

    /** The wrapped input's listable name, or its name. */
    public String getListableName() {
        return object instanceof Listable ? ((Listable) object).getListableName() : object.getName();
    }

    /** The inputs of a list of items: wrapped ones are unwrapped, others pass as they are. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> extractNonGUIObjects(List<?> items) {
        if (items == null) {
            return null;
        }
        List<T> inputs = new ArrayList<T>();
        for (Object item : items) {
            inputs.add((T) (item instanceof BaseResourceInput4GUI ? ((BaseResourceInput4GUI) item).getObject() : item));
        }
        return inputs;
    }

    @Override
    public String toString() {
        return getListableName();
    }
}
