package com.ralbetro.moreapp.utility.events;

/**
 * A signal that something happened (a code copied, a sheet to open, a search failed); observers
 * act on its arrival and read nothing from it.
 */
public class SignalEvent {
}
