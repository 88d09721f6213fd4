// Stand-in for the ads library's AdRequest: no ad service runs here. It only keeps the test device ids it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
	/**
	 * This field is public here, unlike in the ads library's AdRequest, and the ids are only
	 * stored.
	 */
	public final List<String> testDevices;

	private AdRequest(List<String> testDevices)
	{
		this.testDevices = testDevices;
	}

	public static class Builder
	{
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String id)
		{
			testDevices.add(id);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(testDevices);
		}
	}
}
