// Stand-in for the mobile ads SDK, which is not rebuilt (serves no ads).
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's interface has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
