package cashier.property;

/**
 * The invoice PDF of the cashier screens; the report classes log under its name.
 */
public class InvoicePDF {
}
