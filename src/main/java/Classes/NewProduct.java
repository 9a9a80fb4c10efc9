/*
 * Records a manufacturer and one of its models in two tables from a two-field form. The
 * constructor builds the form and takes a database connection from Connect. Save runs saveProduct,
 * which first adds the manufacturer name to ProductName only if no row with that name exists, then
 * always adds a ProductModel row linking the model text to that name. After success only the model
 * field is cleared and the manufacturer stays filled, so several models can be entered for one
 * manufacturer in sequence.
 */
package Classes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import static javax.swing.GroupLayout.PREFERRED_SIZE;

/**
 * Creates a product (manufacturer) with one of its models, for the Manufacturer and Model lists of
 * AddProduct1.
 */
public class NewProduct extends JFrame {

    /**
     * Connection set once in the constructor and shared by both inserts in saveProduct.
     */
    private Connection dbconn;
    private Connect msconn;

    public NewProduct() {
        // The form is built first, so it exists even if the connection step fails.
        initComponents();
        this.setTitle("Create New Product");
        // A FileNotFoundException from Connect is only logged; dbconn is then left unset.
        try {
            msconn = new Connect();
            dbconn = msconn.getConnection();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(NewProduct.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void saveProduct() {
        // The INSERT ... SELECT with NOT EXISTS yields one row only when the name is absent and
        // zero rows otherwise, so a repeat name adds nothing. Example: saving manufacturer X with
        // model A, then X with model B, leaves one ProductName row X and ProductModel rows (A, X)
        // and (B, X).
        String sql = "insert into ProductName(Product_Name) select ? where not exists (select 1 from ProductName where Product_Name=?)";
        // ProductModel refers to its manufacturer by the name text, not by a generated key, so the
        // second insert needs no result from the first.
        String sql2 = "insert into ProductModel(ProductModel, Product) values(?, ?)";
        // Both statements are prepared up front and closed together by try-with-resources, even
        // when either execute throws.
        try (PreparedStatement stmt = dbconn.prepareStatement(sql);
             PreparedStatement stmt2 = dbconn.prepareStatement(sql2)) {
            // The same name fills the inserted value and the existence check; binding it twice
            // keeps the two in step.
            stmt.setString(1, productName.getText());
            stmt.setString(2, productName.getText());
            // Runs before the model insert, so the manufacturer name is in ProductName first; for
            // a repeat name it updates zero rows and still counts as success.
            stmt.executeUpdate();
            stmt2.setString(1, productModel.getText());
            stmt2.setString(2, productName.getText());
            // Runs on every save with no existence check, so saving the same model and
            // manufacturer twice attempts a second row.
            stmt2.executeUpdate();
            JOptionPane.showMessageDialog(null, "Product saved.");
            // Only the model is cleared, keeping the manufacturer for the next model.
            productModel.setText("");
        } catch (SQLException sqlex) {
            // If either statement fails, the message is shown and both fields keep their text; a
            // failure in the model insert comes after the manufacturer insert has already
            // executed.
            JOptionPane.showMessageDialog(null, sqlex.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        productName = new JTextField();
        jLabel2 = new JLabel();
        productModel = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing disposes only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 51, 102), 2));

        jLabel1.setText("Manufacturer:");

        jLabel2.setText("Model:");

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
        // Labels sit in a right-aligned column and fields in a second column fixed at 200 pixels;
        // the buttons share the field column, so TRAILING alignment places them flush right under
        // the fields.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(productName, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addComponent(productModel, PREFERRED_SIZE, 200, PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jButton1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton2)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A 20-pixel top margin, then baseline-aligned rows for manufacturer, model and buttons,
        // 18 pixels apart, with spare height taken by the trailing gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(20, 20, 20)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(productName, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(productModel, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The bordered panel fills the content pane in both directions.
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

        // pack gives the frame the layout's preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        saveProduct();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel writes nothing to either table.
        this.dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JTextField productModel;
    private JTextField productName;
    // End of variables declaration//GEN-END:variables
}
