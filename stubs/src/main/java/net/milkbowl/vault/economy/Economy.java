// Stand-in for Vault, which no registry here serves: the calls RandomTP makes. The stand-in server provides it as a plug-in named Vault, with an economy (standin.StandInEconomy).
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * The economy that an economy plug-in registers with the server's services.
 */
public interface Economy {
    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
