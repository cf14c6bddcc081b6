// Stand-in for the Bukkit API, which no registry here serves: only what RandomTP calls, served by the stand-in server in package standin.
package org.bukkit.block;

public interface Sign extends BlockState {
    /**
     * One of the four lines, 0 to 3.
     */
    String getLine(int index);
}
