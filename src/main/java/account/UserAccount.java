package account;

/**
 * The signed-in account: its login/purchase token (empty when not signed in) and the formatted
 * price of the premium purchase.
 */
public final class UserAccount {
    /**
     * Both fields stay null until assigned, because no default is set here.
     */
    public String token;
    public String price;
}
