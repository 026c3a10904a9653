// Stand-in for the ad SDK's AdRequest (no ad service here): it keeps the keywords it is given.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public Set<String> keywords;

	public void setKeywords(Set<String> keywords) {
		this.keywords = keywords;
	}
}
