// Stand-in for the Tapjoy SDK (com.tapjoy): the TapjoyNotifier callback.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);
	void getUpdatePointsFailed(String error);
}
