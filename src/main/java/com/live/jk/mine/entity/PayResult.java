/*
 * Wraps a raw payment result map and reads its resultStatus entry, which is null when the key is
 * absent.
 */
package com.live.jk.mine.entity;

import java.util.Map;

public class PayResult {

    private final Map<String, String> rawResult;

    public PayResult(Map<String, String> rawResult) { this.rawResult = rawResult; }

    public String getResultStatus() { return rawResult.get("resultStatus"); }
}
