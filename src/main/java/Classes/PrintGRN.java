/*
 * Produces a goods received note for one invoice number by querying its purchase lines, laying
 * them out with iText and writing a PDF named after the invoice. PopulatePurchaseInvoiceDetail2
 * does all the work in one pass: it runs the joined query, builds a heading table from the company
 * details held by CompSession, fills a seven-column line table while summing AmountDue, adds a
 * total row, closes the document and passes the file to Desktop. The connection is opened once in
 * the constructor and reused on every call.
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds the goods received note of one invoice as a PDF in the working directory, from the
 * purchases recorded under it, and opens it with the desktop's default handler.
 */
public class PrintGRN {

    /**
     * 8-point italic, used only for the blank spacer cells.
     */
    private static Font italic8 = new Font(Font.FontFamily.TIMES_ROMAN, 8,
            Font.ITALIC, BaseColor.BLACK);
    /**
     * 12-point bold for the title, column headings and the total.
     */
    private static Font bold8 = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD, BaseColor.BLACK);
    /**
     * 10-point regular for the date, address and data cells.
     */
    private static Font norm8 = new Font(Font.FontFamily.TIMES_ROMAN, 10,
            Font.NORMAL, BaseColor.BLACK);
    /**
     * 14-point bold for the company name.
     */
    private static Font bold14 = new Font(Font.FontFamily.TIMES_ROMAN, 14,
            Font.BOLD, BaseColor.BLACK);

    private Connection dbconn;
    private Connect msconn;
    /**
     * Thousands separators and exactly two decimals: 1234.5 becomes 1,234.50 and 0.5 becomes 0.50.
     */
    DecimalFormat df1 = new DecimalFormat("###,##0.00");
    /**
     * Supplies the company name and the two address parts for the heading.
     */
    CompSession compSession;

    public PrintGRN() {
        try {
            msconn = new Connect();
            dbconn = msconn.getConnection();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(PrintGRN.class.getName()).log(Level.SEVERE, null, ex);
        }
        compSession = new CompSession();
    }

    public void PopulatePurchaseInvoiceDetail2(String invoiceNo) {
        // Left joins keep a purchase line even when its bar code or vendor has no match, leaving
        // those columns NULL. Vendor_ID is cast to NVARCHAR(20) so both sides of the comparison
        // are character data.
        String sql = "select p.Bar_Code, i.Item_Name, p.Quantity, p.UnitPrice, p.AmountDue, v.CompanyName from Purchase p"
                + " left join Items1 i on i.Bar_Code = p.Bar_Code"
                + " left join Vendor v on CAST(v.Vendor_ID AS NVARCHAR(20)) = p.Vendor_ID where p.InvoiceNo = ?";
        try (PreparedStatement stmt = dbconn.prepareStatement(sql)) {
            stmt.setString(1, invoiceNo);
            ResultSet rs = stmt.executeQuery();

            Document document = new Document();
            document.setPageSize(PageSize.A4);
            // The writer must be attached before open. The relative name puts the file in the
            // working directory, and printing the same invoice again overwrites it.
            PdfWriter.getInstance(document, new FileOutputStream("GRN" + invoiceNo + ".pdf"));
            document.open();

            // heading (company name and address)
            PdfPTable top = new PdfPTable(2);
            // Default-cell settings apply to cells added after they are set, so the border is
            // removed before any cell goes in.
            top.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            top.setWidthPercentage(100);
            top.addCell(new Paragraph(compSession.getCompName(), bold14));
            // Eight cells in two columns make four rows: name and date, address and blank, title
            // and invoice number, then two blanks. Only the date is right-aligned, since the
            // alignment is reset to left right after it.
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            top.addCell(new Paragraph(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), norm8));
            top.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            top.addCell(new Paragraph(compSession.getAddress() + " " + compSession.getAddress1(), norm8));
            top.addCell(new Paragraph(" ", italic8));
            top.addCell(new Paragraph("Goods Received Note", bold8));
            top.addCell(new Paragraph("Invoice No.: " + invoiceNo, bold8));
            top.addCell(new Paragraph(" ", italic8));
            top.addCell(new Paragraph(" ", italic8));

            PdfPTable info_table = new PdfPTable(7);
            // Relative widths summing to 85; Item Name gets 25 of 85, about 29% of the table
            // width.
            info_table.setWidths(new int[] {5, 10, 25, 8, 10, 12, 15});
            info_table.setWidthPercentage(100);
            info_table.addCell(new Paragraph("S/N", bold8));
            info_table.addCell(new Paragraph("Item Code", bold8));
            info_table.addCell(new Paragraph("Item Name", bold8));
            info_table.addCell(new Paragraph("Qty", bold8));
            info_table.addCell(new Paragraph("Unit Cost", bold8));
            info_table.addCell(new Paragraph("Amount", bold8));
            info_table.addCell(new Paragraph("Vendor", bold8));

            // One PDF row per purchase line
            int sn = 0;
            // Sum of AmountDue over all lines, printed in the summary table.
            double total = 0;
            // Each row adds exactly seven cells, which keeps the columns aligned; the column
            // indexes follow the order of the select list.
            while (rs.next()) {
                // AmountDue is added as read and not recomputed from quantity and unit cost;
                // getDouble gives 0 for NULL. Example: amounts 1500 and 250.5 total 1750.5,
                // printed as 1,750.50.
                total += rs.getDouble(5);
                // Pre-increment numbers the rows from 1.
                info_table.addCell(new Paragraph(String.valueOf(++sn), norm8));
                info_table.addCell(new Paragraph(rs.getString(1), norm8));
                info_table.addCell(new Paragraph(String.valueOf(rs.getString(2)), norm8));
                info_table.addCell(new Paragraph(rs.getString(3), norm8));
                info_table.addCell(new Paragraph(df1.format(rs.getDouble(4)), norm8));
                info_table.addCell(new Paragraph(df1.format(rs.getDouble(5)), norm8));
                // A purchase with no matching vendor prints an empty cell.
                info_table.addCell(new Paragraph(rs.getString(6) == null ? "" : rs.getString(6), norm8));
            }

            PdfPTable summary = new PdfPTable(2);
            summary.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            summary.setWidthPercentage(100);
            summary.addCell(new Paragraph("Total Amount", bold8));
            // Only the amount cell is right-aligned, because the alignment changes after the label
            // is added.
            summary.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            summary.addCell(new Paragraph(df1.format(total), bold8));

            // Tables are added only after the loop, in heading, lines, total order; an invoice
            // with no purchases still gets a heading, column titles and a total of 0.00.
            document.add(top);
            document.add(info_table);
            document.add(summary);
            // Closing finishes the PDF file, which has to happen before it is opened below.
            document.close();

            Desktop.getDesktop().browse(new File("GRN" + invoiceNo + ".pdf").toURI());
        } catch (Exception e) {
            // Any failure, from the query through writing or opening the file, is only printed to
            // standard error; no dialog is shown.
            e.printStackTrace();
        }
    }
}
