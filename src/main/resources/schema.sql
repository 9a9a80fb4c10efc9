-- The tables of the inventory database, for the local database and the online warehouse
-- (remote_db) alike. Batches are separated by GO lines, as sqlcmd runs them.
CREATE TABLE staff (
    ID INT IDENTITY(1,1) PRIMARY KEY,
    Title NVARCHAR(20),
    Name NVARCHAR(100),
    Department NVARCHAR(50),
    Branch NVARCHAR(50),
    username NVARCHAR(50) NOT NULL UNIQUE,
    password NVARCHAR(50) NOT NULL,
    Level NVARCHAR(20),
    Status NVARCHAR(20)
)
GO
CREATE TABLE company (
    CompName NVARCHAR(100),
    Address NVARCHAR(200),
    Address1 NVARCHAR(200)
)
GO
INSERT INTO company (CompName, Address, Address1) VALUES ('Company Name', 'Address line 1', 'Address line 2')
GO
CREATE TABLE Category (
    Cat_ID INT IDENTITY(1,1) PRIMARY KEY,
    Cat_Name NVARCHAR(100) NOT NULL
)
GO
CREATE TABLE ProductName (
    Product_ID INT IDENTITY(1,1) PRIMARY KEY,
    Product_Name NVARCHAR(100) NOT NULL
)
GO
CREATE TABLE ProductModel (
    ProductModel NVARCHAR(100) NOT NULL,
    Product NVARCHAR(100) NOT NULL
)
GO
CREATE TABLE Vendor (
    Vendor_ID INT IDENTITY(1,1) PRIMARY KEY,
    CompanyName NVARCHAR(100) NOT NULL,
    Address NVARCHAR(200),
    Phone NVARCHAR(50),
    Email NVARCHAR(100)
)
GO
CREATE TABLE Items1 (
    Bar_Code NVARCHAR(50) NOT NULL UNIQUE,
    Serial_Number NVARCHAR(50),
    Item_Name NVARCHAR(100),
    Product_Name NVARCHAR(100),
    Product_Model NVARCHAR(100),
    Cat_Name NVARCHAR(100),
    Item_Desc NVARCHAR(200),
    Usage NVARCHAR(50),
    Quantity INT,
    UnitCost NVARCHAR(50),
    Tax NVARCHAR(50),
    UnitPrice NVARCHAR(50),
    Date_Log NVARCHAR(20),
    EntryTime NVARCHAR(20),
    UserName NVARCHAR(100),
    Reorder_Level NVARCHAR(20),
    Vat_5 NVARCHAR(50),
    Vendor NVARCHAR(100),
    ManDate NVARCHAR(20),
    ExpDate NVARCHAR(20),
    Landing_Price_Dollar NVARCHAR(50),
    Landing_Price_Naira NVARCHAR(50),
    Total_Landing_Price NVARCHAR(50),
    Selling_Price_10 NVARCHAR(50),
    Selling_Price_20 NVARCHAR(50),
    Selling_Price_30 NVARCHAR(50),
    Selling_Price_40 NVARCHAR(50),
    Selling_Price_50 NVARCHAR(50),
    Selling_Price_60 NVARCHAR(50),
    Selling_Price_70 NVARCHAR(50),
    Selling_Price_80 NVARCHAR(50),
    Selling_Price_90 NVARCHAR(50),
    Selling_Price_100 NVARCHAR(50)
)
GO
CREATE TABLE Saved_WH_Query (
    Query NVARCHAR(4000) NOT NULL,
    Server NVARCHAR(100),
    ID INT IDENTITY(1,1) PRIMARY KEY
)
GO
CREATE TABLE Purchase (
    PurchaseID NVARCHAR(50),
    Bar_Code NVARCHAR(50) NOT NULL,
    UnitPrice FLOAT,
    Quantity INT,
    Vendor_ID NVARCHAR(20),
    AmountDue FLOAT,
    InvoiceNo NVARCHAR(50) NOT NULL,
    PurchaseDate NVARCHAR(20)
)
GO
