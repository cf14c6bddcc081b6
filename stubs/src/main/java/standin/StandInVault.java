// Stand-in for the Vault plug-in (not served here), as the stand-in server has it: a plug-in named
// Vault that, given an economy, registers it as the server's Economy service when enabled.
package standin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInVault extends JavaPlugin {
    private final Economy economy;

    /**
     * economy may be null: then Vault is there and no economy is.
     */
    public StandInVault(Economy economy) {
        this.economy = economy;
    }

    @Override
    public void onEnable() {
        if (economy != null) {
            getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
        }
    }
}
