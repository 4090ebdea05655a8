/*
 * Receives DeviceScanner's filtered result batches, or its scan failure code.
 */
package com.quavador.dca.netconfig.scan;

import java.util.List;

public interface ScanCallback {
    void onScanResults(List<ScanResult> results);
    void onScanFailed(int errorCode);
}
