package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's error for an FREObject used off the thread that made it.
 */
public class FREWrongThreadException extends Exception {
}
