/*
 * Shows the Result screen's interstitial as soon as it finishes loading. A failed load is ignored
 * and nothing is shown.
 */
package it.rendavia.schoolgame100;

import com.google.android.gms.ads.AdListener;

class ResultAdListener extends AdListener
{
	final Result result;
	
	ResultAdListener(Result result)
	{
		this.result = result;
	}
	
	@Override
	public void onAdLoaded() 
	{
		if(result.interstitialAd.isLoaded()) 
		{
        	result.interstitialAd.show();
		}
    }
	
	@Override
	public void onAdFailedToLoad(int errorCode)
	{}
}
