// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads,
// not served): the status initialization completes with; with no ad adapters it holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
