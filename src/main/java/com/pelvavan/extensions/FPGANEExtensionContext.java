/*
 * Supplies the native extension's function table. The AIR runtime asks getFunctions for a map from
 * call names to handlers, and a call made by name from the script side runs the matching handler.
 * Each handler is built fresh for each map, so two maps share no handler instances.
 */
package com.pelvavan.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.pelvavan.extensions.functions.ActionSheetFunction;
import com.pelvavan.extensions.functions.AdjustFunction;
import com.pelvavan.extensions.functions.ActiveFunction;
import com.pelvavan.extensions.functions.CopyTextFunction;
import com.pelvavan.extensions.functions.CurrencyTypeFunction;
import com.pelvavan.extensions.functions.DDNAFunction;
import com.pelvavan.extensions.functions.FacebookFunction;
import com.pelvavan.extensions.functions.GCMFunction;
import com.pelvavan.extensions.functions.GooglePlayStorePublicKeyFunction;
import com.pelvavan.extensions.functions.InitFunction;
import com.pelvavan.extensions.functions.LaunchFunction;
import com.pelvavan.extensions.functions.LogAction;
import com.pelvavan.extensions.functions.MessagingFunction;
import com.pelvavan.extensions.functions.PickerFunction;
import com.pelvavan.extensions.functions.SettingsFunction;
import com.pelvavan.extensions.functions.SpinnerFunction;
import com.pelvavan.extensions.functions.StagingFunction;
import com.pelvavan.extensions.functions.SupportedFunction;
import com.pelvavan.extensions.functions.SystemInfoFunction;
import com.pelvavan.extensions.functions.TapjoyFunction;
import com.pelvavan.extensions.functions.UUIDFunction;

import java.util.HashMap;
import java.util.Map;

public class FPGANEExtensionContext extends FREContext {
    
    public FPGANEExtensionContext() {}    
    
    @Override
    public Map<String, FREFunction> getFunctions() {
        // Every call returns a new map with new handler instances; a HashMap keeps only the last
        // value for a repeated key, so each name here must stay unique.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		//static calls
        functionMap.put("isStaging", new StagingFunction());		
        functionMap.put("init", new InitFunction());
        functionMap.put("active", new ActiveFunction());
        functionMap.put("launch", new LaunchFunction());
        functionMap.put("log", new LogAction());		
        functionMap.put("getUID", new UUIDFunction());
        functionMap.put("getGooglePlayStorePublicKey", new GooglePlayStorePublicKeyFunction());
        functionMap.put("supported", new SupportedFunction());
        functionMap.put("settings", new SettingsFunction());
        functionMap.put("spinner", new SpinnerFunction());
        functionMap.put("picker", new PickerFunction());
        functionMap.put("actionSheet", new ActionSheetFunction());
        functionMap.put("copyText", new CopyTextFunction());
		//controllers
        functionMap.put("tapjoy", new TapjoyFunction());
        functionMap.put("gcm", new GCMFunction());
        functionMap.put("messaging", new MessagingFunction()); 
		functionMap.put("getCurrencyType", new CurrencyTypeFunction());
		functionMap.put("facebook", new FacebookFunction());
        functionMap.put("ddna", new DDNAFunction());
        functionMap.put("systemInfo", new SystemInfoFunction());
        functionMap.put("adjust", new AdjustFunction());
				
        return functionMap;
    }
    
    /**
     * Empty, so disposing the context leaves the static FPGANEExtension.context reference in
     * place.
     */
    @Override
    public void dispose() {}
}
