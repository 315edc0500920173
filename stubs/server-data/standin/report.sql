-- Part of the stand-in for the app's back end (test data, not the real server).
-- Reports, funds, inventory, system pages and dashboard panels of company C01. They build on the
-- master data of query.sql (customers, salesmen, products, warehouses, stock, the customers' bills).

-- print reports: RPT_MODID is the module a user needs to run one; their parameters in order
CREATE TABLE RPT_DEF (
  COMPNO         VARCHAR(20) NOT NULL,
  RPT_FILENAME   VARCHAR(40) NOT NULL,
  RPT_BIL_ID     VARCHAR(2)  NOT NULL,
  RPT_MODID      VARCHAR(40) NOT NULL,
  RPT_REM        VARCHAR(80) NOT NULL,
  RPT_IS_USRDEF  CHAR(1)     NOT NULL,
  ITM            INT         NOT NULL,
  PRIMARY KEY (COMPNO, RPT_FILENAME)
);

CREATE TABLE RPT_PARAM (
  COMPNO        VARCHAR(20) NOT NULL,
  RPT_FILENAME  VARCHAR(40) NOT NULL,
  ITM           INT         NOT NULL,
  PARAMNAME     VARCHAR(20) NOT NULL,
  CAPTION       VARCHAR(40) NOT NULL,
  DATATYPE      VARCHAR(10) NOT NULL,   -- STRING, DATETIME, INTEGER, BOOLEAN
  PRIMARY KEY (COMPNO, RPT_FILENAME, ITM)
);

-- lines of the sales bills (SA, SB) of CUST_BIL: net amount and tax add up to the bill's AMTN
CREATE TABLE SAL_LINE (
  COMPNO    VARCHAR(20)   NOT NULL,
  BIL_ID    VARCHAR(2)    NOT NULL,
  BIL_NO    VARCHAR(20)   NOT NULL,
  ITM       INT           NOT NULL,
  PRD_NO    VARCHAR(30)   NOT NULL,
  BAT_NO    VARCHAR(20)   DEFAULT '' NOT NULL,
  QTY       DECIMAL(18,2) NOT NULL,
  AMTN_NET  DECIMAL(18,2) NOT NULL,
  TAX       DECIMAL(18,2) NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO, ITM)
);

-- bills of CUST_BIL not yet approved (all others are)
CREATE TABLE BIL_UNCHECKED (
  COMPNO  VARCHAR(20) NOT NULL,
  BIL_ID  VARCHAR(2)  NOT NULL,
  BIL_NO  VARCHAR(20) NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO)
);

-- receivables other than sales bills: 2 advance receipts, 3 notes receivable, 4 other
CREATE TABLE RCV_ITEM (
  COMPNO     VARCHAR(20)   NOT NULL,
  RCV_NO     VARCHAR(20)   NOT NULL,
  RCV_DD     DATE          NOT NULL,
  CUS_NO     VARCHAR(12)   NOT NULL,
  SAL_NO     VARCHAR(12)   DEFAULT '' NOT NULL,
  AMTN_TYPE  CHAR(1)       NOT NULL,
  AMTN       DECIMAL(18,2) NOT NULL,
  AMTN_PAID  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  CHK_ID     CHAR(1)       DEFAULT 'T' NOT NULL,   -- F not yet approved
  PRIMARY KEY (COMPNO, RCV_NO)
);

CREATE TABLE CURRENCY (
  COMPNO  VARCHAR(20) NOT NULL,
  CUR_ID  VARCHAR(3)  NOT NULL,
  NAME    VARCHAR(40) NOT NULL,
  PRIMARY KEY (COMPNO, CUR_ID)
);

-- cash and bank entries of the accounts of BACC: AMT in the entry's currency (CUR_ID, '' local),
-- AMTN in local currency; receipts positive, payments negative
CREATE TABLE CASH_ENTRY (
  COMPNO     VARCHAR(20)   NOT NULL,
  BB_NO      VARCHAR(20)   NOT NULL,
  BB_DD      DATE          NOT NULL,
  BACC_NO    VARCHAR(12)   NOT NULL,
  TYPE_NAME  VARCHAR(40)   NOT NULL,
  CUR_ID     VARCHAR(3)    DEFAULT '' NOT NULL,
  AMT        DECIMAL(18,2) NOT NULL,
  AMTN       DECIMAL(18,2) NOT NULL,
  REM        VARCHAR(80)   DEFAULT '' NOT NULL,
  CHK_ID     CHAR(1)       DEFAULT 'T' NOT NULL,
  PRIMARY KEY (COMPNO, BB_NO)
);

-- stock movements; per product, warehouse and batch they add up to STOCK.QTY
CREATE TABLE STK_MOVE (
  COMPNO    VARCHAR(20)   NOT NULL,
  BIL_ID    VARCHAR(2)    NOT NULL,
  BIL_NO    VARCHAR(20)   NOT NULL,
  BIL_NAME  VARCHAR(40)   NOT NULL,
  BIL_DD    DATE          NOT NULL,
  PRD_NO    VARCHAR(30)   NOT NULL,
  WH        VARCHAR(12)   NOT NULL,
  BAT_NO    VARCHAR(20)   DEFAULT '' NOT NULL,
  QTY       DECIMAL(18,2) NOT NULL,
  AMTN      DECIMAL(18,2) NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO, PRD_NO, WH, BAT_NO)
);

-- the system pages (SysShow) a company shows
CREATE TABLE SYS_PAGE (
  COMPNO      VARCHAR(20) NOT NULL,
  PAGE_INDEX  INT         NOT NULL,
  NAME        VARCHAR(40) NOT NULL,
  ITM         INT         NOT NULL,
  PRIMARY KEY (COMPNO, PAGE_INDEX)
);

-- dashboard panels: one value each, SQL_TEXT the query the panel names (company as parameter)
CREATE TABLE PANEL (
  COMPNO     VARCHAR(20)   NOT NULL,
  ITM        INT           NOT NULL,
  PGM        VARCHAR(10)   NOT NULL,
  PGM_LABEL  VARCHAR(40)   NOT NULL,
  KEY_NO     VARCHAR(20)   NOT NULL,
  ITYPE      VARCHAR(10)   NOT NULL,   -- double (an amount) or int
  KEY_LABEL  VARCHAR(40)   NOT NULL,
  SQL_TEXT   VARCHAR(1000) NOT NULL,
  PRIMARY KEY (COMPNO, KEY_NO)
);

INSERT INTO RPT_DEF VALUES
  ('C01', 'SALES_LIST', 'SA', 'SalesReportWin', 'Sales by customer', 'F', 1),
  ('C01', 'PURCHASE_LIST', 'PC', 'Report_Activity', 'Purchases by vendor', 'T', 2),
  ('C01', 'STOCK_LIST', '', 'Inventory_Activity', 'Stock on hand', 'F', 3);

INSERT INTO RPT_PARAM VALUES
  ('C01', 'SALES_LIST', 1, 'DATE_B', 'From', 'DATETIME'),
  ('C01', 'SALES_LIST', 2, 'DATE_E', 'To', 'DATETIME'),
  ('C01', 'SALES_LIST', 3, 'CUS_NO', 'Customer', 'STRING'),
  ('C01', 'SALES_LIST', 4, 'SAL_NO', 'Salesperson', 'STRING'),
  ('C01', 'SALES_LIST', 5, 'WITH_CLOSED', 'Include closed bills', 'BOOLEAN'),
  ('C01', 'PURCHASE_LIST', 1, 'DATE_B', 'From', 'DATETIME'),
  ('C01', 'PURCHASE_LIST', 2, 'DATE_E', 'To', 'DATETIME'),
  ('C01', 'PURCHASE_LIST', 3, 'CUS_NO', 'Vendor', 'STRING'),
  ('C01', 'STOCK_LIST', 1, 'PRD_NO', 'Product', 'STRING'),
  ('C01', 'STOCK_LIST', 2, 'BAT_NO', 'Batch', 'STRING'),
  ('C01', 'STOCK_LIST', 3, 'WH', 'Warehouse', 'STRING');

INSERT INTO SAL_LINE VALUES
  ('C01', 'SA', 'SA0001', 1, 'P001', 'B001', 4000, 1600, 400),
  ('C01', 'SA', 'SA0001', 2, 'P002', '', 100, 8000, 2000),
  ('C01', 'SA', 'SA0002', 1, 'P003', 'B003', 300, 2400, 600),
  ('C01', 'SB', 'SB0001', 1, 'P002', '', -5, -400, -100),
  ('C01', 'SA', 'SA0003', 1, 'P001', 'B002', 10000, 4000, 1000);

INSERT INTO BIL_UNCHECKED VALUES ('C01', 'SA', 'SA0002'), ('C01', 'PC', 'PC0001');

INSERT INTO RCV_ITEM VALUES
  ('C01', 'RA0001', DATEADD(DAY, 19, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C003', 'S01', '2', 1500, 0, 'T'),
  ('C01', 'NR0001', DATEADD(DAY, 39, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C001', 'S01', '3', 2000, 500, 'T'),
  ('C01', 'OR0001', DATEADD(DAY, 44, DATE_TRUNC(YEAR, CURRENT_DATE)), 'K001', 'S02', '4', 800, 0, 'F');

INSERT INTO CURRENCY VALUES ('C01', 'USD', 'US dollar');

INSERT INTO CASH_ENTRY VALUES
  ('C01', 'BB0001', DATEADD(DAY, -400, CURRENT_DATE), 'B01', 'Opening balance', '', 50000, 50000, '', 'T'),
  ('C01', 'BB0002', DATEADD(DAY, -30, CURRENT_DATE), 'B01', 'Receipt', '', 12000, 12000, 'Amber Supply Co', 'T'),
  ('C01', 'BB0003', DATEADD(DAY, -20, CURRENT_DATE), 'B01', 'Payment', '', -7000, -7000, 'Birch Tools Ltd', 'T'),
  ('C01', 'BB0004', DATEADD(DAY, -380, CURRENT_DATE), 'B02', 'Opening balance', 'USD', 1000, 30000, '', 'T'),
  ('C01', 'BB0005', DATEADD(DAY, -10, CURRENT_DATE), 'B02', 'Receipt', 'USD', 200, 6000, 'Cedar Home Goods', 'F'),
  ('C01', 'BB0006', DATEADD(DAY, -390, CURRENT_DATE), 'K01', 'Opening balance', '', 2000, 2000, '', 'T'),
  ('C01', 'BB0007', DATEADD(DAY, -5, CURRENT_DATE), 'K01', 'Payment', '', -350, -350, 'Office supplies', 'T'),
  ('C01', 'BB0008', DATEADD(DAY, -1, CURRENT_DATE), 'K01', 'Receipt', '', 500, 500, 'Corner Shop 01', 'T');

INSERT INTO STK_MOVE VALUES
  ('C01', 'IB', 'IB0001', 'Opening stock', DATEADD(DAY, -400, CURRENT_DATE), 'P001', 'W01', 'B001', 1000, 300),
  ('C01', 'PC', 'PC0101', 'Purchase', DATEADD(DAY, -20, CURRENT_DATE), 'P001', 'W01', 'B001', 500, 150),
  ('C01', 'SA', 'SA0101', 'Sale', DATEADD(DAY, -3, CURRENT_DATE), 'P001', 'W01', 'B001', -300, -90),
  ('C01', 'PC', 'PC0102', 'Purchase', DATEADD(DAY, -40, CURRENT_DATE), 'P001', 'W02', 'B002', 320, 96),
  ('C01', 'SA', 'SA0102', 'Sale', DATEADD(DAY, -10, CURRENT_DATE), 'P001', 'W02', 'B002', -20, -6),
  ('C01', 'PC', 'PC0103', 'Purchase', DATEADD(DAY, -15, CURRENT_DATE), 'P002', 'W03', '', 20, 1200),
  ('C01', 'SA', 'SA0103', 'Sale', DATEADD(DAY, -2, CURRENT_DATE), 'P002', 'W03', '', -6, -360),
  ('C01', 'PC', 'PC0104', 'Purchase', DATEADD(DAY, -8, CURRENT_DATE), 'P003', 'W02', 'B003', 420, 1680);

INSERT INTO SYS_PAGE VALUES
  ('C01', 2, 'Accounts due', 1),
  ('C01', 11, 'Batches by expiry', 2),
  ('C01', 32, 'Stock on hand', 3);

INSERT INTO PANEL VALUES
  ('C01', 1, 'MON', 'Funds', 'MON_BANK', 'double', 'Bank balance',
   'SELECT COALESCE(SUM(E.AMTN), 0) FROM CASH_ENTRY E JOIN BACC B ON B.COMPNO = E.COMPNO AND B.BACC_NO = E.BACC_NO WHERE E.COMPNO = ? AND B.BACC_TYPE = ''1'''),
  ('C01', 2, 'MON', 'Funds', 'MON_CASH', 'double', 'Cash on hand',
   'SELECT COALESCE(SUM(E.AMTN), 0) FROM CASH_ENTRY E JOIN BACC B ON B.COMPNO = E.COMPNO AND B.BACC_NO = E.BACC_NO WHERE E.COMPNO = ? AND B.BACC_TYPE = ''2'''),
  ('C01', 3, 'INV1', 'Stock', 'INV1_QTY', 'int', 'Units in stock',
   'SELECT CAST(COALESCE(SUM(QTY), 0) AS INT) FROM STOCK WHERE COMPNO = ?'),
  ('C01', 4, 'INV1', 'Stock', 'INV1_LOW', 'int', 'Products below minimum',
   'SELECT COUNT(*) FROM PRDT P WHERE P.COMPNO = ? AND (SELECT COALESCE(SUM(S.QTY), 0) FROM STOCK S WHERE S.COMPNO = P.COMPNO AND S.PRD_NO = P.PRD_NO) < P.QTY_MIN'),
  ('C01', 5, 'INV2', 'Sales', 'INV2_AR', 'double', 'Open receivables',
   'SELECT COALESCE(SUM(AMTN - AMTN_PAID), 0) FROM CUST_BIL WHERE COMPNO = ? AND ARP_ID = ''1'' AND CLS_ID = ''F''');
