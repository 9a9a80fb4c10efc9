/*
 * Turns the rows of a JTable into a PDF inventory count sheet, saves it on a network share and
 * opens it in the default viewer. The constructor reads the share's host name from serverName.txt
 * and creates the CompSession that supplies the company name and address. writeJTable2PDF builds a
 * two-column heading and a five-column item table, writes them to an A4 document and closes it
 * before opening the file. Each item row copies the first four table columns and leaves Qty
 * Counted blank. Failures are caught there: it opens any file already at the output path and shows
 * the error in a dialog.
 */
package Classes;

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

public class InventoryPrint_1 {

    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD, BaseColor.DARK_GRAY);
    private static Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD, BaseColor.BLACK);

    private static Font basicFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, BaseColor.BLACK);

    private static Font normalFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.BLACK);
    private static Font italic8 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.ITALIC, BaseColor.BLACK);
    /**
     * Despite its name, bold8 is 12-point bold; it styles the report title, the column headers and
     * the blank padding rows.
     */
    private static Font bold8 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, BaseColor.BLACK);
    /**
     * norm8 is 10-point normal; the date, the page label, the address and every item cell use it.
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
    /**
     * Host name read by the constructor; it becomes the first part of the output file's network
     * path, so when it stays null that path contains the text "null".
     */
    String serverName;
    DecimalFormat df1 = new DecimalFormat("###,##0.00");
    /**
     * Supplies the company name and address printed in the heading; one instance is created per
     * InventoryPrint_1.
     */
    CompSession compSession;
    
    public InventoryPrint_1() {
        try {
            // Only the first whitespace-separated token of serverName.txt is used, and the file is
            // read from the working directory. If the file is missing or empty, the error is logged
            // and serverName stays null.
            Scanner inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();
        } catch (FileNotFoundException | NoSuchElementException ex) {
            Logger.getLogger(InventoryPrint_1.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Created whether or not the file read succeeded, so the heading still gets company
        // details when serverName is null.
        compSession = new CompSession();
        
    }

    /**
     * Only source_table, LedgerPeriod and CustID reach the output: the item rows, the Date
     * Prepared line and the file name. source_table needs at least four columns of non-null
     * values; a null cell throws inside the loop and control passes to the catch block.
     */
    public void writeJTable2PDF(JTable source_table, String period, String trans_amt, String crd_amt, String balance, String CustID, String LedgerPeriod, String CustName) {

        Document document = new Document();
        try {
            // Set before document.open() so that the first page is A4 portrait.
            document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            
            // Cells fill left then right, two per row. Each addCell copies the default cell's
            // current alignment, which is why the alignment is set again before every cell.
            PdfPTable top = new PdfPTable(2);
            top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            top.setWidthPercentage(100f);            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // The empty first cell pushes the date into the top-right corner.
            top.addCell(new Paragraph(""));
            
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Today's date as a two-digit day, a two-digit month and a four-digit year, separated
            // by slashes.
            top.addCell(new Paragraph(sdf.format(new Date()), norm8));
            
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // Concatenating with "" turns a null company name into the text null instead of
            // passing null to Paragraph.
            top.addCell(new Paragraph("" + compSession.getCompName() +"", bold14));            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The heading is added once, at the top of the first page.
            top.addCell(new Paragraph("Page 1", norm8));
            
            
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // Both address lines are joined by a space into a single line.
            top.addCell(new Paragraph("" + compSession.getAddress() + " " + compSession.getAddress1()+"", norm8));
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
            
            
            // The four backslashes make the two leading backslashes of a network path, and the
            // file is named after CustID in the Ledger folder. The file is created here, before
            // open(); if the folder can't be reached, FileOutputStream throws and control jumps to
            // the catch block.
            PdfWriter.getInstance(document, new FileOutputStream("\\\\"+serverName+"\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" +CustID + ".pdf"));
            document.open();
            
            // Widths are relative: they sum to 60, so Item Name gets 25/60, about 42% of the page
            // width, and S/N 5/60, about 8%.
            PdfPTable info_table = new PdfPTable(5);
            int[] sizes = {5,10,25,8,12};
            info_table.setWidths(sizes);
            
            info_table.setWidthPercentage(100);
           
            info_table.addCell(new Paragraph("S/N", bold8));
            info_table.addCell(new Paragraph("Item Code", bold8));
            info_table.addCell(new Paragraph("Item Name", bold8));
            info_table.addCell(new Paragraph("Qty in Stock", bold8));
            info_table.addCell(new Paragraph("Qty Counted", bold8));
            
            //empty cells
            
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            
            // Second all-blank row. Each block of cells must be a multiple of five, or the item
            // cells that follow shift into the wrong columns.
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));

            // JTable.getValueAt takes view indices, so sorting or reordering columns in the
            // on-screen table changes what is printed. toString() on a null cell throws and aborts
            // the whole report.
            for (int i = 0; i < source_table.getRowCount(); i++) {

                info_table.addCell(new Paragraph(source_table.getValueAt(i, 0).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 1).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));                
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 3).toString(), norm8));                
                // Qty Counted is always left empty on every item row.
                info_table.addCell(new Paragraph("", norm8));
                
            }
            
            //Blank line
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));

            document.add(top);            
            document.add(info_table);
            // close() writes out the finished file; it has to happen before the file is opened
            // below.
            document.close();

            try {

                // The path is rebuilt the same way as the output path. An IOException here is only
                // printed, with no dialog.
                openDocument("\\\\"+serverName+"\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" +CustID + ".pdf");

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
            // On any failure the method still opens whatever file is already at the output path,
            // which may be from an earlier run, and then says why. openDocument does nothing if no
            // file is there.
            try {

                openDocument("\\\\"+serverName+"\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" +CustID + ".pdf");

            } catch (IOException ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
       
    }

    /**
     * Opens the file with the platform's default application, and returns without doing anything
     * when no file exists at the path.
     */
    private static void openDocument(String path) throws IOException {
        File target = new File(path);
        if (target.exists()) {
            Desktop.getDesktop().open(target);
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
