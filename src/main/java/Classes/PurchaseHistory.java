/*
 * Inserts one row into the Purchase table from seven text fields plus the current date. The caller
 * creates the dialog with a parent frame and modality, writes values into the public fields, then
 * shows it. Save calls savePurchase, which binds every field as a string in a parameterised
 * insert; Cancel disposes the dialog. Rows saved here, grouped by InvoiceNo, are what PrintGRN
 * later reads, and its vendor join compares against the Vendor_ID text bound here. The connection
 * comes from Connect in the constructor and is used only by savePurchase.
 */
package Classes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import static javax.swing.GroupLayout.PREFERRED_SIZE;

/**
 * Records the purchase of an item sent to inventory; AddProduct1 fills the fields.
 */
public class PurchaseHistory extends JDialog {

    /**
     * Connection set once in the constructor for savePurchase.
     */
    private Connection dbconn;
    /**
     * Connect instance whose getConnection supplies dbconn.
     */
    private Connect msconn;

    /**
     * With modal true, setVisible blocks the caller until the dialog is disposed, so the public
     * fields must be filled before it is shown.
     */
    public PurchaseHistory(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents ends with pack, so the dialog has its final size before it is centred on
        // the parent.
        initComponents();
        this.setTitle("Purchase");
        // Centres over the parent; a null parent centres the dialog on the screen.
        setLocationRelativeTo(parent);
        // A FileNotFoundException from Connect is only logged, and dbconn is then left unset.
        try {
            msconn = new Connect();
            dbconn = msconn.getConnection();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(PurchaseHistory.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void savePurchase() {
        // Eight placeholders in column order: PurchaseID, Bar_Code, UnitPrice, Quantity,
        // Vendor_ID, AmountDue, InvoiceNo, PurchaseDate; the parameter indexes below must follow
        // this list.
        String sql = "insert into Purchase(PurchaseID, Bar_Code, UnitPrice, Quantity, Vendor_ID, AmountDue, InvoiceNo, PurchaseDate) values(?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement stmt = dbconn.prepareStatement(sql)) {
            // Every value, numeric columns included, is bound with setString, leaving conversion
            // of the typed text to the database.
            stmt.setString(1, purchID.getText());
            stmt.setString(2, purchBarcode.getText());
            stmt.setString(3, purchUnitPrice.getText());
            stmt.setString(4, purchQty.getText());
            // Bound as text; PrintGRN matches this value against Vendor.Vendor_ID cast to
            // NVARCHAR(20).
            stmt.setString(5, vendorID.getText());
            // AmountDue is stored as typed, not derived from unit price and quantity here;
            // PrintGRN totals this column for the invoice.
            stmt.setString(6, purchAmountDue.getText());
            // Purchases sharing this invoice number become the lines of one goods received note in
            // PrintGRN.
            stmt.setString(7, invoiceno.getText());
            // PurchaseDate is today's date as text, month/day/year with two-digit month and day
            // and four-digit year.
            stmt.setString(8, new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
            stmt.executeUpdate();
            JOptionPane.showMessageDialog(null, "Purchase recorded.");
            // Disposing after success ends the modal wait in the caller.
            this.dispose();
        } catch (SQLException sqlex) {
            // On failure the message is shown and the dialog stays open with every field intact
            // for correction.
            JOptionPane.showMessageDialog(null, sqlex.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        purchID = new JTextField();
        jLabel2 = new JLabel();
        invoiceno = new JTextField();
        jLabel3 = new JLabel();
        purchBarcode = new JTextField();
        jLabel4 = new JLabel();
        vendorID = new JTextField();
        jLabel5 = new JLabel();
        purchUnitPrice = new JTextField();
        jLabel6 = new JLabel();
        purchQty = new JTextField();
        jLabel7 = new JLabel();
        purchAmountDue = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing disposes only this dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 51, 102), 2));

        jLabel1.setText("Purchase ID:");

        jLabel2.setText("Invoice No.:");

        jLabel3.setText("Item ID:");

        jLabel4.setText("Vendor ID:");

        jLabel5.setText("Unit Cost:");

        jLabel6.setText("Quantity:");

        jLabel7.setText("Amount Due:");

        jButton1.setText("Save");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Seven labels in a right-aligned column, then seven fields fixed at 200 pixels; the
        // button pair shares the field column, so TRAILING alignment puts it flush with the
        // fields' right edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5)
                        .addComponent(jLabel6)
                        .addComponent(jLabel7))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(purchID, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(invoiceno, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(purchBarcode, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(vendorID, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(purchUnitPrice, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(purchQty, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(purchAmountDue, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jButton1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton2)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A 20-pixel top margin, 12 pixels between the seven baseline-aligned field rows and 18
        // before the button row; each row's parallel group pairs a label with its field.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(20, 20, 20)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(purchID, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(invoiceno, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(purchBarcode, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(vendorID, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(purchUnitPrice, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(purchQty, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(purchAmountDue, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The bordered panel fills the dialog's content pane in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog to the preferred size of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Save delegates to savePurchase, which also closes the dialog on success.
        savePurchase();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel disposes without inserting, which also releases a modal caller.
        this.dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Public so the caller can set the invoice number before showing the dialog; savePurchase
     * reads it back at save time, including any edits made in the dialog.
     */
    public JTextField invoiceno;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    /**
     * Like the other public fields, this is filled in by the caller but stays editable, and
     * savePurchase takes whatever it holds when Save is pressed.
     */
    public JTextField purchAmountDue;
    public JTextField purchBarcode;
    public JTextField purchID;
    public JTextField purchQty;
    public JTextField purchUnitPrice;
    /**
     * The vendor key as text, bound unchanged into Purchase.Vendor_ID.
     */
    public JTextField vendorID;
    // End of variables declaration//GEN-END:variables
}
