/*
 * Renders the rows of a Swing JTable as a purchase report PDF named after the customer ID, then
 * asks the desktop to open it. The constructor reads the server name from a text file and creates
 * a CompSession, whose company name and address fill the report header. writeJTable2PDF builds
 * four iText tables in turn (logo, header block, item grid, summary). It attaches the writer
 * before opening the document, adds the tables in that order, and closes the document before the
 * file is opened for viewing. Any failure along the way is shown in a message dialog rather than
 * thrown to the caller.
 */
package Classes;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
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

public class PurchaseReport {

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
    /**
     * Despite its name this font is 12-point bold, the same settings as bold12; it styles the
     * "Purchase Report" title and the blank spacer cells.
     */
    private static Font bold8 = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD, BaseColor.BLACK);
    private static Font bold10 = new Font(Font.FontFamily.TIMES_ROMAN, 10,
            Font.BOLD, BaseColor.BLACK);
    private static Font norm10 = new Font(Font.FontFamily.TIMES_ROMAN, 10,
            Font.NORMAL, BaseColor.BLACK);
    /**
     * Despite its name this font is 10-point normal, the same settings as norm10; it is used for
     * the printed date, the address lines and every detail cell.
     */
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
       
    
    /**
     * Groups thousands and always shows two decimals, so 1234.5 prints as "1,234.50" and 0 as
     * "0.00"; it formats the unit price and amount columns.
     */
    DecimalFormat df1 = new DecimalFormat("###,##0.00");
    /**
     * Created in the constructor; only its company name and two address lines are read, when the
     * header block is built.
     */
    CompSession compSession;
    
    public PurchaseReport() 
    {
        pdfFileName = "test2";
        
         // Only the first whitespace-separated token of serverName.txt is kept; a missing or empty
         // file is logged at SEVERE and serverName stays null, so construction still succeeds.
         try {
            Scanner inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();

        } catch (FileNotFoundException | NoSuchElementException ex) {
            Logger.getLogger(PurchaseReport.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        compSession = new CompSession();
    }
    
    /**
     * source_table supplies the grid rows, CustID names the output file, LedgerPeriod is printed
     * after "Date Prepared:" and totalAmount appears in the summary; source_table needs at least
     * seven columns, with Number values in columns 4 and 5.
     */
    public void writeJTable2PDF(JTable source_table, String period, String trans_amt, String crd_amt, String balance, String CustID, String LedgerPeriod, String CustName, String count, String totalAmount)
    {
            
            // Created outside the try so the catch block can still close it after a failure.
            Document document = new Document();
            try {
                       
             // Set before open so the first page already uses A4 dimensions.
             document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));
                 
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                    // Single-column, borderless table whose default cell is 40 points high and
                    // right-aligned, holding the logo image.
                    PdfPTable logoTable = new PdfPTable(1);
                    logoTable.getDefaultCell().setFixedHeight(40);
                    logoTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    logoTable.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    // The path is resolved against the working directory; a missing image throws
                    // before any PDF file is created, and the catch reports it.
                    Image image = Image.getInstance("images/CompMech2.png");

                    logoTable.addCell(image);
                    
                    // Two-column borderless header spanning the full width; cells fill left to
                    // right, so each pair of addCell calls forms one row. The default alignment
                    // applies to every later cell until changed, which is why it is reset before
                    // each call.
                    PdfPTable top = new PdfPTable(2);
                    top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                    top.setWidthPercentage(100);
                    
                    //ROW ONE
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    top.addCell(new Paragraph(""));
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    // Today's date in day/month/year order, in the right-hand column of the first
                    // row.
                    top.addCell(new Paragraph(sdf.format(new Date()), norm8));                   
                    
                    //ROW TWO
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph(compSession.getCompName(), bold14));
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    top.addCell(new Paragraph("", norm8));
                    
                                     
                    //ROW THREE
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    // Both address lines share one cell, split by a newline.
                    top.addCell(new Paragraph(compSession.getAddress() +"\n"+compSession.getAddress1(), norm8));
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    top.addCell(new Paragraph("", norm8));
                    
                    //ROW FOUR
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph(" ", italic8));
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph(" ", italic8));

                    //ROW FIVE
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph("Purchase Report", bold8));
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph(" ", italic8));
                    
                    //ROW SIX
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    // LedgerPeriod is printed as given, with no parsing or formatting.
                    top.addCell(new Paragraph("Date Prepared: "+LedgerPeriod, italic8));
                    
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph(" "));
                    
                    //ROW SEVEN
                    top.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    top.addCell(new Paragraph(" "));
                 
                        // Writes to CustID plus ".pdf" in the working directory, replacing any
                        // existing file of that name; the writer must be attached before
                        // document.open, and the tables built above reach the page only when added
                        // after this point.
                        PdfWriter.getInstance(document, new FileOutputStream(CustID + ".pdf"));
                        document.open();

                        // Seven columns whose relative widths 10, 12, 20, 10, 12, 12, 12 sum to
                        // 88, so the item name column gets 20/88, about 23% of the table width,
                        // and the quantity column about 11%.
                        PdfPTable info_table = new PdfPTable(7);

                        int[] sizes = {10, 12, 20, 10, 12, 12, 12};
                        info_table.setWidths(sizes);
                        info_table.setWidthPercentage(100);

                        // Header row; its column order must match the source_table column indices
                        // read in the detail loop.
                        info_table.addCell(new Paragraph("Purchase ID", bold10));
                        info_table.addCell(new Paragraph("Vendor", bold10));

                        info_table.addCell(new Paragraph("Item Name.", bold10));
                        info_table.addCell(new Paragraph("Qty", bold10));
                        info_table.addCell(new Paragraph("Unit Price", bold10));
                        info_table.addCell(new Paragraph("Amount", bold10));
                        info_table.addCell(new Paragraph("Purchase Date", bold10));

                        //row one
                        info_table.addCell(new Paragraph("", bold8));
                        // Three rows of seven empty cells (21 cells) give spacing under the
                        // header; a cell count that is not a multiple of seven would shift every
                        // later value into the wrong column.
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));

                        //row two
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        

                        //row three
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        

                        //row details
                        for (int i = 0; i < source_table.getRowCount(); i++) {

                            // Columns 0 to 3 and 6 are printed through toString, so a null cell
                            // throws NullPointerException; text columns are left-aligned and
                            // numeric ones right-aligned.
                            info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                          info_table.addCell(new Paragraph(source_table.getValueAt(i, 0).toString(), norm8));
                          info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                          info_table.addCell(new Paragraph(source_table.getValueAt(i, 1).toString(), norm8));
                          info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                          info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));
                          info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                          info_table.addCell(new Paragraph(source_table.getValueAt(i, 3).toString(), norm8));
                          info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                          // DecimalFormat.format(Object) accepts only Number values, so columns 4
                          // and 5 must hold numbers; a String there throws
                          // IllegalArgumentException and the whole report falls to the catch.
                          info_table.addCell(new Paragraph(df1.format(source_table.getValueAt(i, 4)), norm8));
                          info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                          info_table.addCell(new Paragraph(df1.format(source_table.getValueAt(i, 5)), norm8));
                          info_table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                          info_table.addCell(new Paragraph(source_table.getValueAt(i, 6).toString(), norm8));

                        }

                        //closing row
                        info_table.addCell(new Paragraph("", bold8));
                        // Closing row of seven blank cells after the last data row.
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                        info_table.addCell(new Paragraph("", bold8));
                            
                            // Two-column summary taking 40% of the page width, pushed to the right
                            // margin; its title row is borderless and the cells after it are
                            // boxed.
                            PdfPTable summary = new PdfPTable(2);
                            summary.setWidthPercentage(40);
                            summary.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                             summary.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                            
                            //title
                            summary.addCell(new Paragraph("Summary", bold12));
                            // Fills the second column of the title row so the boxed total starts
                            // on a new row.
                            summary.addCell(new Paragraph("", bold8));
                            
                            
                            //total purchase amount
                            
                            summary.getDefaultCell().setBorder(Rectangle.BOX);
                            summary.addCell(new Paragraph("Total Purchase Amount", norm10));
                            // Only the amount cell is right-aligned; the label before it still
                            // used the default alignment.
                            summary.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                            // totalAmount is printed exactly as passed after the "N" prefix,
                            // without df1, so the caller must supply it already formatted.
                            summary.addCell(new Paragraph("N"+totalAmount, bold8));
                            
                            
                            // The tables are added in reading order and only after document.open,
                            // since adding to an unopened document throws.
                            document.add(logoTable);
                            document.add(top);

                            document.add(info_table);
                            
                            document.add(summary);

                                    // Closing finishes and flushes the PDF, so the file is
                                    // complete before it is handed to the viewer.
                                    document.close();

                       // Opens the finished file with the system's default handler; where Desktop
                       // is unsupported this throws and is reported like any other error.
                       Desktop.getDesktop().browse(new File(CustID + ".pdf").toURI());
                                    
			} catch ( Exception e) {
				// iText can't finish a document that failed before its first page, but closing it
				// still releases the file
				try {
					document.close();
				} catch (RuntimeException noPages) {
				}
				// The stack trace goes to standard error and the message, which may be null, to a
				// modal dialog; the method then returns normally.
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
    }
    
    /**
     * Appends number single-space paragraphs to push later content down; a zero or negative count
     * adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}
    
    public static void main(String[] args) {        
        
    }
    
}
