// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.event;

/**
 * Every event has a static getHandlerList and returns the same list from getHandlers.
 */
public abstract class Event {
    public abstract HandlerList getHandlers();
}
