/*
 * Entry point of an AIR native extension. Each createContext call builds a new function context
 * and stores it in the static context field, which other classes use to resolve resource ids by
 * name.
 */
package com.pelvavan.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class FPGANEExtension implements FREExtension {
    
    public static FREContext context;
    /**
     * When true, Logger drops all of its output.
     */
    public static boolean release = false;
    public static boolean active = false;

    @Override
    public FREContext createContext(String contextType) {
        FPGANEExtension.context = new FPGANEExtensionContext();
        return FPGANEExtension.context;
    }

    @Override
    public void dispose() {
    	Logger.debug("Extension disposed");   
    }

    @Override
    public void initialize() {
    	Logger.debug("Extension initialized");   
    }

}
