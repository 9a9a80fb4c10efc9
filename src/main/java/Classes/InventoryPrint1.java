/*
 * Renders the rows of a Swing JTable as an asset-by-location PDF report and opens it with the
 * desktop's default handler. The constructor reads a server name from a text file and creates a
 * CompSession, whose company name and address fill the report heading. writeJTable2PDF builds a
 * logo table and a two-column heading table, attaches a PdfWriter to CustID.pdf in the working
 * directory and opens the document. It then fills a six-column table from selected JTable columns
 * and adds the three tables in order before closing. An exception thrown inside it abandons the
 * report, closes the document and shows the exception message in a dialog.
 */
package Classes;

import cashier.property.InvoicePDF;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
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

public class InventoryPrint1 {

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

    /**
     * If serverName.txt is missing or empty, the error is logged and serverName stays null.
     */
    public InventoryPrint1() {
        try {
            // Reads the first whitespace-delimited token from serverName.txt in the working
            // directory.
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

            // A single borderless column whose 40-point fixed cell height bounds the logo row;
            // right alignment places the image against the right margin.
            PdfPTable logoTable = new PdfPTable(1);
            logoTable.getDefaultCell().setFixedHeight(40);
            logoTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            logoTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The path is relative to the working directory; a missing image throws here, before
            // any writer exists, so the catch runs and no PDF is written.
            Image image = Image.getInstance("images/CompMech2.png");

            logoTable.addCell(image);

            // The default cell's alignment applies to every cell added after it is set, which is
            // why it is reset before each addCell. Cells fill two per row: blank and date, company
            // name and blank, address and blank, a spacer row, title and spacer, then Date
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
            top.addCell(new Paragraph("", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("" + compSession.getAddress() + " " + compSession.getAddress1() + "", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph("", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("Asset Report by Location", bold8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("Date Prepared: " + LedgerPeriod, italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));


            // The writer has to be attached before open(). The relative name places CustID.pdf in
            // the working directory, and FileOutputStream replaces any existing file of that name;
            // if the file can't be opened for writing, the catch runs.
            PdfWriter.getInstance(document, new FileOutputStream(CustID + ".pdf"));
            document.open();

            // Relative widths sum to 68, so Item Code gets 20/68 (about 29%) of the width and Qty
            // 5/68 (about 7%). After the six headings, twelve blank cells form two empty rows.
            PdfPTable info_table = new PdfPTable(6);
            int[] sizes = {15, 20, 5, 12, 8, 8};
            info_table.setWidths(sizes);
            info_table.setWidthPercentage(100);
            info_table.addCell(new Paragraph("Asset No", bold8));
            info_table.addCell(new Paragraph("Item Code", bold8));
            info_table.addCell(new Paragraph("Qty", bold8));
            info_table.addCell(new Paragraph("Location", bold8));
            info_table.addCell(new Paragraph("Status", bold8));
            info_table.addCell(new Paragraph("Next Cal", bold8));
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
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));

            // getRowCount and getValueAt use the JTable's view indices, so sorting, filtering or
            // column reordering in the UI carries into the report.
            for (int i = 0; i < source_table.getRowCount(); i++) {
                // A null cell value makes toString() throw NullPointerException. The catch below
                // then abandons the whole report and says why.
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 0).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 1).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));
                // Only the value under Location is right-aligned; the reset two lines down keeps
                // the rest of this row and every later row left-aligned.
                info_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                // Source column 3 is skipped here and column 6 below, so the six cells read
                // columns 0, 1, 2, 4, 5 and 7; with fewer than eight columns getValueAt throws and
                // the report is abandoned.
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 4).toString(), norm8));
                info_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 5).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 7).toString(), norm8));
            }
            // Seven trailing cells: six make one blank row under the data and the seventh begins a
            // row that is never completed.
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));

            // The tables are added only after every row is built, in the order logo, heading,
            // data.
            document.add(logoTable);
            document.add(top);

            document.add(info_table);

            // Closing flushes the PDF and releases the file before the desktop is asked to open
            // it.
            document.close();

            // The file's absolute URI, built from the same relative name
            java.awt.Desktop.getDesktop().browse(new File(CustID + ".pdf").toURI());
        } catch (Exception e) {
            // iText can't finish a document that failed before its first page, but closing it
            // still releases the file
            try {
                document.close();
            } catch (RuntimeException noPages) {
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
