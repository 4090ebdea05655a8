package unnamed;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;

/** The app's name for the Nordic scanner-compat ScanCallback. */
public abstract class BleScanCallback extends ScanCallback {
}
