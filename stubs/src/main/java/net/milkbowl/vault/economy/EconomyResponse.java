// Stand-in for Vault, which no registry here serves: the calls RandomTP makes. The stand-in server provides it as a plug-in named Vault, with an economy (standin.StandInEconomy).
package net.milkbowl.vault.economy;

/**
 * The outcome of a transaction: the amount, the balance after it, and on failure why.
 */
public class EconomyResponse {
    public enum ResponseType {
        SUCCESS,
        FAILURE
    }

    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
