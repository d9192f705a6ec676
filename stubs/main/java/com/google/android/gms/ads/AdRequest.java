// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			// The request carries nothing, while the SDK's Builder also takes targeting such as
			// keywords.
			return new AdRequest();
		}
	}
}
