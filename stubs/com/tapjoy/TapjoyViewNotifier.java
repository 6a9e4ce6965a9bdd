// Stand-in for the Tapjoy SDK (com.tapjoy): the TapjoyViewNotifier callback.
package com.tapjoy;

public interface TapjoyViewNotifier {
	void viewWillOpen(int viewType);
	void viewDidOpen(int viewType);
	void viewWillClose(int viewType);
	void viewDidClose(int viewType);
}
