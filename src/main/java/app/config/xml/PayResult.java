package app.config.xml;

/** A finished payment: its type (0 for a purchase) and amount in cents. */
public class PayResult {
    private final int type;
    private final int amount;

    public PayResult(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
