/*
 * Opens the category, product and vendor creation screens from AddProduct1 as a user would, by
 * clicking a component or choosing Add New in the vendor box. It finds the new window among the
 * showing windows, fills it and saves it, then checks that the new entry appears in the form's
 * list once the list is reloaded. The items, mouse and select helpers are taken from
 * AddProduct1Test.
 */
package Classes;

import static Classes.AddProduct1Test.items;
import static Classes.AddProduct1Test.mouse;
import static Classes.AddProduct1Test.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Running.clickThrough;
import static standin.Running.field;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.Running;

/** The screens that AddProduct1 opens, each opened the way a user opens it. */
class ScreensTest {

    private AddProduct1 form;

    /**
     * Returns the first showing window of the type, skipping ones disposed or hidden by earlier
     * tests, and throws AssertionError when none is showing. If two are showing, the one
     * Window.getWindows lists first wins.
     */
    private <T extends Window> T opened(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /**
     * This class has no BeforeAll, so each test calls Running.standIns() here to make sure the
     * servers are up before the form connects.
     */
    private void open() throws Exception {
        Running.standIns();
        SwingUtilities.invokeAndWait(() -> form = new AddProduct1());
    }

    /**
     * Clicking CreatCat should open CreateNewCat; after saving, a click on the category box must
     * reload it with the new name.
     */
    @Test
    void newCategoryShowsInTheCategoryList() throws Exception {
        open();
        mouse(field(form, "CreatCat"), MouseEvent.MOUSE_CLICKED);
        CreateNewCat screen = opened(CreateNewCat.class);
        ((JTextField) field(screen, "catName")).setText("Scanners");
        assertEquals(List.of("Category saved."), clickThrough(screen::saveCategory));
        JComboBox<?> categories = field(form, "jComboBox3");
        mouse(categories, MouseEvent.MOUSE_CLICKED);
        assertTrue(items(categories).contains("Scanners"));
        screen.dispose();
    }

    /**
     * Two models are saved under one maker. The maker list must show that maker once, and after
     * selecting it a mouse-enter must load Select and both models, in that order.
     */
    @Test
    void newProductAndModelShowInTheirLists() throws Exception {
        open();
        mouse(field(form, "CreatProduct"), MouseEvent.MOUSE_CLICKED);
        NewProduct screen = opened(NewProduct.class);
        ((JTextField) field(screen, "productName")).setText("Canon");
        ((JTextField) field(screen, "productModel")).setText("LiDE 300");
        assertEquals(List.of("Product saved."), clickThrough(screen::saveProduct));
        ((JTextField) field(screen, "productModel")).setText("LiDE 400");
        clickThrough(screen::saveProduct);
        JComboBox<?> makers = field(form, "jComboBox2");
        mouse(makers, MouseEvent.MOUSE_CLICKED);
        assertEquals(1, items(makers).stream().filter("Canon"::equals).count());
        select(makers, "Canon");
        JComboBox<?> models = field(form, "jComboBox1");
        mouse(models, MouseEvent.MOUSE_ENTERED);
        assertEquals(List.of("Select", "LiDE 300", "LiDE 400"), items(models));
        screen.dispose();
    }

    /**
     * Add New is selected on the event thread because choosing it is expected to open
     * CreateNewVendor. After the reload, Add New must stay at index 1, right after Select, and the
     * new vendor must be listed.
     */
    @Test
    void newVendorShowsInTheVendorList() throws Exception {
        open();
        JComboBox<?> vendors = field(form, "vendor");
        SwingUtilities.invokeAndWait(() -> select(vendors, "Add New"));
        CreateNewVendor screen = opened(CreateNewVendor.class);
        ((JTextField) field(screen, "companyName")).setText("Beta Traders");
        ((JTextField) field(screen, "email")).setText("sales@beta.example");
        assertEquals(List.of("Vendor saved."), clickThrough(screen::saveVendor));
        mouse(vendors, MouseEvent.MOUSE_CLICKED);
        assertEquals("Add New", items(vendors).get(1));
        assertTrue(items(vendors).contains("Beta Traders"));
    }
}
