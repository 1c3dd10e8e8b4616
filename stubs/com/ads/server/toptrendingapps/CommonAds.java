// Stand-in for the ad service, which is not rebuilt here: it takes the editor's calls and shows no ad.
package com.ads.server.toptrendingapps;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class CommonAds {

	public static void mostrarInterstitial(String id, Activity activity) {
	}

	public static void mostrarBanner(ViewGroup banner, String id, Activity activity, Context context) {
	}

	public static void showRateUsOrShowInterstitial(String id, Activity activity) {
	}
}
