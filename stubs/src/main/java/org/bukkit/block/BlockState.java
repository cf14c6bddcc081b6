// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.block;

/**
 * What a block holds besides its material; a sign's state is a Sign.
 */
public interface BlockState {
}
