/*
 * Renders the rows of a Swing JTable as an items-out-of-stock PDF report on a network share and
 * opens the result with the desktop's default application. The constructor reads a server name
 * from a text file and creates a CompSession for the company name and address in the heading.
 * writeJTable2PDF builds a two-column heading table and writes to a UNC path that joins the server
 * name with CustID. It fills a five-column table from the first five JTable columns, then closes
 * the document and opens the file. On an exception the document is closed, the same file is still
 * opened if possible, and the message is shown in a dialog.
 */
package Classes;

import cashier.property.InvoicePDF;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import core.CompSession;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class InventoryPrint2 {

    /**
     * The report draws with italic8 (8-point italic), bold8 (12-point bold), norm8 (10-point
     * normal) and bold14 (14-point bold); all are Times Roman and, being static, are shared by
     * every instance.
     */
    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD, BaseColor.DARK_GRAY);
    private static Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD, BaseColor.BLACK);
    private static Font basicFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
    private static Font normalFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.BLACK);
    private static Font italic8 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.ITALIC, BaseColor.BLACK);
    private static Font bold8 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, BaseColor.BLACK);
    private static Font norm8 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL, BaseColor.BLACK);

    private static Font bold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, BaseColor.BLACK);
    private static Font norm12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.BLACK);

    private static Font bold14 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
    private static Font norm14 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL, BaseColor.BLACK);
    public Vector name = new Vector();
    public Vector quant = new Vector();
    public Vector desc = new Vector();
    public Vector amt_sold = new Vector();
    public Vector amt = new Vector();
    public Vector bal = new Vector();
    public Vector trans_id = new Vector();
    public Vector total_amt = new Vector();
    public String SELECTED_DATE = "8/1/2013 12:00:00 AM";
    private String pdfFileName = "test2";
    private String Department, Period, Heading, totalTransaction, totalAmount, Profit, Loss;
    private File file;

    String serverName;
    /**
     * Groups thousands and always shows two decimals, so 1234.5 formats as 1,234.50 and 0 as 0.00,
     * using the default locale's separators.
     */
    DecimalFormat df1 = new DecimalFormat("###,##0.00");
    CompSession compSession;

    public InventoryPrint2() {
        // Reads the first whitespace-delimited token of serverName.txt. A missing or empty file is
        // logged and leaves serverName null.
        try {
            Scanner inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();
        } catch (FileNotFoundException | NoSuchElementException ex) {
            // Logged at SEVERE under the logger named for InvoicePDF, and construction carries on.
            Logger.getLogger(InvoicePDF.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Created whether or not the file was read; its getters supply the company name and the
        // two address parts printed in the heading.
        compSession = new CompSession();
    }

    public void writeJTable2PDF(JTable source_table, String period, String trans_amt, String crd_amt, String balance, String CustID, String LedgerPeriod, String CustName) {
        Document document = new Document();
        try {
            document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));

            // Two-digit day, two-digit month and four-digit year separated by slashes, so the
            // fifth of March prints as 05/03/ followed by the year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            // The default cell's alignment applies to every cell added after it is set, which is
            // why it is reset before each addCell. Cells fill two per row: blank and date, company
            // name and page label, address and blank, a spacer row, title and spacer, then Date
            // Prepared and spacer; the thirteenth cell starts a row that is left incomplete.
            PdfPTable top = new PdfPTable(2);
            top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            top.setWidthPercentage(100);
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(""));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph(sdf.format(new Date()), norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("" + compSession.getCompName() + "", bold14));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The heading is added once, at the top of the first page.
            top.addCell(new Paragraph("Page 1", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("" + compSession.getAddress() + " " + compSession.getAddress1() + "", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph("", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("Items Out of Stock Report", bold8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("Date Prepared: " + LedgerPeriod, italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));


            // The Java "\\\\" is two backslashes, giving
            // \\server\Users\Public\Documents\InvexDoc\Ledger\CustID.pdf. If serverName is
            // null, the host part becomes the text "null".
            PdfWriter.getInstance(document, new FileOutputStream("\\\\" + serverName + "\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" + CustID + ".pdf"));
            // open() must follow getInstance; if the share path can't be opened for writing,
            // FileOutputStream throws before this line and the outer catch runs.
            document.open();

            // Relative widths sum to 60, so Item Name gets 25/60 (about 42%) of the width and S/N
            // 5/60 (about 8%). After the five headings, ten blank cells form two empty rows.
            PdfPTable info_table = new PdfPTable(5);
            int[] sizes = {5, 10, 25, 8, 12};
            info_table.setWidths(sizes);
            info_table.setWidthPercentage(100);
            info_table.addCell(new Paragraph("S/N", bold8));
            info_table.addCell(new Paragraph("Item Code", bold8));
            info_table.addCell(new Paragraph("Item Name", bold8));
            info_table.addCell(new Paragraph("Qty in Stock", bold8));
            info_table.addCell(new Paragraph("Vendor", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));

            // One PDF row per row in the JTable's view, copying view columns 0 to 4 in order;
            // sorting or filtering in the UI carries into the report. A null cell or a table with
            // fewer than five columns throws, and the report is abandoned.
            for (int i = 0; i < source_table.getRowCount(); i++) {
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 0).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 1).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 3).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 4).toString(), norm8));
            }
            // Five trailing cells make exactly one blank row under the data.
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            // The heading and data tables are added only after the writer is open and every row is
            // built.
            document.add(top);

            document.add(info_table);

            // Closing flushes the PDF and releases the file on the share before the desktop is
            // asked to open it.
            document.close();
            // Only IOException is handled here; an UnsupportedOperationException from a desktop
            // that can't open files reaches the outer catch instead.
            try {
                // Opened directly so the file name never passes through a shell
                Desktop.getDesktop().open(new File("\\\\" + serverName + "\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" + CustID + ".pdf"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // iText can't finish a document that failed before its first page, but closing it
            // still releases the file
            try {
                document.close();
            } catch (RuntimeException noPages) {
            }

            // Any failure while building still tries to open the same path, which may show an
            // incomplete file or one from an earlier run. The open failure is printed before the
            // original exception, which is then shown.
            try {
                Desktop.getDesktop().open(new File("\\\\" + serverName + "\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" + CustID + ".pdf"));
            } catch (IOException | RuntimeException ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Appends number single-space paragraphs as blank lines; a count of zero or less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    public static void main(String[] args) {
    }
}
