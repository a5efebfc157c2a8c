package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's extension entry point: the runtime calls initialize, then
 * createContext, and dispose when it unloads the extension.
 */
public interface FREExtension {

    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
