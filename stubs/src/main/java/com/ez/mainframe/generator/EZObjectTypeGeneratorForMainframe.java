/*
 * Stand-in for the host workspace program (not available): makes the input type object of a
 * repository resource type (22 job, 14 transaction, 30 dataset, screens, 300 AAUTO network; any
 * other type a plain EZObjectType) or of a program type (a program input). The caller sets its name,
 * id and properties.
 */
package com.ez.mainframe.generator;

import com.ez.internal.analysis.config.inputs.EZFlowChartPrg;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceAAUTONetworkInputType;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;
import com.ez.internal.analysis.config.inputs.EZSourceTransaction;

public class EZObjectTypeGeneratorForMainframe {

    private static final EZObjectTypeGeneratorForMainframe INSTANCE = new EZObjectTypeGeneratorForMainframe();

    public static EZObjectTypeGeneratorForMainframe getInstanceGenerator() {
        return INSTANCE;
    }

    /** The input type of a resource of that type id; the kind (id family) changes nothing here. */
    public Object createInstance(Integer resourceType, String kind) {
        switch (resourceType.intValue()) {
        case 22:
            return new EZJobInputType();
        case 14:
            return new EZSourceTransaction();
        case 30:
            return new EZSourceDataset();
        case 6:
        case 61:
        case 95:
        case 101:
        case 118:
        case 119:
        case 120:
        case 121:
            return new EZSourceScreen();
        case 300:
            return new EZSourceAAUTONetworkInputType();
        default:
            return new EZObjectType();
        }
    }

    /** The input type of a program of that type id; IllegalStateException for no type. */
    public Object createInstance(Integer programType) {
        if (programType == null || programType.intValue() <= 0) {
            throw new IllegalStateException("unknown program type " + programType);
        }
        return new EZFlowChartPrg();
    }
}
