// Stand-in for the Tapjoy SDK (com.tapjoy): the TapjoyEarnedPointsNotifier callback.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
