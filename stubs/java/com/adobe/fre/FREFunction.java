package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's native function: the runtime calls it by the name it is mapped
 * under in FREContext.getFunctions.
 */
public interface FREFunction {

    FREObject call(FREContext context, FREObject[] args);
}
