/*
 * Checks the PDF report classes by giving each the same two-row, eleven-column table and
 * extracting the resulting PDFs' text with iText. It also checks that InventoryEmail mails its PDF
 * through the GreenMail server that Running.standIns() returns. Every PDF must carry the company
 * heading text as well as cells from the rows. Two of the reports write under the LEDGER folder
 * rather than the path they are given, so their files are read from there.
 */
package Classes;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Running.clickThrough;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import standin.Running;

/** The PDF reports, each given a table as its screen would fill it. */
class ReportsTest {

    // Item code, name, quantity, unit, unit price, amount, vendor, location, -, price, amount
    private static final JTable TABLE = new JTable(new Object[][] {
        {"BC100", "Blue Widget", "4", "pcs", 7.5, 30.0, "Acme", "Store A", "-", "12.5", "62.5"},
        {"BC200", "Red Widget", "9", "box", 2.0, 18.0, "Beta", "Store B", "-", "3", "27"},
    }, new Object[] {"c0", "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9", "c10"});

    /**
     * The out-of-stock and inventory reports are expected to write here, under the name they were
     * given plus .pdf.
     */
    private static final String LEDGER = "\\\\127.0.0.1\\Users\\Public\\Documents\\InvexDoc\\Ledger\\";

    /**
     * Joins every page's text, each followed by a newline, so an expected string is found
     * whichever page it lands on; PdfReader numbers pages from 1.
     */
    static String text(String pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        return text.toString();
    }

    /**
     * Returns the check instead of running it, so assertAll reports every failing report together
     * rather than stopping at the first.
     */
    private static Executable expect(String pdf, String... texts) {
        return () -> {
            String text = text(pdf);
            assertTrue(text.contains("Company Name") && text.contains("Address line 1"), pdf + ": " + text);
            for (String expected : texts) {
                assertTrue(text.contains(expected), pdf + " lacks " + expected + ": " + text);
            }
        };
    }

    /**
     * The reports run inside clickThrough so the message boxes they show are answered with OK.
     * InventoryReport1's row puts unit, quantity, amount, vendor and unit price first, then price
     * 12.5 and amount 62.5 at two decimals; the summaries 89.50 and 48.00 carry an N prefix.
     */
    @Test
    void eachReportWritesItsRowsUnderTheCompanyHeading() throws Exception {
        Running.standIns();
        // each report shows why it can't be opened on a desktop that has no browser
        clickThrough(() -> {
            new InventoryPrint().writeJTable2PDF(TABLE, "", "", "", "", "target/count", "12/2026", "");
            new InventoryPrint1().writeJTable2PDF(TABLE, "", "", "", "", "target/asset", "12/2026", "");
            new InventoryPrint2().writeJTable2PDF(TABLE, "", "", "", "", "outofstock", "12/2026", "");
            new InventoryPrint_1().writeJTable2PDF(TABLE, "", "", "", "", "inventory", "12/2026", "");
            new InventoryReport1().writeJTable2PDF(TABLE, "", "", "", "", "target/report", "12/2026", "", "2", "89.50");
            new PurchaseReport().writeJTable2PDF(TABLE, "", "", "", "", "target/purchase", "12/2026", "", "2", "48.00");
        });
        assertAll(
            expect("target/count.pdf", "Blue Widget", "Red Widget", "box"),
            expect("target/asset.pdf", "Blue Widget", "Store B"),
            expect(LEDGER + "outofstock.pdf", "BC100 Blue Widget 4 pcs 7.5", "Red Widget"),
            expect(LEDGER + "inventory.pdf", "BC200", "Blue Widget"),
            expect("target/report.pdf", "pcs 4 30.0 Acme 7.5 12.50 62.50", "N89.50"),
            expect("target/purchase.pdf", "Red Widget", "7.50", "N48.00"));
    }

    /**
     * The PDF is written first so there is a file to attach. sendMail is expected to read the
     * recipient from email.txt and show no message box, and exactly one message with the given
     * subject must arrive there.
     */
    @Test
    void outOfStockReportIsMailedToTheAddressInEmailTxt() throws Exception {
        GreenMail mail = Running.standIns().mail;
        InventoryEmail email = new InventoryEmail();
        email.writeJTable2PDF(TABLE, "", "", "", "", "mailed", "12/2026", "");
        assertEquals(List.of(), clickThrough(() -> email.sendMail("E1", "")));
        MimeMessage[] received = mail.getReceivedMessagesForDomain("manager@localhost");
        assertEquals(1, received.length);
        assertEquals("Inventory Out of Stock", received[0].getSubject());
        String raw = GreenMailUtil.getWholeMessage(received[0]);
        // the attachment: its file name, and the base64 of "%PDF-"
        assertTrue(raw.contains("filename*0=") && raw.contains("mailed.pd") && raw.contains("JVBERi0"), raw);
    }

    /**
     * email.txt is moved aside and moved back in finally, because the other mail test reads it.
     * Without the file, sendMail must show one message naming it, and the count of received mail
     * must stay unchanged.
     */
    @Test
    void withoutEmailTxtSendMailShowsTheMessageInsteadOfSending() throws Exception {
        GreenMail mail = Running.standIns().mail;
        int before = mail.getReceivedMessages().length;
        File email = new File("email.txt");
        File aside = new File("target/email.txt");
        assertTrue(email.renameTo(aside));
        try {
            List<String> messages = clickThrough(() -> new InventoryEmail().sendMail("E2", ""));
            assertEquals(1, messages.size());
            assertTrue(messages.get(0).contains("email.txt"), messages.get(0));
        } finally {
            assertTrue(aside.renameTo(email));
        }
        assertEquals(before, mail.getReceivedMessages().length);
    }
}
