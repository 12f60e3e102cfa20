// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves.
// PlayingActivity only declares a field of this type and calls none of its members, so it has none.
package com.google.android.gms.ads;

public class InterstitialAd {
}
