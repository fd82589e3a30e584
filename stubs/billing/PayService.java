// Stands in for the payment (billing) service: every payment answers unpaid unless a test calls setPaid(true).
package billing;

public class PayService {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean pay(String orderId) {
        return paid;
    }
}
