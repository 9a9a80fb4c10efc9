package Classes;

/**
 * The store screen; AddProduct1 logs under its name.
 */
public class Store {
}
