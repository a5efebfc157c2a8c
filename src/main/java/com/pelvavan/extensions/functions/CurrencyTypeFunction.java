/*
 * Answers the runtime with the ISO 4217 code of the currency of the device's default locale.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;

import java.util.Currency;
import java.util.Locale;

/**
 * Returns the currency code of the device's default locale, e.g. "USD" under Locale.US.
 */
public class CurrencyTypeFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        // The code follows the locale's country, not its language, so Locale.UK gives "GBP".
        return Utility.getFREObject(Constants.TYPE_STRING, Currency.getInstance(Locale.getDefault()).getCurrencyCode());
    }
}
