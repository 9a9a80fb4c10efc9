/*
 * Drives the AddProduct1 screen through its private components, reached by reflection, against the
 * local and remote databases. It checks how the lists fill, sending an item to inventory with its
 * purchase record and goods-received PDF, the validation messages, the landed-cost arithmetic, and
 * the refresh and cancel buttons. Category, maker, model, vendor and staff rows are inserted once
 * for all tests, and each test gets a fresh form built on the event thread. Running.clickThrough
 * answers the dialogs, returns the message-box texts in order and hands the PurchaseHistory dialog
 * to a callback, where the test reads its fields and saves.
 */
package Classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Running.LOCAL;
import static standin.Running.REMOTE;
import static standin.Running.clickThrough;
import static standin.Running.execute;
import static standin.Running.field;
import static standin.Running.query;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import core.LoginSession;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AddProduct1Test {

    private AddProduct1 form;

    /**
     * Runs once for the class, so these rows are shared by every test; each test uses its own
     * barcodes and invoice numbers, so rows left by one don't collide with another's.
     */
    @BeforeAll
    static void data() throws Exception {
        execute(LOCAL, "insert into Category(Cat_Name) values('Printers')");
        execute(LOCAL, "insert into ProductName(Product_Name) values('HP')");
        execute(LOCAL, "insert into ProductModel(ProductModel, Product) values('LaserJet', 'HP')");
        execute(LOCAL, "insert into Vendor(CompanyName) values('Acme')");
        execute(LOCAL, "insert into staff(Title, Name, Department, Branch, username, password, Level, Status)"
                + " values('Mr', 'Clerk One', 'Stores', 'Main', 'clerk', 'pw1', 'User', 'Active')");
    }

    @BeforeEach
    void open() throws Exception {
        // Swing components are built on the event thread; invokeAndWait blocks until form is set,
        // so the test body never sees null.
        SwingUtilities.invokeAndWait(() -> form = new AddProduct1());
    }

    /**
     * Turns every entry into text with String.valueOf, so boxes of any element type compare
     * against string lists; an empty box gives an empty list.
     */
    static List<String> items(JComboBox<?> box) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < box.getItemCount(); i++) {
            items.add(String.valueOf(box.getItemAt(i)));
        }
        return items;
    }

    /**
     * Dispatches a synthetic event of the given id at (0,0) with a click count of 1 on the event
     * thread, so any mouse listeners on the component run as if the pointer had entered or clicked
     * it.
     */
    static void mouse(JComponent component, int id) throws Exception {
        SwingUtilities.invokeAndWait(() -> component.dispatchEvent(new MouseEvent(component, id, 0, 0, 1, 1, 1, false)));
    }

    /**
     * Selects by index on the caller's thread; an absent label leaves the selection unchanged, and
     * a label listed twice ends on its last match.
     */
    static void select(JComboBox<?> box, String label) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (String.valueOf(box.getItemAt(i)).equals(label)) {
                box.setSelectedIndex(i);
            }
        }
    }

    /**
     * The maker is chosen before the model box gets MOUSE_ENTERED, because the first test shows
     * the model list is loaded for the chosen maker on that event; only then can LaserJet be
     * selected. A vendor of Select means no vendor.
     */
    private void fill(String barcode, String qty, String invoice, String vendor) throws Exception {
        this.<JTextField>get("jTextField1").setText(barcode);
        this.<JTextField>get("jTextField3").setText("Toner " + barcode);
        select(get("jComboBox2"), "HP");
        mouse(get("jComboBox1"), MouseEvent.MOUSE_ENTERED);
        select(get("jComboBox1"), "LaserJet");
        select(get("jComboBox3"), "Printers");
        this.<JTextField>get("jTextField4").setText(qty);
        this.<JTextField>get("unitcost").setText("12.5");
        this.<JTextField>get("invoice").setText(invoice);
        select(get("vendor"), vendor);
    }

    /**
     * Generic so the caller picks the type at the call site; a wrong type fails with
     * ClassCastException only where the value is used.
     */
    private <T> T get(String name) throws ReflectiveOperationException {
        return field(form, name);
    }

    /**
     * Expects the lists to be loaded at construction. After maker HP and a mouse-enter, the model
     * box holds exactly Select and LaserJet, and clicking the category box reloads it without
     * listing Printers twice.
     */
    @Test
    void listsFillFromTheDatabaseAndModelsFollowTheManufacturer() throws Exception {
        assertTrue(items(get("jComboBox3")).contains("Printers"));
        assertTrue(items(get("jComboBox2")).contains("HP"));
        assertEquals("Select", items(get("vendor")).get(0));
        assertTrue(items(get("vendor")).contains("Acme"));
        select(get("jComboBox2"), "HP");
        mouse(get("jComboBox1"), MouseEvent.MOUSE_ENTERED);
        assertEquals(List.of("Select", "LaserJet"), items(get("jComboBox1")));
        mouse(get("jComboBox3"), MouseEvent.MOUSE_CLICKED);
        assertEquals(1, items(get("jComboBox3")).stream().filter("Printers"::equals).count());
    }

    /**
     * Logs in first, so the Items1 row is expected to carry the staff member's name. The dialog's
     * fields are captured before saving: amount due 37.5 is quantity 3 times unit cost 12.5.
     * Expects the item locally and on the remote database, a GRN PDF named after the invoice with
     * the amount at two decimals, and a second send of the same barcode refused with one message
     * naming it.
     */
    @Test
    void sendToInventoryRecordsTheItemSyncsItAndRecordsThePurchase() throws Exception {
        assertTrue(new LoginSession().LoginStaff("clerk", "pw1"));
        fill("BC-1", "3", "INV-1", "Acme");
        List<String> purchase = new ArrayList<>();
        List<String> messages = clickThrough(form::sendToInventory, JOptionPane.OK_OPTION, dialog -> {
            PurchaseHistory ph = (PurchaseHistory) dialog;
            for (JTextField f : new JTextField[] {ph.purchBarcode, ph.purchUnitPrice, ph.purchQty, ph.vendorID, ph.purchAmountDue, ph.invoiceno}) {
                purchase.add(f.getText());
            }
            // Only the PCH prefix is compared, since the digits differ on every run.
            purchase.add(ph.purchID.getText().substring(0, 3));
            ph.savePurchase();
        });
        assertEquals(List.of("Item sent to inventory successfully.", "Purchase recorded."), messages);
        String vendorId = query(LOCAL, "select Vendor_ID from Vendor where CompanyName='Acme'").get(0);
        assertEquals(List.of("BC-1", "12.5", "3", vendorId, "37.5", "INV-1", "PCH"), purchase);
        assertEquals(List.of("Clerk One"), query(LOCAL, "select UserName from Items1 where Bar_Code='BC-1'"));
        assertEquals(List.of("Toner BC-1"), query(REMOTE, "select Item_Name from Items1 where Bar_Code='BC-1'"));
        assertEquals(List.of("37.5"), query(LOCAL, "select AmountDue from Purchase where InvoiceNo='INV-1'"));

        // jButton4 writes GRN plus the invoice number plus .pdf in the working directory; the
        // empty list means no message box appeared.
        assertEquals(List.of(), clickThrough(this.<JButton>get("jButton4")::doClick));
        String grn = PdfTextExtractor.getTextFromPage(new PdfReader("GRNINV-1.pdf"), 1);
        assertTrue(grn.contains("Toner BC-1") && grn.contains("37.50") && grn.contains("Acme") && grn.contains("Company Name"), grn);

        messages = clickThrough(form::sendToInventory);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).contains("BC-1"), messages.get(0));
    }

    /**
     * Sends one item with a vendor, then one with Select, where YES accepts going on without a
     * vendor. Expects the second dialog's vendor id to be empty rather than carried over from the
     * first, an empty Vendor_ID stored, and a GRN that shows neither the earlier vendor nor the
     * text null.
     */
    @Test
    void itemSentWithoutVendorAfterOneWithAVendorIsRecordedWithNoVendor() throws Exception {
        fill("BC-5", "2", "INV-5", "Acme");
        clickThrough(form::sendToInventory, JOptionPane.OK_OPTION, dialog -> ((PurchaseHistory) dialog).savePurchase());
        fill("BC-6", "4", "INV-6", "Select");
        List<String> shown = new ArrayList<>();
        clickThrough(form::sendToInventory, JOptionPane.YES_OPTION, dialog -> {
            shown.add(((PurchaseHistory) dialog).vendorID.getText());
            ((PurchaseHistory) dialog).savePurchase();
        });
        assertEquals(List.of(""), shown);
        assertEquals(List.of(""), query(LOCAL, "select Vendor_ID from Purchase where Bar_Code='BC-6'"));
        clickThrough(this.<JButton>get("jButton4")::doClick);
        String grn = PdfTextExtractor.getTextFromPage(new PdfReader("GRNINV-6.pdf"), 1);
        assertTrue(grn.contains("Toner BC-6") && !grn.contains("Acme") && !grn.contains("null"), grn);
    }

    /**
     * Both purchases are saved under the same forced id PCH1262, and both rows must be stored. The
     * ids first proposed, read before being overwritten, must be at least the start time in
     * milliseconds and must increase.
     */
    @Test
    void eachPurchaseGetsANewIdAndSharedIdsAreBothRecorded() throws Exception {
        long start = System.currentTimeMillis();
        List<Long> proposed = new ArrayList<>();
        for (String barcode : new String[] {"BC-7", "BC-8"}) {
            fill(barcode, "1", "INV-7", "Acme");
            clickThrough(form::sendToInventory, JOptionPane.OK_OPTION, dialog -> {
                // substring(3) drops the PCH prefix; Long.valueOf throws if the rest is not a
                // plain number.
                proposed.add(Long.valueOf(((PurchaseHistory) dialog).purchID.getText().substring(3)));
                ((PurchaseHistory) dialog).purchID.setText("PCH1262");
                ((PurchaseHistory) dialog).savePurchase();
            });
        }
        assertEquals(List.of("BC-7", "BC-8"), query(LOCAL, "select Bar_Code from Purchase where PurchaseID='PCH1262' order by Bar_Code"));
        // two purchases within a second differ, and the numbers count on from the calendar clock,
        // so a restart doesn't bring earlier ones back
        assertTrue(start <= proposed.get(0) && proposed.get(0) < proposed.get(1), proposed.toString());
    }

    /**
     * Quantity 0 and an empty invoice each give one message and stop, and jButton4 also refuses
     * without an invoice. With vendor Select, the second message asks whether to continue without
     * a vendor; answering NO must leave no Items1 row.
     */
    @Test
    void sendToInventoryRefusesWhatIsMissing() throws Exception {
        fill("BC-2", "0", "INV-2", "Acme");
        assertEquals(List.of("Please enter quantity."), clickThrough(form::sendToInventory));
        fill("BC-2", "2", "", "Acme");
        assertEquals(List.of("Please Enter an Invoice Number..."), clickThrough(form::sendToInventory));
        assertEquals(List.of("Please Enter an Invoice Number..."), clickThrough(this.<JButton>get("jButton4")::doClick));
        fill("BC-2", "2", "INV-2", "Select");
        List<String> messages = clickThrough(form::sendToInventory, JOptionPane.NO_OPTION, d -> { });
        assertEquals(2, messages.size());
        assertTrue(messages.get(1).contains("continue without vendor"));
        assertEquals(List.of(), query(LOCAL, "select Bar_Code from Items1 where Bar_Code='BC-2'"));
    }

    /**
     * TScore is expected to fill the existing Items1 row for the barcode, so one is inserted first
     * with quantity 1. In the expected row, 116 is cost 100 plus price 10 plus tax 6, 11.6 is 5%
     * of 232, 243.6 is 232 plus 11.6, 267.96 is 243.6 plus 10%, and 487.2 is 243.6 doubled.
     */
    @Test
    void tScoreWritesLandedCostVatAndSellingPrices() throws Exception {
        execute(LOCAL, "insert into Items1(Bar_Code, Quantity) values('BC-3', 1)");
        this.<JTextField>get("jTextField1").setText("BC-3");
        this.<JTextField>get("unitcost").setText("100");
        this.<JTextField>get("unitprice").setText("10");
        this.<JTextField>get("tax").setText("2");
        form.TScore();
        double[] expected = {6, 116, 232, 11.6, 243.6, 267.96, 487.2};
        List<String> row = new ArrayList<>();
        for (String column : new String[] {"Tax", "Landing_Price_Dollar", "Landing_Price_Naira", "Vat_5", "Total_Landing_Price", "Selling_Price_10", "Selling_Price_100"}) {
            row.addAll(query(LOCAL, "select " + column + " from Items1 where Bar_Code='BC-3'"));
        }
        // The columns come back as text of floating-point results, so each value is compared
        // within 1e-9.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], Double.parseDouble(row.get(i)), 1e-9, row.toString());
        }
    }

    /**
     * jButton2 should clear the barcode and set the quantity and cost to 0; jButton3 should
     * dispose the shown form, which isDisplayable turning false confirms.
     */
    @Test
    void refreshClearsAndCancelCloses() throws Exception {
        fill("BC-4", "7", "INV-4", "Acme");
        SwingUtilities.invokeAndWait(this.<JButton>get("jButton2")::doClick);
        assertEquals("", this.<JTextField>get("jTextField1").getText());
        assertEquals("0", this.<JTextField>get("jTextField4").getText());
        assertEquals("0", this.<JTextField>get("unitcost").getText());
        SwingUtilities.invokeAndWait(() -> form.setVisible(true));
        SwingUtilities.invokeAndWait(this.<JButton>get("jButton3")::doClick);
        assertFalse(form.isDisplayable());
    }
}
