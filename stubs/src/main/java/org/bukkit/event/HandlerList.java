// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.event;

/**
 * One per event type. The stand-in server keeps the registered listeners itself, by event type.
 */
public class HandlerList {
}
