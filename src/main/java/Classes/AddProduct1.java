/*
 * Records a new stock item. The form's fields are inserted as one row into Items1 through a shared
 * JDBC connection, and the same insert is passed as SQL text to a sync handler together with a
 * server name read from serverURL.txt. After a successful insert, a purchase-details dialog may
 * open, prefilled from the form. The no-argument constructor builds the components, opens the
 * connection and fills the category, manufacturer and vendor lists, so it must finish before
 * sendToInventory, setPurchaseDetails or any populate method runs. The drop-down lists are
 * refilled on mouse events by a clear method, which keeps the placeholder entries, followed by a
 * populate method that appends rows.
 */
package Classes;

import com.toedter.calendar.JDateChooser;

import core.LoginSession;
import core.SyncHandlerWH;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import static javax.swing.GroupLayout.PREFERRED_SIZE;

/**
 * All window state lives in fields that the event handlers read directly, and every query, insert
 * and update goes through the single dbconn field.
 */
public class AddProduct1 extends JFrame {
    /**
     * SimpleDateFormat pattern used on each timer tick; the no-argument constructor sets "hh:mm:ss
     * a", which gives 12-hour hours, minutes, seconds and an AM/PM marker.
     */
    private String pattern;
    private Timer timer;
    /**
     * Milliseconds between ticks. javax.swing.Timer also uses the value passed to its constructor
     * as the wait before the first tick.
     */
    private int delay;
    /**
     * Latest clock string written by the timer and stored in the EntryTime column. It stays null
     * until the first tick, about one delay after start, and until then String.valueOf in
     * itemValues turns it into the text "null".
     */
    String EntryTime;
    /**
     * Holds "Default" only until sendToInventory replaces it with the session's name, just before
     * the row values are gathered.
     */
    String UserName ="Default";
    private LoginSession staffSession;
    /**
     * Quantity parsed in sendToInventory and written back as a decimal string, so the stored text
     * can differ from what was typed: "007" is stored as "7".
     */
    int QTY =0;
    /**
     * Compared to the raw quantity text, so only the exact text "0" matches; "00" passes that
     * comparison even though it parses to 0.
     */
    String qtyCom ="0";

    /**
     * Shared by every query, insert and update in this class. Only the no-argument constructor
     * assigns it, so it stays null for frames built with the other constructors.
     */
    private Connection dbconn;
    private Connect msconn;
    /**
     * Two-digit month, two-digit day and four-digit year separated by slashes. The same formatter
     * produces Date_Log, ManDate and ExpDate.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Captured once when the frame is created. It seeds both date choosers and the SysDate text
     * below, so a form left open past midnight still logs its creation day.
     */
    Date now = new Date();
    String SysDate = sdfDate.format(now);
    /**
     * First whitespace-delimited token of serverURL.txt. It stays null if the file is missing, and
     * is passed as it is to the sync handler.
     */
    private String serverName;
    SyncHandlerWH synchWH;


    /**
     * The order of steps matters here. initComponents must run first because the icon, title,
     * date-chooser and populate calls all act on components it creates. The connection must be
     * open before the three populate calls, since they query through dbconn.
     */
    public AddProduct1() {
        try {
            initComponents();
            // Icons are loaded from relative paths, so they resolve against the working directory
            // the program is started from.
            this.CreatCat.setIcon(new ImageIcon("images/CreateCat.png"));
            this.CreatProduct.setIcon(new ImageIcon("images/CreateProduct.png"));
            this.jButton6.setIcon(new ImageIcon("images/close.png"));
            setIconImage(new ImageIcon("images/invex.png").getImage());
            this.setTitle("InveX");
             // Opens the connection that every later database call in this frame reuses.
             msconn = new Connect();
        dbconn = msconn.getConnection();

          // Fixed screen position of 400 px from the left edge and 5 px from the top, set before
          // the window is shown.
          this.setLocation(400, 5);
          pattern = "hh:mm:ss a";
          delay = 1000; // in milliseconds
          // createTimer only builds the timer from pattern and delay, so both fields must already
          // be set here; start begins the ticks.
          createTimer();
          timer.start(); // update the timer every second
          // Both choosers start at the creation instant held in now; the user may change them
          // before sending.
          mngDate.setDate(now);
          expDate.setDate(now);
          // Initial fill of the category, manufacturer and vendor lists; each populate method
          // appends after the placeholder entries set in initComponents.
          PupolateCat();
          PupolateUnit();
          PupolateVendor();
          try {
            // Scanner.next returns only the first token, so anything after the first space or line
            // break in the file is ignored.
            Scanner inFile1 = new Scanner(new FileReader("serverURL.txt"));
            serverName = inFile1.next();
            inFile1.close();
        } catch (FileNotFoundException ex) {
            // A missing file is only logged, under the logger name of the Store class.
            // Construction continues with serverName left null.
            Logger.getLogger(Store.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The sync handler and the login session are created last; sendToInventory needs both.
        synchWH = new SyncHandlerWH();
        staffSession = new LoginSession();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(AddProduct1.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     *  Construct a timer with a supplied pattern.
     *  Update interval defaults to every second.
     */
    public AddProduct1(String pattern) {
        // Sets up only the clock. No components are built and no connection is opened, so the form
        // methods have nothing to act on in a frame made this way.
        this.pattern = pattern;
        // use default sampling of seconds
        this.delay = 1000; // in milliseconds
        createTimer();
        timer.start(); // update the timer every second
    }

    /**
     * Same as the pattern-only constructor, but with a caller-chosen tick interval in
     * milliseconds; again no components or connection are created.
     */
    public AddProduct1(String pattern, int delay) {
        this.pattern = pattern;
        this.delay = delay; // in milliseconds
        createTimer();
        timer.start(); // update the timer every delay milliseconds
    }

    /** handles formatting of timer value on each timer tick **/
    private void createTimer() {
      // The listener runs on the Swing event thread. It builds a fresh SimpleDateFormat from the
      // current pattern on every tick and overwrites EntryTime with the formatted current time.
      timer = new javax.swing.Timer(delay, new ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
          EntryTime = new SimpleDateFormat(pattern).format(new Date());
        }//end of action performed method

      });
    }//end of create timer() method

    /**
     * Every close path goes through this override: the Cancel button, the close button and
     * DISPOSE_ON_CLOSE, which calls dispose.
     */
    @Override
    public void dispose() {
        // Stopping the timer first prevents further ticks from writing EntryTime after the window
        // is gone.
        timer.stop();
        super.dispose();
    }

    /**
     * Wraps a database string so a combo box shows it through toString.
     * String.valueOf(getSelectedItem()) elsewhere gets the label back. An entry of this type is
     * never the same object as the literal "Select", so the == "Select" tests are true only for
     * the placeholder.
     */
    class TypeEntry {
	private String label;
 
	public TypeEntry(String label) {
		this.label  = label;
	}
        @Override
	public String toString() {
            return label;
    	}
    }

    /**
     * Appends every Category name, trimmed, to the category list. Callers clear the list first,
     * otherwise repeated calls pile up duplicates. A SQL error is printed to standard output, and
     * the list keeps whatever rows were added before it.
     */
    public void PupolateCat(){
         String sql = "select Cat_Name from Category";

        // try-with-resources closes the statement, and under JDBC closing a statement also closes
        // its open ResultSet.
        try (Statement stmt = dbconn.createStatement()) {
              ResultSet rs = stmt.executeQuery(sql);
           while(rs.next()){
               jComboBox3.addItem(new TypeEntry(rs.getString(1).trim()));
           }

        } catch (SQLException sqlex) {
        System.out.println(sqlex.toString());
    }

    }

    /**
     * Loads the models that belong to the currently selected manufacturer into the model list. The
     * parameter is the displayed text of that selection, so while the manufacturer list still
     * shows the placeholder, the query runs with the text "Select".
     */
    public void PupolateModel() {
         String sql = "select ProductModel from ProductModel where Product=?";

        try (PreparedStatement stmt = dbconn.prepareStatement(sql)) {
              stmt.setString(1, String.valueOf(jComboBox2.getSelectedItem()));
              ResultSet rs = stmt.executeQuery();
           while(rs.next()){
               jComboBox1.addItem(new TypeEntry(rs.getString(1).trim()));
           }

        } catch (SQLException sqlex) {
        System.out.println(sqlex.toString());
    }

    }

     /**
      * Fills the list labelled "Manufacturer:" from the ProductName table. Its selection is stored
      * as Product_Name and is also the filter PupolateModel uses.
      */
     public void PupolateUnit(){
         String sql = "select Product_Name from ProductName";

        try (Statement stmt = dbconn.createStatement()) {
              ResultSet rs = stmt.executeQuery(sql);
           while(rs.next()){
               jComboBox2.addItem(new TypeEntry(rs.getString(1).trim()));
           }

        } catch (SQLException sqlex) {
        System.out.println(sqlex.toString());
    }

    }

    /**
     * Vendor names are added untrimmed, so the selected text matches CompanyName exactly when
     * setPurchaseDetails looks up the vendor ID.
     */
    public void PupolateVendor() {
        String sql = "select CompanyName from Vendor";

        try (Statement stmt = dbconn.createStatement()) {
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                vendor.addItem(new TypeEntry(rs.getString(1)));

            }

        } catch (SQLException sqlex) {
            System.out.println(sqlex.toString());
        }

    }

    /**
     * Always removes index 1 until only index 0, the "Select" placeholder, is left. With five
     * entries that is four removals; with one entry or an empty list the loop does not run.
     */
    public void clearDropDown(){
          while(jComboBox3.getItemCount() > 1){
              jComboBox3.removeItemAt(1);
          }
        
    }

    // keeps the "Select" and "Add New" entries
    public void clearDropDown3() {
        // After a reload that added six vendors the list holds eight entries, and this loop makes
        // six removals to return to the two fixed ones.
        while (vendor.getItemCount() > 2) {
            vendor.removeItemAt(2);
        }

    }


    /**
     * Same trimming for the manufacturer list: everything after the index-0 placeholder is removed
     * before PupolateUnit refills it.
     */
    public void clearDropDown2(){
          while(jComboBox2.getItemCount() > 1){
              jComboBox2.removeItemAt(1);
          }

    }

    /**
     * Same trimming for the model list, done before PupolateModel reloads it for the current
     * manufacturer.
     */
    public void clearModelDropDown(){
          while(jComboBox1.getItemCount() > 1){
              jComboBox1.removeItemAt(1);
          }

    }
    
     /**
      * Validates the form and inserts one Items1 row. If the vendor list still shows the
      * placeholder, the user must confirm saving without a vendor; otherwise a second branch with
      * a stricter quantity check runs. On a one-row insert, the SQL text goes to the sync handler,
      * a success message is shown and setPurchaseDetails may open the purchase dialog.
      */
     public void sendToInventory(){
        // The name is read at send time, replacing "Default" before itemValues copies it into the
        // row.
        UserName = staffSession.getName();
      
            try {
                // Empty or non-integer text, such as "" or "4.5", fails to parse. The user gets a
                // warning and nothing is saved.
                QTY = Integer.parseInt(jTextField4.getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(null,"Please enter quantity.", "Warning", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // == compares object identity. It holds only while the placeholder literal from the
            // vendor model is selected, so a real vendor entry, or "Add New", goes to the second
            // branch.
            if (vendor.getSelectedItem() == "Select") {
                JOptionPane.showMessageDialog(null, "No Vendor is selected for this product.", "Warning", JOptionPane.WARNING_MESSAGE);
                // Only YES leads to the insert. No, Cancel or closing the dialog fall to the
                // default case, and the method returns with nothing saved.
                int confirm = JOptionPane.showConfirmDialog(null, "No Vendor is selected for this product. will you like to continue without vendor?");
                switch (confirm) {
                    case JOptionPane.YES_OPTION:

            // The item ID must be at least two characters long. A shorter ID skips the insert with
            // no message on both branches.
            if (jTextField1.getText().length() > 1) {
                // The body is empty, so on this branch a quantity of "0" is accepted and inserted.
                if (jTextField4.getText().equalsIgnoreCase(qtyCom)) {
                }
                // An invoice number is required before any row is written.
                if (invoice.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please Enter an Invoice Number...", "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // Values are captured once, so the executed insert and the text sent for syncing
                // carry the same 20 values.
                String[] values = itemValues();
                String SQL = itemInsertSql(values);
                try {
                    try (PreparedStatement stmt = prepareItemInsert(values)) {
                        int result = stmt.executeUpdate();

                        // The sync call and the follow-up only run when the insert reports exactly
                        // one affected row.
                        if (result == 1) {
                            // The sync handler receives the literal SQL text built by
                            // itemInsertSql, not the prepared statement, together with serverName.
                            synchWH.sync(serverName, SQL);
                                    JOptionPane.showMessageDialog(null, "Item sent to inventory successfully.");

                                 if (Integer.parseInt(jTextField4.getText()) == 0) {
                            }
                            // On this branch the purchase dialog opens only for a positive
                            // quantity; a quantity of 0 or -3 is inserted without it.
                            if (Integer.parseInt(jTextField4.getText()) > 0) {
                                setPurchaseDetails();
                            }
                           
                        }
                    }
                } catch (SQLException sqlex) {
                    // Any SQLException, not only a duplicate key, is shown under this title; no
                    // row is written and no sync happens.
                    JOptionPane.showMessageDialog(null, sqlex.getMessage(), "Duplicate Record Not Allow", JOptionPane.WARNING_MESSAGE);

                }
            }
               break;

                    default:
                break;
                }
                // Returning here ensures the vendor-selected branch below never also runs for a
                // placeholder vendor, whatever the dialog answer.
                return;
            }if (jTextField1.getText().length() > 1) {
                // The quantity field starts as "0", so an untouched field gets this warning
                // instead of an insert.
                if (jTextField4.getText().equalsIgnoreCase(qtyCom)) {
                     JOptionPane.showMessageDialog(null,"Please enter quantity.", "Warning", JOptionPane.WARNING_MESSAGE);
                } else {
                    // Same invoice requirement as the no-vendor branch; returning here leaves the
                    // form unchanged.
                    if (invoice.getText().isEmpty()) {
                        JOptionPane.showMessageDialog(null,"Please Enter an Invoice Number...", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
            String[] values = itemValues();
            String SQL = itemInsertSql(values);
       try{
           try (PreparedStatement stmt = prepareItemInsert(values)) {
               int result = stmt.executeUpdate();
               
               if (result == 1) {
               synchWH.sync(serverName, SQL);
                   JOptionPane.showMessageDialog(null, "Item sent to inventory successfully.");
                   // Here the purchase dialog opens after every successful insert. A negative
                   // quantity therefore reaches it, giving a negative amount due.
                   setPurchaseDetails();
                  
                               }
               }
        }catch (SQLException sqlex) {
                // SQL failures are reported the same way as on the no-vendor branch, and nothing
                // is synced.
                JOptionPane.showMessageDialog(null,sqlex.getMessage(), "Duplicate Record Not Allow", JOptionPane.WARNING_MESSAGE);

}
                }
       }
       
     }
     

     
     /**
      * The order of these 20 columns must match itemValues index by index, because both builders
      * pair them only by position.
      */
     private static final String ITEM_INSERT_COLUMNS = "insert into Items1(Bar_Code,Serial_Number,Item_Name,Product_Name,Product_Model,Cat_Name,Item_Desc,Usage,Quantity,UnitCost,Tax,UnitPrice,Date_Log,EntryTime,UserName,Reorder_Level,Vat_5,Vendor,ManDate,ExpDate)";

     /**
      * Reads the form into the 20 column values at call time. Index 1, Serial_Number, is always an
      * empty string. Product_Name comes from the manufacturer list and Product_Model from the
      * model list. Reorder_Level comes from the reorder point field, and Vat_5 from the VAT field.
      */
     private String[] itemValues() {
         return new String[] {
             jTextField1.getText(), "", jTextField3.getText(), String.valueOf(jComboBox2.getSelectedItem()), String.valueOf(jComboBox1.getSelectedItem()),
             String.valueOf(jComboBox3.getSelectedItem()), jTextField5.getText(), String.valueOf(jComboBox4.getSelectedItem()), String.valueOf(QTY), unitcost.getText(),
             tax.getText(), unitprice.getText(), SysDate, String.valueOf(EntryTime), String.valueOf(UserName), jTextField10.getText(), VAT.getText(), String.valueOf(vendor.getSelectedItem()),
             sdfDate.format(mngDate.getDate()), sdfDate.format(expDate.getDate())
         };
     }

     /**
      * Builds the insert as literal SQL text for the sync handler; this method executes nothing.
      * Every value, numeric columns included, is wrapped in single quotes, and embedded quotes are
      * doubled: Men's Shoes becomes 'Men''s Shoes'.
      */
     private static String itemInsertSql(String[] values) {
         StringBuilder sb = new StringBuilder(ITEM_INSERT_COLUMNS).append("VALUES(");
         for (int i = 0; i < values.length; i++) {
             if (i > 0) {
                 sb.append(',');
             }
             // Doubling the quote keeps an apostrophe inside the value from ending the string
             // literal early.
             sb.append('\'').append(values[i].replace("'", "''")).append('\'');
         }
         return sb.append(')').toString();
     }

     /**
      * Builds the same insert with one ? per value and binds each value as a string at positions 1
      * through 20. The caller owns the returned statement and closes it with try-with-resources.
      */
     private PreparedStatement prepareItemInsert(String[] values) throws SQLException {
         StringBuilder sb = new StringBuilder(ITEM_INSERT_COLUMNS).append("VALUES(");
         for (int i = 0; i < values.length; i++) {
             // For three values the loop yields "?,?,?"; the first placeholder gets no leading
             // comma.
             sb.append(i > 0 ? ",?" : "?");
         }
         PreparedStatement stmt = dbconn.prepareStatement(sb.append(')').toString());
         for (int i = 0; i < values.length; i++) {
             stmt.setString(i + 1, values[i]);
         }
         return stmt;
     }

     /**
      * Computes landed and marked-up selling prices from three fields and writes them to the row
      * whose Bar_Code equals the item ID. Example: unit cost 100, unit price 20 and tax field 2
      * give Tmath 6, landing 126, a rate-adjusted price of 252, VAT 12.6 and a total of 264.6. The
      * 10% selling price is then about 291.06 and the 100% one about 529.2.
      */
     public void TScore(){
            // Double.parseDouble throws NumberFormatException for empty or non-numeric text, and
            // nothing in this method catches it, so the update is skipped.
            double Cost_US =  Double.parseDouble(unitcost.getText()) ;  //Cost_US
            // The unit price field is read as the freight amount added to the landing price.
            double frieght =  Double.parseDouble(unitprice.getText()); //frieght
            // The tax field is used as a multiplier on the landing price, not as a percentage.
            double  Rate = Double.parseDouble(tax.getText());

            // This local tax, and the local VAT below, shadow the text-field fields with the same
            // names. From here on, tax is the constant 6.0, and the Tax column receives Tmath
            // rather than the field's text.
            double tax =6.0;
            double Percent =100;
            // 6.0 / 100 gives 0.06, so Tmath is 6% of the unit cost.
            double tot = tax/Percent;
            double Tmath = Cost_US * tot;
            // Landing price is the unit cost plus freight plus that 6%; for example 100 + 20 + 6 =
            // 126.
            double Landing_P =  Cost_US +  frieght + Tmath; //Cost_US +  frieght + Tmath

            double NijaLPrice = Landing_P * Rate;
            // VAT is a flat 5% of the rate-adjusted price, added to give the total landing price.
            double VAT = NijaLPrice * 0.05;
             double TotalLPrice = NijaLPrice + VAT;
            // Each markup is a fixed fraction of the total, from 0.1 to 1.0 in steps of one tenth.
            double tenPercent = TotalLPrice * 0.1;
            double twentyPercent = TotalLPrice * 0.2;
             double thirtyPercent = TotalLPrice * 0.3;
             double fortyPercent = TotalLPrice * 0.4;
             double fiftyPercent = TotalLPrice * 0.5;
             double sistyPercent = TotalLPrice * 0.6;
              double seventyPercent = TotalLPrice * 0.7;
             double eightyPercent = TotalLPrice * 0.8;
              double nintyPercent = TotalLPrice * 0.9;
             double hundredPercent = TotalLPrice * 1;
             
            // Each selling price is the total times (1 + markup), so the 100% price is double the
            // total.
            double tenPercentSelling = TotalLPrice + tenPercent;
             double twentyPercentSelling = TotalLPrice + twentyPercent;
              double thirtyPercentSelling = TotalLPrice + thirtyPercent;
               double fortyPercentSelling = TotalLPrice + fortyPercent;
               double fiftyPercentSelling = TotalLPrice + fiftyPercent;
                double sistyPercentSelling = TotalLPrice + sistyPercent;
                 double seventyPercentSelling = TotalLPrice + seventyPercent;
                double eightyPercentSelling = TotalLPrice + eightyPercent;
                 double nintyPercentSelling = TotalLPrice + nintyPercent;
                 double hundredPercentSelling = TotalLPrice + hundredPercent;
     // Debug output to standard output of the 10% price, the constant 6.0, and the 70% and 100%
     // prices.
     System.out.println(tenPercentSelling);
        System.out.println(tax);
      System.out.println(seventyPercentSelling);
       System.out.println(hundredPercentSelling);
            // The computed doubles are concatenated into the text as Double.toString values, so
            // floating-point tails can appear. Only the bar code is bound as a parameter.
            String sql ="UPDATE Items1 SET Tax='"+Double.toString(Tmath)+"',Landing_Price_Dollar='"+Double.toString(Landing_P)+"',"+
            "Landing_Price_Naira='"+Double.toString(NijaLPrice)+"',Vat_5='"+Double.toString(VAT)+"',Total_Landing_Price='"+Double.toString(TotalLPrice)+"',"+
           "Selling_Price_10='"+Double.toString(tenPercentSelling)+"',"+
            "Selling_Price_20='"+Double.toString(twentyPercentSelling)+"',"+
            "Selling_Price_30='"+Double.toString(thirtyPercentSelling)+"',"+
            "Selling_Price_40='"+Double.toString(fortyPercentSelling)+"',"+
            "Selling_Price_50='"+Double.toString(fiftyPercentSelling)+"',"+
            "Selling_Price_60='"+Double.toString(sistyPercentSelling)+"',"+
            "Selling_Price_70='"+Double.toString(seventyPercentSelling)+"',"+
            "Selling_Price_80='"+Double.toString(eightyPercentSelling)+"',"+
            "Selling_Price_90='"+Double.toString(nintyPercentSelling)+"',"+
            "Selling_Price_100='"+Double.toString(hundredPercentSelling)+"'"+
            "WHERE Bar_Code=?";
         try {
                   try (PreparedStatement stmt = dbconn.prepareStatement(sql)) {
                       stmt.setString(1, jTextField1.getText());
                       stmt.executeUpdate();
        }}catch (SQLException e) {
            // Update failures are shown to the user; there is no retry and no sync for this
            // update.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
        }
          
 }   
    
    /**
     * Builds every component and nests the GroupLayouts. jPanel1 is the outer bordered panel
     * holding the jPanel2 title bar above jPanel3, and jPanel3 holds the form rows plus jPanel4
     * with the pricing and date fields. The combo box fields are raw JComboBox types, which is why
     * setting their models is unchecked.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jButton6 = new JButton();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextField3 = new JTextField();
        jComboBox1 = new JComboBox<>();
        jLabel6 = new JLabel();
        jComboBox2 = new JComboBox<>();
        jLabel7 = new JLabel();
        jTextField4 = new JTextField();
        jLabel8 = new JLabel();
        jTextField5 = new JTextField();
        jLabel9 = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        CreatCat = new JLabel();
        jLabel11 = new JLabel();
        jLabel5 = new JLabel();
        invoice = new JTextField();
        jLabel12 = new JLabel();
        jComboBox3 = new JComboBox<>();
        jComboBox4 = new JComboBox<>();
        jPanel4 = new JPanel();
        unitcost = new JTextField();
        unitprice = new JTextField();
        jLabel10 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        tax = new JTextField();
        jLabel15 = new JLabel();
        jTextField10 = new JTextField();
        jLabel16 = new JLabel();
        VAT = new JTextField();
        jLabel17 = new JLabel();
        minimumLevel = new JTextField();
        jLabel18 = new JLabel();
        mngDate = new JDateChooser();
        expDate = new JDateChooser();
        jLabel21 = new JLabel();
        CreatProduct = new JLabel();
        vendor = new JComboBox<>();
        jButton4 = new JButton();

        // Undecorated means there is no native title bar, so jPanel2's drag listeners move the
        // window and jButton6 closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 51, 102), 2));
        jPanel1.setForeground(new java.awt.Color(102, 0, 0));

        jPanel2.setBackground(new java.awt.Color(0, 51, 102));
        jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // mouseMoved records where the pointer sits, and mouseDragged moves the frame by that
        // offset; the two depend on each other.
        jPanel2.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                jPanel2MouseDragged(evt);
            }
            public void mouseMoved(MouseEvent evt) {
                jPanel2MouseMoved(evt);
            }
        });

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Add New Product Information");

        // The close button's icon is set in the constructor, after this method returns.
        jButton6.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The title label sits at the left; a stretchable gap pushes the 35 px close button to the
        // right edge.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton6, PREFERRED_SIZE, 35, PREFERRED_SIZE)
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jButton6, PREFERRED_SIZE, 20, PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new java.awt.Color(0, 51, 102), new java.awt.Color(0, 51, 102)));

        jLabel2.setText("Item ID:");

        // Pressing Enter in the item ID moves focus to the item name; the quantity and description
        // fields continue this focus chain.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jLabel3.setText("Vendor:");

        jLabel4.setText("Item Name:");

        // Each lookup list starts with a "Select" placeholder at index 0, which the clear methods
        // keep and the == "Select" tests detect.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Select" }));
        // Hovering over the model list reloads it through jComboBox1MouseEntered while the
        // placeholder is still selected.
        jComboBox1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jComboBox1MouseEntered(evt);
            }
        });

        jLabel6.setText("Manufacturer:");

        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Select" }));
        // The manufacturer list reloads on every click, and on hover while the placeholder is
        // selected.
        jComboBox2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jComboBox2MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jComboBox2MouseEntered(evt);
            }
        });

        jLabel7.setText("    Quantity:");

        // The quantity starts as "0", which equals qtyCom, so the vendor-selected branch warns
        // until it is changed.
        jTextField4.setText("0");
        jTextField4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField4ActionPerformed(evt);
            }
        });
        jTextField4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextField4KeyReleased(evt);
            }
        });

        jLabel8.setText("Description:");

        jTextField5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField5ActionPerformed(evt);
            }
        });
        jTextField5.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextField5KeyReleased(evt);
            }
        });

        jLabel9.setText("        Usage:");

        // The send button runs sendToInventory through jButton1ActionPerformed.
        jButton1.setText("Send to invantory");
        jButton1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Refresh clears only some fields; see jButton2ActionPerformed.
        jButton2.setText("Refresh");
        jButton2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText("Cancel");
        jButton3.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The category icon label opens a window for creating a category.
        CreatCat.setCursor(new Cursor(Cursor.HAND_CURSOR));
        CreatCat.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                CreatCatMouseClicked(evt);
            }
        });

        jLabel11.setText("          Model:");

        jLabel5.setText("Invoice No.:");

        jLabel12.setText("Category:");

        jComboBox3.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Select" }));
        // The category list reloads on every click, and on hover while the placeholder is
        // selected.
        jComboBox3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jComboBox3MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jComboBox3MouseEntered(evt);
            }
        });

        // Usage has three fixed choices and no placeholder, so a value is always stored in the
        // Usage column.
        jComboBox4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Sales", "Office Use", "Promo" }));
        jComboBox4.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jComboBox4MouseEntered(evt);
            }
        });

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 51, 102), 2));

        // Unit cost and tax default to "0", so an untouched unit cost gives an amount due of 0.0
        // in setPurchaseDetails.
        unitcost.setText("0");

        jLabel10.setText("Unit Cost:");

        jLabel13.setText("Unit Price:");

        jLabel14.setText("Tax:");

        tax.setText("0");

        jLabel15.setText("Reorder Point:");

        // The reorder point defaults to 5 and is stored as Reorder_Level.
        jTextField10.setText("5");

        jLabel16.setText("VAT:");

        jLabel17.setText("Min. Level:");

        // The minimum level defaults to 2.
        minimumLevel.setText("2");

        jLabel18.setText("Manufacture Date:");

        // Both date choosers get mouse-exit handlers whose bodies are empty.
        mngDate.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                mngDateMouseExited(evt);
            }
        });

        expDate.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                expDateMouseExited(evt);
            }
        });

        jLabel21.setText("Expiiry Date:");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Horizontal plan for the pricing panel: a right-aligned column of labels, a column of 138
        // px fields, a second column of labels, then a second column of 138 px fields.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGap(18, 18, 18)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel14)
                        .addComponent(jLabel10)
                        .addComponent(jLabel18)
                        .addComponent(jLabel21))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addComponent(expDate, PREFERRED_SIZE, 138, PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel17))
                        .addGroup(Alignment.LEADING, jPanel4Layout.createSequentialGroup()
                            .addComponent(unitcost, PREFERRED_SIZE, 138, PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jLabel13, PREFERRED_SIZE, 74, PREFERRED_SIZE))
                        .addGroup(Alignment.LEADING, jPanel4Layout.createSequentialGroup()
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(tax, PREFERRED_SIZE, 138, PREFERRED_SIZE)
                                .addComponent(mngDate, PREFERRED_SIZE, 138, PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel15, Alignment.TRAILING)
                                .addComponent(jLabel16, Alignment.TRAILING))))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(unitprice, PREFERRED_SIZE, 138, PREFERRED_SIZE)
                        .addComponent(jTextField10, PREFERRED_SIZE, 138, PREFERRED_SIZE)
                        .addComponent(VAT, PREFERRED_SIZE, 138, PREFERRED_SIZE)
                        .addComponent(minimumLevel, PREFERRED_SIZE, 138, PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical plan places unit cost and unit price on one baseline, tax and VAT on the
        // next, then the reorder point and the two date choosers below.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel18)
                    .addGap(18, 18, 18)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel17)
                        .addComponent(minimumLevel, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(22, 22, 22))
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGap(23, 23, 23)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(unitcost, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                        .addComponent(jLabel10)
                        .addComponent(jLabel13)
                        .addComponent(unitprice, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel14)
                        .addComponent(tax, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                        .addComponent(jLabel16)
                        .addComponent(VAT, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addGap(18, 18, Short.MAX_VALUE)
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel15)
                                .addComponent(jTextField10, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                            .addGap(60, 60, 60))
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addGap(18, 18, 18)
                            .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(jLabel21)
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                    .addComponent(mngDate, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(expDate, PREFERRED_SIZE, -1, PREFERRED_SIZE)))
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );

        // The product icon label opens a window for creating a product.
        CreatProduct.setCursor(new Cursor(Cursor.HAND_CURSOR));
        CreatProduct.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                CreatProductMouseClicked(evt);
            }
        });

        // The vendor list has two fixed leading entries, "Select" and "Add New", which is why
        // clearDropDown3 keeps two items.
        vendor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Select", "Add New" }));
        // Clicking reloads the vendors; choosing an entry fires vendorActionPerformed, which opens
        // vendor creation for "Add New".
        vendor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                vendorMouseClicked(evt);
            }
        });
        vendor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vendorActionPerformed(evt);
            }
        });

        // The Print GRN button needs an invoice number, which jButton4ActionPerformed checks.
        jButton4.setText("Print GRN");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Rows pair item ID with vendor, name with invoice, manufacturer with model, category with
        // description, and quantity with usage. Below them come the pricing panel, the four
        // buttons and the two create icons.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addGap(14, 14, 14)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jLabel4)
                                        .addComponent(jLabel2)))
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(jLabel7))
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                                    .addGap(21, 21, 21)
                                    .addComponent(jLabel12)
                                    .addGap(21, 21, 21))
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(jLabel6, PREFERRED_SIZE, 81, PREFERRED_SIZE)))
                            .addGap(7, 7, 7)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jTextField1, PREFERRED_SIZE, 134, PREFERRED_SIZE)
                                .addComponent(jTextField3, GroupLayout.Alignment.TRAILING, PREFERRED_SIZE, 134, PREFERRED_SIZE)
                                .addComponent(jComboBox2, GroupLayout.Alignment.TRAILING, PREFERRED_SIZE, 134, PREFERRED_SIZE)
                                .addComponent(jTextField4, GroupLayout.Alignment.TRAILING, PREFERRED_SIZE, 134, PREFERRED_SIZE)
                                .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, PREFERRED_SIZE, 134, PREFERRED_SIZE))
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addGap(39, 39, 39)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jLabel8)
                                        .addComponent(jLabel11, PREFERRED_SIZE, 66, PREFERRED_SIZE)
                                        .addComponent(jLabel9, PREFERRED_SIZE, 66, PREFERRED_SIZE))
                                    .addGap(11, 11, 11)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jTextField5)
                                        .addComponent(jComboBox4, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addGap(48, 48, 48)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(jLabel5)
                                        .addComponent(jLabel3))
                                    .addGap(18, 18, 18)
                                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(invoice)
                                        .addComponent(vendor, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(CreatCat, PREFERRED_SIZE, 135, PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(CreatProduct, PREFERRED_SIZE, 135, PREFERRED_SIZE))
                                .addGroup(jPanel3Layout.createSequentialGroup()
                                    .addGap(66, 66, 66)
                                    .addComponent(jButton1)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(jButton2)
                                    .addGap(18, 18, 18)
                                    .addComponent(jButton3)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(jButton4)))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // The vertical order matches the horizontal plan, with an 18 px gap between the form rows.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(20, 20, 20)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(jTextField1, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                        .addComponent(jLabel3)
                        .addComponent(vendor, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(jTextField3, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                        .addComponent(jLabel5)
                        .addComponent(invoice, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel11)
                            .addComponent(jComboBox1, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                        .addComponent(jComboBox2, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jTextField5, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                        .addComponent(jLabel8)
                        .addComponent(jLabel12)
                        .addComponent(jComboBox3, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jTextField4, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                        .addComponent(jLabel7)
                        .addComponent(jLabel9)
                        .addComponent(jComboBox4, PREFERRED_SIZE, -1, PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addComponent(jPanel4, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                    .addGap(27, 27, 27)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2)
                        .addComponent(jButton3)
                        .addComponent(jButton4))
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(CreatCat, PREFERRED_SIZE, 35, PREFERRED_SIZE)
                        .addComponent(CreatProduct, PREFERRED_SIZE, 35, PREFERRED_SIZE))
                    .addContainerGap())
        );

        // The title bar spans the full width above the form panel, which fills the rest of the
        // frame.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jPanel2, PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, PREFERRED_SIZE)
        );

        // pack sizes the frame to its components' preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Set by setPurchaseDetails; it is reset to an empty string on each call before the lookup.
     */
    String VendorID="";
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The button has no other behaviour; all validation lives in sendToInventory.
        sendToInventory();

    }//GEN-LAST:event_jButton1ActionPerformed
    
    /**
     * Looks up the selected vendor's ID, computes the amount due as unit cost times quantity, and
     * opens a PurchaseHistory window with these values and the form's fields filled in. It is
     * called only after a successful insert.
     */
    public void setPurchaseDetails(){
        String sql = "select Vendor_ID from Vendor WHERE CompanyName=?";
        VendorID = "";

        try (PreparedStatement stmt = dbconn.prepareStatement(sql)) {
              stmt.setString(1, String.valueOf(vendor.getSelectedItem()));
              ResultSet rs = stmt.executeQuery();
           // If several vendors share the name, the last row read wins. If none match, as for
           // "Select" or "Add New", VendorID stays empty.
           while(rs.next()){
                VendorID = rs.getString(1);
           }
        } catch (SQLException sqlex) {
        System.out.println(sqlex.toString());
    }
        // Example: unit cost 12.5 and quantity 4 give 50.0. Non-numeric text throws
        // NumberFormatException here, before the window is created.
        double AmountDue = Double.parseDouble(unitcost.getText())*Double.parseDouble(jTextField4.getText());
       PurchaseHistory ph = new PurchaseHistory(this, true);
         ph.purchBarcode.setText(jTextField1.getText());
         ph.purchUnitPrice.setText(unitcost.getText());
         ph.purchQty.setText(jTextField4.getText());
         ph.vendorID.setText(VendorID);  
         ph.purchAmountDue.setText(Double.toString(AmountDue));
         // The purchase ID is "PCH" followed by the current time in milliseconds, so two purchases
         // made in the same millisecond would share one.
         ph.purchID.setText("PCH"+System.currentTimeMillis());
         ph.invoiceno.setText(invoice.getText());
        // The window is shown only after every field has been filled.
        ph.setVisible(true);
        

}
    
    /**
     * Cancel closes through the overridden dispose, which also stops the timer.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
          this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Resets the item ID, name, quantity, unit cost, unit price and description, and selects the
     * placeholder in the model and manufacturer lists. setSelectedItem matches the placeholder by
     * equals. Category, vendor, invoice, tax, VAT, reorder point and dates keep their values.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        jTextField1.setText("");
      jTextField3.setText("");
      jComboBox1.setSelectedItem("Select");
     jComboBox2.setSelectedItem("Select");
      jTextField4.setText("0");
      // The description is reset to "0", not to an empty string.
      jTextField5.setText("0");
       unitcost.setText("0");
       unitprice.setText("");
         jTextField1.requestFocusInWindow();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * The category window is centred on the screen; a new category appears here at the next reload
     * of the category list.
     */
    private void CreatCatMouseClicked(MouseEvent evt) {//GEN-FIRST:event_CreatCatMouseClicked
        CreateNewCat NC = new CreateNewCat();
            NC.setVisible(true);
            NC.setLocationRelativeTo(null);
    }//GEN-LAST:event_CreatCatMouseClicked

    private void jComboBox1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jComboBox1MouseEntered
// Reloading only while the placeholder is selected means hovering does not wipe a model the user
// already chose.
if(jComboBox1.getSelectedItem()=="Select"){
 clearModelDropDown();
          PupolateModel();
          
}    }//GEN-LAST:event_jComboBox1MouseEntered

    private void jComboBox2MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jComboBox2MouseEntered
// The same placeholder guard protects the manufacturer list when the pointer enters it.
if(jComboBox2.getSelectedItem()=="Select"){
 clearDropDown2();
          PupolateUnit();
          
}
    }//GEN-LAST:event_jComboBox2MouseEntered

    /**
     * Both key-release handlers have empty bodies.
     */
    private void jTextField5KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextField5KeyReleased

    }//GEN-LAST:event_jTextField5KeyReleased

    private void jTextField4KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextField4KeyReleased
        
    }//GEN-LAST:event_jTextField4KeyReleased

    private void jTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
           jTextField3.requestFocusInWindow();
    }//GEN-LAST:event_jTextField1ActionPerformed

    /**
     * Enter in the quantity field moves focus to the description.
     */
    private void jTextField4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField4ActionPerformed
            jTextField5.requestFocusInWindow();
    }//GEN-LAST:event_jTextField4ActionPerformed

    private void jTextField5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextField5ActionPerformed
           // Enter in the description moves focus to the send button, ending the focus chain.
           jButton1.requestFocusInWindow();
    }//GEN-LAST:event_jTextField5ActionPerformed

    private void jComboBox3MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jComboBox3MouseEntered
// The category list reloads on hover only while its placeholder is selected.
if(jComboBox3.getSelectedItem()=="Select"){
 clearDropDown();
          PupolateCat();
          
}
    }//GEN-LAST:event_jComboBox3MouseEntered

    private void jComboBox4MouseEntered(MouseEvent evt) {//GEN-FIRST:event_jComboBox4MouseEntered
       
    }//GEN-LAST:event_jComboBox4MouseEntered

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // The close button closes through the overridden dispose, like Cancel.
        this.dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void CreatProductMouseClicked(MouseEvent evt) {//GEN-FIRST:event_CreatProductMouseClicked
          // The product window is centred on the screen.
          NewProduct NP = new NewProduct();
            NP.setVisible(true);
            NP.setLocationRelativeTo(null);
    }//GEN-LAST:event_CreatProductMouseClicked

    private void jComboBox2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jComboBox2MouseClicked
    // Unlike hover, a click always clears and reloads the manufacturer list, whatever is selected.
    clearDropDown2();
          PupolateUnit();
          

    }//GEN-LAST:event_jComboBox2MouseClicked

    private void jComboBox3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jComboBox3MouseClicked
clearDropDown();
          PupolateCat();
    }//GEN-LAST:event_jComboBox3MouseClicked

    private void vendorMouseClicked(MouseEvent evt) {//GEN-FIRST:event_vendorMouseClicked
        // Clearing down to the two fixed entries before reloading keeps the vendor names from
        // appearing twice.
        clearDropDown3();
        PupolateVendor();
    }//GEN-LAST:event_vendorMouseClicked

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // The grouped receipt is keyed only by invoice number, so an empty one is refused.
        if (invoice.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please Enter an Invoice Number...", "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
        }
        // A PrintGRN is created and handed the invoice text; the button does nothing more itself.
        PrintGRN grn = new PrintGRN();
        grn.PopulatePurchaseInvoiceDetail2(invoice.getText());
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jPanel2MouseMoved(MouseEvent evt) {//GEN-FIRST:event_jPanel2MouseMoved
         // getMousePosition is relative to jPanel1, which fills the frame from its origin, so this
         // is the pointer's offset inside the frame. It is null when the pointer is not over
         // jPanel1.
         pml = jPanel1.getMousePosition();
    }//GEN-LAST:event_jPanel2MouseMoved

    private void jPanel2MouseDragged(MouseEvent evt) {//GEN-FIRST:event_jPanel2MouseDragged
    // Every drag event repositions the frame using the offset saved by the last mouse move.
    moveWindow(evt);
    }//GEN-LAST:event_jPanel2MouseDragged

    private void vendorActionPerformed(ActionEvent evt) { //GEN-FIRST:event_vendorActionPerformed
        // Identity comparison with the "Add New" literal from the vendor model; loaded vendors
        // never match it.
        if(vendor.getSelectedItem() =="Add New"){
                        CreateNewVendor nr = new CreateNewVendor();
            nr.setVisible(true);
      // The vendor window is placed relative to the vendor list. The list still shows "Add New"
      // until it is clicked and reloaded.
      nr.setLocationRelativeTo(vendor);
        }        
    }//GEN-LAST:event_vendorActionPerformed

    private void mngDateMouseExited(MouseEvent evt) {//GEN-FIRST:event_mngDateMouseExited
       
            }//GEN-LAST:event_mngDateMouseExited

    private void expDateMouseExited(MouseEvent evt) {//GEN-FIRST:event_expDateMouseExited
        
    }//GEN-LAST:event_expDateMouseExited
    /**
     * Gate checked by moveWindow; dragging moves the frame only while it is true.
     */
    boolean MOVE_ENABLED = true;
       /**
        * Last pointer offset recorded by jPanel2MouseMoved and read by moveWindow.
        */
       Point pml = new Point();
    
    private JLabel CreatCat;
    private JLabel CreatProduct;
    private JTextField VAT;
    private JDateChooser expDate;
    private JTextField invoice;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    /**
     * The list fields are raw JComboBox types, so items of any type, TypeEntry included, can be
     * added without casts.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    /**
     * The item ID field doubles as the Bar_Code value, both for the insert and for TScore's WHERE
     * clause.
     */
    public JTextField jTextField1;
    private JTextField jTextField10;
    private JTextField jTextField3;
    /**
     * The quantity text is read three ways: parsed into QTY, compared with qtyCom, and parsed
     * again for the amount due.
     */
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField minimumLevel;
    private JDateChooser mngDate;
    private JTextField tax;
    private JTextField unitcost;
    private JTextField unitprice;
    private JComboBox vendor;
    // End of variables declaration//GEN-END:variables
    private void moveWindow(MouseEvent evt) {
            // Example: a saved offset of (120, 10) and a pointer at screen (620, 210) put the
            // frame at (500, 200), keeping the grabbed point under the pointer. The empty catch
            // swallows any exception, including a null offset, so the frame simply stays put.
            try {
            if (MOVE_ENABLED) {
                setLocation((evt.getXOnScreen() - pml.x), (evt.getYOnScreen() - pml.y));
            }
        } catch (Exception e) {
        }
}
    /**
     * Standalone entry point: applies the look and feel, then opens this form.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Nimbus is applied only if it is installed; otherwise the default look and feel
            // stays, and the loop simply finds no match.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged, and the frame still opens with the default
            // look and feel.
            java.util.logging.Logger.getLogger(AddProduct1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(AddProduct1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(AddProduct1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(AddProduct1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is built and shown on the Swing event thread through invokeLater, so
                // the constructor's component and database work happens there.
                new AddProduct1().setVisible(true);
            }
        });
    }

    
}
