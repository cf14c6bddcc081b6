/*
 * A cancellable player event. setCancelled only records a flag, which the firing code reads back
 * through isCancelled. Both getHandlers and getHandlerList return one static list shared by every
 * instance.
 */
package me.jalvevia.randomtp.utils;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired by RTPAPI before every random teleport. A listener that cancels it stops the teleport.
 */
public class RandomTeleportEvent extends PlayerEvent implements Cancellable {

    /**
     * Static because Bukkit finds an event's listeners through its static getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();
    private boolean cancelled;

    public RandomTeleportEvent(Player p) {
        super(p);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
