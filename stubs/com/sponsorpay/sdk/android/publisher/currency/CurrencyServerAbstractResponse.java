// Stand-in for the SponsorPay SDK (com.sponsorpay.sdk.android): a currency server answer.
package com.sponsorpay.sdk.android.publisher.currency;

public class CurrencyServerAbstractResponse {
	String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
