// Stand-in for the unserved com.renrafen.lib billing library: a paid function and the in-app/subscription SKUs that unlock it.
package com.renrafen.lib.billing.function;

import java.util.ArrayList;
import java.util.List;

public class BillingFunction {
    private final String functionType;
    private final List<String> inAppSkuIds;
    private final List<String> subsSkuIds;
    private final String[] bindFunctions;

    /** bindFunctions: other function types whose purchase also unlocks this one. */
    public BillingFunction(String functionType, List<String> inAppSkuIds, List<String> subsSkuIds, String... bindFunctions) {
        this.functionType = functionType;
        this.inAppSkuIds = inAppSkuIds;
        this.subsSkuIds = subsSkuIds;
        this.bindFunctions = bindFunctions;
    }

    public String getFunctionType() {
        return functionType;
    }

    public List<String> getInAppSkuIds() {
        return inAppSkuIds;
    }

    public List<String> getSubsSkuIds() {
        return subsSkuIds;
    }

    public String[] getBindFunctions() {
        return bindFunctions;
    }

    /** In-app and subscription SKUs together. */
    public List<String> getSkuIds() {
        List<String> all = new ArrayList<>();
        if (inAppSkuIds != null) {
            all.addAll(inAppSkuIds);
        }
        if (subsSkuIds != null) {
            all.addAll(subsSkuIds);
        }
        return all;
    }
}
