/*
 * Turns the rows of a JTable into a priced inventory report in PDF form, saves it as CustID.pdf in
 * the working directory and hands the file's URI to the desktop browser. The constructor reads
 * serverName.txt and creates the CompSession that supplies the company name and address.
 * writeJTable2PDF adds four blocks in order: a logo image, a two-column heading, a seven-column
 * item table whose prices are formatted with df1, and a right-aligned summary box showing the item
 * count and total the caller passes in. On failure it closes the document, prints the stack trace
 * and shows the message, without opening any file.
 */
package Classes;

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

public class InventoryReport1 {

    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD, BaseColor.DARK_GRAY);
    private static Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD, BaseColor.BLACK);

    private static Font basicFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);

    private static Font normalFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.BLACK);
    private static Font italic8 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.ITALIC, BaseColor.BLACK);
    /**
     * bold8 is 12-point bold despite its name; it styles the title, the summary values and the
     * blank padding cells.
     */
    private static Font bold8 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, BaseColor.BLACK);
    private static Font bold10 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD, BaseColor.BLACK);
    private static Font norm10 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL, BaseColor.BLACK);
    /**
     * norm8 matches norm10 at 10-point normal; the date, the empty right-hand heading cells and
     * every item cell use it.
     */
    private static Font norm8 = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL, BaseColor.BLACK);
    private static Font bold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, BaseColor.BLACK);
    private static Font norm12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.BLACK);
    
    private static Font bold14 = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);
    private static Font norm14 =  new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.NORMAL, BaseColor.BLACK);
    
    public Vector name = new Vector();
    public Vector quant = new Vector();
    public Vector desc = new Vector();
    public Vector amt_sold = new Vector();
    public Vector amt = new Vector();
    public Vector bal = new Vector();
    public Vector trans_id = new Vector();

    public Vector total_amt = new Vector();    
    public String SELECTED_DATE = "8/1/2013 12:00:00 AM";

    // set PDF file name
    private String pdfFileName = "test2";
    private String Department;
    private String Period;
    private String Heading;
    private String totalTransaction;
    private String totalAmount;
    private String Profit;
    private String Loss;
    
    private File file;
    String serverName;
    /**
     * Groups thousands with commas and always shows two decimals, so 1500 becomes 1,500.00. It
     * rounds half-even, so 0.125 prints as 0.12.
     */
    DecimalFormat df1 = new DecimalFormat("###,##0.00");
    /**
     * Supplies the company name and address printed in the heading; one instance is created per
     * InventoryReport1.
     */
    CompSession compSession;
    
    public InventoryReport1() {
        try {
            // Only the first whitespace-separated token of serverName.txt is used. If the file is
            // missing or empty, the error is logged and serverName stays null.
            Scanner inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();
        } catch (FileNotFoundException | NoSuchElementException ex) {
            Logger.getLogger(InventoryReport1.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Created whether or not serverName.txt could be read.
        compSession = new CompSession();
        
    }

    /**
     * Builds the PDF and then opens it. Any exception is printed and shown, and the method returns
     * without rethrowing.
     */
    public void writeJTable2PDF(JTable source_table, String period, String trans_amt, String crd_amt, String balance, String CustID, String LedgerPeriod, String CustName, String count, String totalAmount) {

        // The totalAmount parameter shadows the field of the same name, and the summary prints the
        // parameter. Only source_table, LedgerPeriod, CustID, count and totalAmount affect the
        // output.
        Document document = new Document();
        try {
            // Set before open() so that the first page is A4 portrait.
            document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            
            //This is meant for the logo in PDF
            
            
            
            PdfPTable logoTable =  new PdfPTable(1);
            // Every cell added after this is 40 points tall, which fixes the height of the logo
            // row.
            logoTable.getDefaultCell().setFixedHeight(40);
            logoTable.getDefaultCell().setBorder(Rectangle.NO_BORDER); 
            logoTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Loaded relative to the working directory. A missing image throws here, before the
            // PdfWriter exists, so no PDF is created or overwritten.
            Image image = Image.getInstance("images/CompMech2.png");
            logoTable.addCell(image);
            
            
            
            
            ////end of logo config
            PdfPTable top = new PdfPTable(2);
            top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            top.setWidthPercentage(100f);            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(""));
            
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Today's date as a two-digit day, a two-digit month and a four-digit year, separated
            // by slashes.
            top.addCell(new Paragraph(sdf.format(new Date()), norm8));
            
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(compSession.getCompName(), bold14));            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph("", norm8));
            
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // The newline puts the second address line under the first within the same cell.
            top.addCell(new Paragraph(compSession.getAddress() + "\n" + compSession.getAddress1(), norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph("", norm8));
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // Rows pair up left and right: this title lands on the left of the fifth row and the
            // Date Prepared line on the left of the sixth.
            top.addCell(new Paragraph("Inventory Report", bold8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("Date Prepared: "+LedgerPeriod, italic8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));
            
            
            // A relative name, so the PDF lands in the working directory and overwrites any
            // earlier report with the same CustID. The file is created here, after the image has
            // loaded and before open().
            PdfWriter.getInstance(document, new FileOutputStream(CustID + ".pdf"));
            
            document.open();
            
            // Widths are relative: they sum to 85, so Category gets 20/85, about 24% of the page
            // width, and Quantity 8/85, about 9%.
            PdfPTable info_table = new PdfPTable(7);
            int[] sizes = {10,12,20,15,8,10, 10};
            info_table.setWidths(sizes);
            
            info_table.setWidthPercentage(100);
            
            
            
            // numberofcolumns = 7
           
            info_table.addCell(new Paragraph("S/N", bold10));
            info_table.addCell(new Paragraph("Item Name", bold10));
            info_table.addCell(new Paragraph("Category", bold10));
            info_table.addCell(new Paragraph("Manufacturer", bold10));
            info_table.addCell(new Paragraph("Quantity", bold10));
            info_table.addCell(new Paragraph("Unit Price", bold10));
            info_table.addCell(new Paragraph("Amount", bold10));
            
            //empty cells
            
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            
            // Second all-blank row. Each block of cells must be a multiple of seven, or the item
            // cells that follow shift into the wrong columns.
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));            
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", norm8));
            

            for (int i = 0; i < source_table.getRowCount(); i++) {
                // text columns left, the three numbers right
                info_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);

                // Source columns are taken by view index: 3 for S/N, 2 for Item Name, 5 for
                // Category and 6 for Manufacturer, then 4, 9 and 10 for Quantity, Unit Price and
                // Amount. The table therefore needs at least 11 columns, and sorting or reordering
                // the on-screen table changes what is printed. A null cell throws on toString().
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 3).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 5).toString(), norm8));                
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 6).toString(), norm8));
                // This right alignment carries into the next row and into the blank row after the
                // loop, which is why each pass first resets it to left.
                info_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 4).toString(), norm8));                
                // The cell text must parse as a plain double: "1500.5" prints as 1,500.50, but
                // text with grouping commas such as "1,500" throws NumberFormatException and sends
                // the whole report to the catch block.
                info_table.addCell(new Paragraph(df1.format(Double.parseDouble(source_table.getValueAt(i, 9).toString())), norm8));
                info_table.addCell(new Paragraph(df1.format(Double.parseDouble(source_table.getValueAt(i, 10).toString())), norm8));
                
            }
            
            //Blank line
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            
            //Summary portion
            PdfPTable summary = new PdfPTable(2);
            // The box takes 40% of the page width and sits against the right margin.
            summary.setWidthPercentage(40);
            summary.setHorizontalAlignment(Element.ALIGN_RIGHT);
            summary.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            
            summary.addCell(new Paragraph("Summary", bold12));
            summary.addCell(new Paragraph("", bold8));
            
            // The border flags add up to 4 + 8 + 2 + 1 = 15, a full box. They apply only to cells
            // added after this line, so the Summary title row stays borderless.
            summary.getDefaultCell().setBorder(Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM+Rectangle.TOP);
            summary.addCell(new Paragraph("Item Count", norm10));
            // Printed exactly as passed in; it is not computed from the table rows.
            summary.addCell(new Paragraph(count, bold8));
            summary.addCell(new Paragraph("Total Amount in Stock", norm10));
            // Set after the label cell, so only the amount cell is right-aligned, while the count
            // value above stays left-aligned.
            summary.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The prefix is joined to the caller's string as it stands; df1 is not applied to it.
            summary.addCell(new Paragraph("N"+totalAmount, bold8));
            
            // All blocks are added only after open(), and this order is the order in which they
            // appear on the page.
            document.add(logoTable);
            document.add(top);
            document.add(info_table);
                        
            document.add(summary);
            // close() writes out the finished file; it has to happen before the file is handed to
            // the browser.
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
            e.printStackTrace();
            // With a null parent the dialog appears centred on the screen.
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
       
    }

    /**
     * Appends number paragraphs, each holding a single space; zero or a negative count adds
     * nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    public static void main(String[] args) {
        
    }
}
