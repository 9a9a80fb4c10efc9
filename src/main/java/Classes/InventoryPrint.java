/*
 * Renders the rows of a Swing table as a printable inventory count sheet and opens it in the
 * desktop's default viewer. writeJTable2PDF first builds three tables, then adds them in order.
 * They are a logo read from images/CompMech2.png, a heading with company details from CompSession,
 * and a six-column item table whose Qty Counted column is left blank. The result is written to
 * <CustID>.pdf in the working directory and then opened. Nothing is returned; any failure is
 * printed and shown in a dialog.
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

public class InventoryPrint {

    /**
     * Same Times Roman set as the emailed report; pick by the size given here, e.g. bold8 is 12 pt
     * and norm8 is 10 pt.
     */
    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 6,
            Font.BOLD, BaseColor.DARK_GRAY);
    private static Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
            Font.BOLD, BaseColor.BLACK);
    private static Font basicFont = new Font(Font.FontFamily.TIMES_ROMAN, 14,
            Font.BOLD, BaseColor.BLACK);
    private static Font normalFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.BLACK);
    private static Font italic8 = new Font(Font.FontFamily.TIMES_ROMAN, 8,
            Font.ITALIC, BaseColor.BLACK);
    private static Font bold8 = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD, BaseColor.BLACK);
    private static Font norm8 = new Font(Font.FontFamily.TIMES_ROMAN, 10,
            Font.NORMAL, BaseColor.BLACK);
    private static Font bold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD, BaseColor.BLACK);
    private static Font norm12 = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.BLACK);
    private static Font bold14 = new Font(Font.FontFamily.TIMES_ROMAN, 14,
            Font.BOLD, BaseColor.BLACK);
    private static Font norm14 = new Font(Font.FontFamily.TIMES_ROMAN, 14,
            Font.NORMAL, BaseColor.BLACK);

    public Vector name = new Vector();
    public Vector quant = new Vector();
    public Vector desc = new Vector();
    public Vector amt_sold = new Vector();
    public Vector amt = new Vector();
    public Vector bal = new Vector();
    public Vector trans_id = new Vector();
    public Vector total_amt = new Vector();
    public String SELECTED_DATE = "8/1/2013 12:00:00 AM";
    private String pdfFileName;
    private String Department;
    private String Period;
    private String Heading;
    private String totalTransaction;
    private String totalAmount;
    private String Profit;
    private String Loss;
    private File file;
    String serverName;

    DecimalFormat df1 = new DecimalFormat("###,##0.00");
    CompSession compSession;

    /**
     * Only pdfFileName gets a value; the other fields stay null. A missing or empty serverName.txt
     * is only logged.
     */
    public InventoryPrint() {
        this.pdfFileName = "test2";
        try {
            Scanner inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();
        } catch (FileNotFoundException | NoSuchElementException ex) {
            Logger.getLogger(InvoicePDF.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Supplies the company name and address for the heading.
        compSession = new CompSession();
    }

    /**
     * CustID becomes the output file name, so it must be a valid file name on this system.
     */
    public void writeJTable2PDF(JTable source_table, String period, String trans_amt, String crd_amt, String balance, String CustID, String LedgerPeriod, String CustName) {
        Document document = new Document();
        try {

            document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            //Table cell for logo
            PdfPTable logoTable = new PdfPTable(1);
            // One borderless column whose cells are 40 pt tall and right-aligned, holding only the
            // logo.
            logoTable.getDefaultCell().setFixedHeight(40);
            logoTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            logoTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The image path is relative to the working directory. The image is loaded before the
            // PdfWriter is created, so a missing image aborts the report before any PDF file is
            // opened or overwritten.
            Image image = Image.getInstance("images/CompMech2.png");
            logoTable.addCell(image);

            // heading (company name and address)
            PdfPTable top = new PdfPTable(2);
            // Borderless two-column heading grid filled left to right; alignment set on the
            // default cell applies to cells added after it, not to ones already added.
            top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            top.setWidthPercentage(100);

            //First line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(""));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph(sdf.format(new Date()), norm8));

            //Second line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("" + compSession.getCompName() + "", bold14));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph("", norm8));

            //Third line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("" + compSession.getAddress() + " " + compSession.getAddress1() + "", norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph("", norm8));

            //Fourth Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));

            //Fifth Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("Inventory Report", bold8));

            //Sixth Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));

            //Seventh Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // LedgerPeriod is printed as the preparation date; nothing here computes it.
            top.addCell(new Paragraph("Date Prepared: " + LedgerPeriod, italic8));

            //8th Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));

            //9th Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));

            //get saved file location
            PdfWriter.getInstance(document,
                    new FileOutputStream(CustID + ".pdf"));

            // The writer must be bound before open(), and open() must come before any add().
            // Output goes to <CustID>.pdf in the working directory, replacing any file of that
            // name; with CustID C100 that is C100.pdf.
            document.open();
            PdfPTable info_table = new PdfPTable(6);

            // setting the column width to manage header size
            int[] sizes = {10, 25, 8, 8, 10,9};
            // Relative widths summing to 70, so Item Name gets 25/70, about 36% of the page width,
            // and Qty in Stock gets 8/70, about 11%.
            info_table.setWidths(sizes);
            info_table.setWidthPercentage(100);

            // The table header
            info_table.addCell(new Paragraph("Item Code", bold8));
            info_table.addCell(new Paragraph("Item Name", bold8));
            info_table.addCell(new Paragraph("Qty in Stock", bold8));
            info_table.addCell(new Paragraph("Unit", bold8));
            info_table.addCell(new Paragraph("Location", bold8));
            info_table.addCell(new Paragraph("Qty Counted", bold8));
           

            // Empty rows for spacing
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

            // One PDF row per table row; quantity is right-aligned
            for (int i = 0; i < source_table.getRowCount(); i++) {
                // Source columns 0 to 3 must exist in every row. A null cell makes toString()
                // throw, which abandons the whole PDF through the catch below.
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 0).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 1).toString(), norm8));
                info_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));
                // The default cell keeps its alignment, so it is reset right after the quantity
                // cell. Without this reset the unit, location and the next row's code and name
                // would all be right-aligned.
                info_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 3).toString(), norm8));
                // Location is the fixed text "Store" for every row, and the Qty Counted cell is
                // left blank.
                info_table.addCell(new Paragraph("Store", norm8));
                info_table.addCell(new Paragraph("", norm8));
            }
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));

            
            // The add order fixes the vertical order on the page: logo, heading, then items.
            document.add(logoTable);
            document.add(top);
            document.add(info_table);
            // The document must be closed, and so fully written, before it is opened in the
            // viewer. If the platform has no desktop support, the exception from getDesktop lands
            // in the catch below after the PDF is already written.
            document.close();

            // The file's absolute URI, built from the same relative name
            Desktop.getDesktop().browse(new File(CustID + ".pdf").toURI());
        } catch (Exception e) {
            // iText can't finish a document that failed before its first page, but closing it
            // still releases the file
            try {
                document.close();
            } catch (RuntimeException noPages) {
            }
            // The stack trace goes to standard error and the message to a dialog; the method
            // returns normally either way.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Appends number blank paragraphs; zero or a negative number adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

    }

}
