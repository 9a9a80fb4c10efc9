/*
 * Renders the rows of a Swing table as an out-of-stock PDF report on a network share and mails
 * that report. writeJTable2PDF builds a heading table from CompSession company details and a
 * five-column item table. It writes both to a UNC path built from serverName and CustID, and
 * stores that path in fileCreated only when writing completes. On each call, sendMail reads mail
 * settings from config.properties and the recipient from email.txt, then attaches whatever file
 * fileCreated names, so it depends on an earlier successful writeJTable2PDF on the same instance.
 * Most failures end in a printed trace and a dialog rather than an exception.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class InventoryEmail {

    /**
     * Shared Times Roman fonts; choose one by the size and style given here rather than by its
     * name, e.g. bold8 is 12 pt bold and norm8 is 10 pt normal.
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
    /**
     * Path of the last PDF that writeJTable2PDF finished writing; sendMail attaches the file named
     * here.
     */
    String fileCreated = "";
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
     * Only pdfFileName gets a value; the other fields stay null.
     */
    public InventoryEmail() {
        this.pdfFileName = "test2";
        // If serverName.txt is missing or empty, the error is only logged and serverName stays
        // null, so the output path later contains "null".
        try {
            Scanner inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();
        } catch (FileNotFoundException | NoSuchElementException ex) {
            Logger.getLogger(InvoicePDF.class.getName()).log(Level.SEVERE, null, ex);
        }
        // CompSession supplies the company name and address printed in the report heading.
        compSession = new CompSession();
    }

    /**
     * Only source_table, CustID and LedgerPeriod are read. fileCreated is set only after close()
     * succeeds, so after an exception it stays empty and sendMail attaches no earlier report.
     */
    public void writeJTable2PDF(JTable source_table, String period, String trans_amt, String crd_amt, String balance, String CustID, String LedgerPeriod, String CustName) {
        fileCreated = "";
        Document document = new Document();
        try {

            // A4 portrait, built from A4's own width and height.
            document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            
            // heading (company name and address)
            PdfPTable top = new PdfPTable(2);
            // top is a borderless two-column grid filled left to right, one cell per addCell. The
            // default cell's alignment is copied when a cell is added, so each
            // setHorizontalAlignment affects only cells added after it.
            top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            top.setWidthPercentage(100);

            //First line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // Empty left cell, so the print date lands in the right column of the first row.
            top.addCell(new Paragraph(""));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph(sdf.format(new Date()), norm8));

            //Second line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph("" + compSession.getCompName() + "", bold14));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            // The heading is added once, at the top of the first page.
            top.addCell(new Paragraph("Page 1", norm8));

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
            top.addCell(new Paragraph("Items Out of Stock Report", bold8));

            //Sixth Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" ", italic8));
            
            //Seventh Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // LedgerPeriod is printed as the preparation date; no date is computed here.
            top.addCell(new Paragraph("Date Prepared: " + LedgerPeriod, italic8));
            
            //8th Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));
            
            //9th Line
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(" "));

            //get saved file location
            PdfWriter.getInstance(document,
                    new FileOutputStream("\\\\" + serverName + "\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" + CustID + ".pdf"));

            // The PdfWriter must be attached before open(), and open() must come before any add().
            // Each "\\\\" in the Java literal is two backslashes, so the target is
            // \\<serverName>\Users\Public\Documents\InvexDoc\Ledger\<CustID>.pdf. For serverName
            // srv01 and CustID C100 that is
            // \\srv01\Users\Public\Documents\InvexDoc\Ledger\C100.pdf, and an existing file there
            // is replaced.
            document.open();
            PdfPTable info_table = new PdfPTable(5);

            // setting the column width to manage header size
            int[] sizes = {5, 10, 25, 8, 12};
            // Widths are relative: 5+10+25+8+12 = 60, so Item Name gets 25/60, about 42% of the
            // full page width.
            info_table.setWidths(sizes);
            info_table.setWidthPercentage(100);

            // The table header
            info_table.addCell(new Paragraph("S/N", bold8));
            info_table.addCell(new Paragraph("Item Code", bold8));
            info_table.addCell(new Paragraph("Item Name", bold8));
            info_table.addCell(new Paragraph("Qty in Stock", bold8));
            info_table.addCell(new Paragraph("Vendor", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            

            // Empty row for spacing
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            
          
            // One PDF row per table row
            for (int i = 0; i < source_table.getRowCount(); i++) {
                // Source columns 0-4 must exist. A null cell makes toString() throw, and the outer
                // catch abandons the whole PDF and says why.
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 0).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 1).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 2).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 3).toString(), norm8));
                info_table.addCell(new Paragraph(source_table.getValueAt(i, 4).toString(), norm8));
            }
            
           
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
            info_table.addCell(new Paragraph("", bold8));
           

            // Both tables are added only once fully built, and iText carries info_table onto
            // further pages as rows overflow. close() then flushes the PDF and releases the output
            // stream.
            document.add(top);
            document.add(info_table);
            document.close();

            // This path must stay identical to the one given to FileOutputStream above, or
            // sendMail attaches a different file.
            fileCreated = "\\\\" + serverName + "\\Users\\Public\\Documents\\InvexDoc\\Ledger\\" + CustID + ".pdf";
           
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
     * Counts sends whose message ID came back non-empty; it is kept per instance and never reset
     * here.
     */
    int n = 0;

    /**
     * empId appears only in the missing-email dialog. Mail settings and the recipient are reread
     * from disk on every call.
     */
    public void sendMail(String empId, String name) {
        String success = null;
        String mail = null;

        try {
            // Keys are read from config.properties in the working directory: HostName, SmtpPort,
            // SSLOnConnect, username, password and SendersName. A missing SmtpPort makes
            // Integer.parseInt throw NumberFormatException, which none of the catches below
            // handle, so it reaches the caller.
            Properties prop = new Properties();
            //load a properties file
            InputStream in = new FileInputStream("config.properties");
            prop.load(in);
            in.close();

            String host = prop.getProperty("HostName");
            String port = prop.getProperty("SmtpPort");
            String sslOnConnect = prop.getProperty("SSLOnConnect");
            String username = prop.getProperty("username");
            String password = prop.getProperty("password");
            String sendersName = prop.getProperty("SendersName");

            // Only the first whitespace-delimited token of email.txt is used, giving exactly one
            // recipient. An empty file throws NoSuchElementException, which also escapes this
            // method.
            Scanner inFile2 = new Scanner(new FileReader("email.txt"));
            mail = inFile2.next();
            inFile2.close();

            String msg = "Dear Invex User\n\nPlease find attached report for Items below reorder level.\n\n\n"
                    + "This report is generated directly from Invex. \n\nInvex Inventory Management Software";

            HtmlEmail email = new HtmlEmail();
            email.setHostName(host);
            email.setSmtpPort(Integer.parseInt(port));
            email.setAuthenticator(new DefaultAuthenticator(username, password));
            // parseBoolean yields true only for "true" in any letter case; any other value, or a
            // missing key, turns SSL-on-connect off.
            email.setSSLOnConnect(Boolean.parseBoolean(sslOnConnect));

            // The sender address is the SMTP login name, shown with SendersName as its display
            // name.
            email.setFrom(username, sendersName);
            email.setSubject("Inventory Out of Stock");
            email.addTo(mail);
            // Attaches the report path recorded by writeJTable2PDF; fileCreated is empty if no
            // write has finished on this instance.
            email.attach(new File(fileCreated));
            email.setTextMsg(msg);

            // send() returns the message ID of the sent mail, which the counter below tests.
            success = email.send();

            System.out.println(success);

            if (!success.isEmpty()) {
                n = n + 1;
            }

        } catch (IndexOutOfBoundsException e) {
            // Exceptions become dialogs: any IndexOutOfBoundsException in the block is reported as
            // no rows selected, and any NullPointerException as a missing address for empId.
            JOptionPane.showMessageDialog(null, "No Row(s) Selected");
        } catch (NullPointerException e) {
            JOptionPane.showMessageDialog(null, "No Email for " + empId);
        } catch (EmailException | IOException e) {
            e.printStackTrace();
            // EmailException and IOException, including a missing config.properties or email.txt,
            // are printed and their message is shown.
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Appends number single-space paragraphs to paragraph; zero or a negative number adds nothing.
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
