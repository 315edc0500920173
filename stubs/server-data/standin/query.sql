-- Part of the stand-in for the app's back end (test data, not the real server).
-- Master data of company C01: salesmen, customers, products, warehouses, stock, the customers'
-- bills, pictures and the small lookup lists. Dates of bills lie in the current year.

CREATE TABLE SALM (
  COMPNO    VARCHAR(20)  NOT NULL,
  SAL_NO    VARCHAR(12)  NOT NULL,
  NAME      VARCHAR(80)  NOT NULL,
  ENG_NAME  VARCHAR(80)  DEFAULT '' NOT NULL,
  DEP       VARCHAR(20)  NOT NULL,
  POS       VARCHAR(40)  DEFAULT '' NOT NULL,
  DUT_IN_D  VARCHAR(10)  NOT NULL,    -- start of duty, as the app sends it (e.g. 2019-3-1)
  SPC       VARCHAR(80)  DEFAULT '' NOT NULL,
  EDU       VARCHAR(40)  DEFAULT '' NOT NULL,
  REM       VARCHAR(200) DEFAULT '' NOT NULL,
  TEL1      VARCHAR(40)  DEFAULT '' NOT NULL,
  TEL2      VARCHAR(40)  DEFAULT '' NOT NULL,
  E_MAIL    VARCHAR(120) DEFAULT '' NOT NULL,
  CON_ADR   VARCHAR(200) DEFAULT '' NOT NULL,
  USR1      VARCHAR(20)  NOT NULL,    -- the user who keeps the record
  PRIMARY KEY (COMPNO, SAL_NO)
);

-- monthly sales target of a salesman
CREATE TABLE SALM_OBJ (
  COMPNO    VARCHAR(20)   NOT NULL,
  SAL_NO    VARCHAR(12)   NOT NULL,
  OBJ_YEAR  INT           NOT NULL,
  OBJ_MON   INT           NOT NULL,
  AMTN_OBJ  DECIMAL(18,2) NOT NULL,
  PRIMARY KEY (COMPNO, SAL_NO, OBJ_YEAR, OBJ_MON)
);

CREATE TABLE CUST_ARE (
  COMPNO   VARCHAR(20) NOT NULL,
  CUS_ARE  VARCHAR(12) NOT NULL,
  NAME     VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, CUS_ARE)
);

CREATE TABLE CUST (
  COMPNO    VARCHAR(20)   NOT NULL,
  CUS_NO    VARCHAR(12)   NOT NULL,
  NAME      VARCHAR(80)   NOT NULL,
  SNM       VARCHAR(30)   DEFAULT '' NOT NULL,
  OBJ_ID    CHAR(1)       NOT NULL,   -- 1 customer, 2 vendor, 3 both
  CLS2      VARCHAR(1)    DEFAULT '' NOT NULL,   -- 1 wholesale, 2 retail, 3 other
  ID1_TAX   VARCHAR(1)    DEFAULT '' NOT NULL,   -- 1 tax excluded, 2 included, 3 exempt
  SAL       VARCHAR(12)   DEFAULT '' NOT NULL,
  CUS_ARE   VARCHAR(12)   DEFAULT '' NOT NULL,
  STR_DD    VARCHAR(10)   DEFAULT '' NOT NULL,
  TEL1      VARCHAR(40)   DEFAULT '' NOT NULL,
  TEL2      VARCHAR(40)   DEFAULT '' NOT NULL,
  FAX       VARCHAR(40)   DEFAULT '' NOT NULL,
  E_MAIL    VARCHAR(120)  DEFAULT '' NOT NULL,
  ADR1      VARCHAR(200)  DEFAULT '' NOT NULL,   -- invoice address
  ADR2      VARCHAR(200)  DEFAULT '' NOT NULL,   -- delivery address
  UNI_NO    VARCHAR(20)   DEFAULT '' NOT NULL,
  CNT_MAN1  VARCHAR(40)   DEFAULT '' NOT NULL,
  CNT_MAN2  VARCHAR(40)   DEFAULT '' NOT NULL,
  LIM_NR    DECIMAL(18,2) DEFAULT 0 NOT NULL,    -- credit limit
  REM       VARCHAR(200)  DEFAULT '' NOT NULL,
  USR       VARCHAR(20)   NOT NULL,   -- the user who keeps the record
  PRIMARY KEY (COMPNO, CUS_NO)
);

-- a customer's delivery points
CREATE TABLE CUST_WH (
  COMPNO     VARCHAR(20)  NOT NULL,
  CUS_NO     VARCHAR(12)  NOT NULL,
  WH         VARCHAR(12)  NOT NULL,
  NAME       VARCHAR(80)  NOT NULL,
  ADR        VARCHAR(200) NOT NULL,
  LONGITUDE  DECIMAL(10,6) NOT NULL,
  LATITUDE   DECIMAL(10,6) NOT NULL,
  PRIMARY KEY (COMPNO, CUS_NO, WH)
);

-- bills of customers and vendors as the master screens read them: a customer's transactions,
-- open receivables (ARP_ID 1) and payables (ARP_ID 2), a salesman's sales (SA, SB)
CREATE TABLE CUST_BIL (
  COMPNO     VARCHAR(20)   NOT NULL,
  BIL_ID     VARCHAR(2)    NOT NULL,
  BIL_NO     VARCHAR(20)   NOT NULL,
  BIL_DD     DATE          NOT NULL,
  CUS_NO     VARCHAR(12)   NOT NULL,
  SAL_NO     VARCHAR(12)   DEFAULT '' NOT NULL,
  ARP_ID     VARCHAR(1)    DEFAULT '' NOT NULL,
  AMTN       DECIMAL(18,2) NOT NULL,
  AMTN_PAID  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  CLS_ID     CHAR(1)       DEFAULT 'F' NOT NULL,   -- T closed
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO)
);

CREATE TABLE INDX (
  COMPNO  VARCHAR(20) NOT NULL,
  IDX_NO  VARCHAR(12) NOT NULL,
  NAME    VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, IDX_NO)
);

CREATE TABLE WAREHOUSE (
  COMPNO  VARCHAR(20) NOT NULL,
  WH      VARCHAR(12) NOT NULL,
  NAME    VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, WH)
);

CREATE TABLE UNIT (
  COMPNO  VARCHAR(20) NOT NULL,
  UT_NO   VARCHAR(4)  NOT NULL,
  NAME    VARCHAR(20) NOT NULL,
  PRIMARY KEY (COMPNO, UT_NO)
);

CREATE TABLE PRDT (
  COMPNO      VARCHAR(20)   NOT NULL,
  PRD_NO      VARCHAR(30)   NOT NULL,
  NAME        VARCHAR(80)   NOT NULL,
  SNM         VARCHAR(20)   DEFAULT '' NOT NULL,
  KND         VARCHAR(1)    NOT NULL,   -- 1 merchandise, 2 finished, 3 semi-finished, 4 raw ...
  UT          VARCHAR(20)   NOT NULL,   -- unit name
  IDX1        VARCHAR(12)   DEFAULT '' NOT NULL,
  WH          VARCHAR(12)   DEFAULT '' NOT NULL,
  SPC         VARCHAR(80)   DEFAULT '' NOT NULL,
  BAR_CODE    VARCHAR(40)   DEFAULT '' NOT NULL,
  UPR         DECIMAL(18,4) DEFAULT 0 NOT NULL,   -- list price
  UP_MIN      DECIMAL(18,4) DEFAULT 0 NOT NULL,
  UPR_LEVEL4  DECIMAL(18,4) DEFAULT 0 NOT NULL,
  QTY_MAX     DECIMAL(18,2) DEFAULT 0 NOT NULL,
  QTY_MIN     DECIMAL(18,2) DEFAULT 0 NOT NULL,
  USR         VARCHAR(20)   NOT NULL,
  PRIMARY KEY (COMPNO, PRD_NO)
);

CREATE TABLE STOCK (
  COMPNO      VARCHAR(20)   NOT NULL,
  PRD_NO      VARCHAR(30)   NOT NULL,
  WH          VARCHAR(12)   NOT NULL,
  BAT_NO      VARCHAR(20)   DEFAULT '' NOT NULL,
  PRD_MARK    VARCHAR(40)   DEFAULT '' NOT NULL,
  QTY         DECIMAL(18,2) NOT NULL,
  QTY_LRN     DECIMAL(18,2) DEFAULT 0 NOT NULL,   -- lent out
  QTY_BRW     DECIMAL(18,2) DEFAULT 0 NOT NULL,   -- borrowed
  QTY_ON_WAY  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  QTY_ON_PRC  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  QTY_ON_ODR  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  QTY_ON_RSV  DECIMAL(18,2) DEFAULT 0 NOT NULL,   -- reserved
  LST_IND     DATE,
  LST_OTD     DATE,
  PRIMARY KEY (COMPNO, PRD_NO, WH, BAT_NO, PRD_MARK)
);

CREATE TABLE BAT (
  COMPNO    VARCHAR(20) NOT NULL,
  BAT_NO    VARCHAR(20) NOT NULL,
  NAME      VARCHAR(80) NOT NULL,
  VALID_DD  DATE,
  PRIMARY KEY (COMPNO, BAT_NO)
);

CREATE TABLE PRDT_MARK (
  COMPNO   VARCHAR(20) NOT NULL,
  MARK_NO  VARCHAR(12) NOT NULL,
  NAME     VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, MARK_NO)
);

CREATE TABLE PMARK_DSC (
  COMPNO   VARCHAR(20) NOT NULL,
  MARK_NO  VARCHAR(12) NOT NULL,
  DSC_NO   VARCHAR(12) NOT NULL,
  NAME     VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, MARK_NO, DSC_NO)
);

CREATE TABLE REASON (
  COMPNO  VARCHAR(20) NOT NULL,
  RSN_NO  VARCHAR(12) NOT NULL,
  NAME    VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, RSN_NO)
);

-- bill kinds of the data exchange
CREATE TABLE DATAEX (
  COMPNO  VARCHAR(20) NOT NULL,
  BIL_ID  VARCHAR(2)  NOT NULL,
  NAME    VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID)
);

CREATE TABLE BACC (
  COMPNO     VARCHAR(20) NOT NULL,
  BACC_NO    VARCHAR(12) NOT NULL,
  NAME       VARCHAR(80) NOT NULL,
  BACC_TYPE  CHAR(1)     NOT NULL,   -- 1 bank, 2 cash
  PRIMARY KEY (COMPNO, BACC_NO)
);

-- pictures of customers, products and salesmen (KIND Cust, Prdt, Salm)
CREATE TABLE PHOTO (
  COMPNO         VARCHAR(20) NOT NULL,
  KIND           VARCHAR(4)  NOT NULL,
  KEY_NO         VARCHAR(30) NOT NULL,
  PIC            BLOB        NOT NULL,
  PIC_UPDATE_DD  VARCHAR(23) NOT NULL,
  PRIMARY KEY (COMPNO, KIND, KEY_NO)
);

INSERT INTO SALM (COMPNO, SAL_NO, NAME, ENG_NAME, DEP, POS, DUT_IN_D, SPC, EDU, REM, TEL1, TEL2, E_MAIL, CON_ADR, USR1) VALUES
  ('C01', 'S01', 'Daniel Evans', 'Dan', 'D01', 'Sales manager', '2019-3-1', 'Hardware', 'BA', 'Northern region', '555-0101', '555-0201', 'daniel.evans@bluefield.example', '12 Mill Road, Northtown', 'U001'),
  ('C01', 'S02', 'Fiona Grant', 'Fi', 'D01', 'Sales representative', '2021-6-14', 'Furniture', 'BSc', '', '555-0102', '555-0202', 'fiona.grant@bluefield.example', '8 Lake Street, Southport', 'U002'),
  ('C01', 'S03', 'George Hill', '', 'D02', 'Storekeeper', '2018-1-8', '', '', '', '555-0103', '', 'george.hill@bluefield.example', '3 Quay Lane, Eastbay', 'U001'),
  ('C01', 'S04', 'Helen Irwin', '', 'D01', 'Sales representative', '2023-9-4', 'Timber', '', '', '555-0104', '', 'helen.irwin@bluefield.example', '21 Park Avenue, Northtown', 'U001');

INSERT INTO SALM_OBJ SELECT 'C01', 'S01', YEAR(CURRENT_DATE), X, 10000 FROM SYSTEM_RANGE(1, 12);

INSERT INTO CUST_ARE VALUES ('C01', 'A1', 'North'), ('C01', 'A2', 'South');

INSERT INTO CUST (COMPNO, CUS_NO, NAME, SNM, OBJ_ID, CLS2, ID1_TAX, SAL, CUS_ARE, STR_DD, TEL1, TEL2, FAX, E_MAIL, ADR1, ADR2, UNI_NO, CNT_MAN1, CNT_MAN2, LIM_NR, REM, USR) VALUES
  ('C01', 'C001', 'Amber Supply Co', 'Amber', '1', '1', '1', 'S01', 'A1', '2020-02-10', '555-0301', '555-0302', '555-0309', 'orders@amber.example', '1 Harbour Road, Northtown', '5 Depot Way, Northtown', '12345678', 'Ivy Jones', 'Karl Lee', 50000, 'Pays at month end', 'U001'),
  ('C01', 'C002', 'Birch Tools Ltd', 'Birch', '2', '3', '2', '', 'A2', '2019-11-02', '555-0311', '', '', 'sales@birch.example', '40 Forge Street, Southport', '40 Forge Street, Southport', '23456789', 'Liam Moss', '', 0, '', 'U001'),
  ('C01', 'C003', 'Cedar Home Goods', 'Cedar', '3', '2', '1', 'S01', 'A1', '2021-04-20', '555-0321', '', '', 'info@cedar.example', '9 Elm Close, Northtown', '9 Elm Close, Northtown', '34567890', 'Mona Nash', '', 20000, '', 'U002');

INSERT INTO CUST (COMPNO, CUS_NO, NAME, SNM, OBJ_ID, CLS2, ID1_TAX, SAL, CUS_ARE, STR_DD, TEL1, ADR2, USR)
  SELECT 'C01', 'K' || LPAD(X, 3, '0'), 'Corner Shop ' || LPAD(X, 2, '0'), 'Corner ' || LPAD(X, 2, '0'),
         '1', '2', '1', 'S02', 'A2', '2022-01-01', '555-04' || LPAD(X, 2, '0'), X || ' Market Street, Southport', 'U002'
  FROM SYSTEM_RANGE(1, 24);

INSERT INTO CUST_WH VALUES
  ('C01', 'C001', 'W1', 'Amber main store', '5 Depot Way, Northtown', 121.512300, 25.041200),
  ('C01', 'C001', 'W2', 'Amber harbour shop', '1 Harbour Road, Northtown', 121.498800, 25.033100);

INSERT INTO CUST_BIL (COMPNO, BIL_ID, BIL_NO, BIL_DD, CUS_NO, SAL_NO, ARP_ID, AMTN, AMTN_PAID, CLS_ID) VALUES
  ('C01', 'SO', 'SO0001', DATEADD(DAY, 9, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C001', 'S01', '', 8000, 0, 'F'),
  ('C01', 'SA', 'SA0001', DATEADD(DAY, 14, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C001', 'S01', '1', 12000, 4000, 'F'),
  ('C01', 'SA', 'SA0002', DATEADD(DAY, 33, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C001', 'S01', '1', 3000, 0, 'F'),
  ('C01', 'SB', 'SB0001', DATEADD(DAY, 50, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C001', 'S01', '1', -500, 0, 'F'),
  ('C01', 'SA', 'SA0003', DATEADD(DAY, 64, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C003', 'S01', '1', 5000, 5000, 'T'),
  ('C01', 'PC', 'PC0001', DATEADD(DAY, 41, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C003', '', '2', 2500, 0, 'F'),
  ('C01', 'PC', 'PC0002', DATEADD(DAY, 20, DATE_TRUNC(YEAR, CURRENT_DATE)), 'C002', '', '2', 7000, 2000, 'F');

INSERT INTO INDX VALUES ('C01', 'I01', 'Fasteners'), ('C01', 'I02', 'Furniture'), ('C01', 'I03', 'Timber');
INSERT INTO WAREHOUSE VALUES ('C01', 'W01', 'Main warehouse'), ('C01', 'W02', 'East depot'), ('C01', 'W03', 'Showroom');
INSERT INTO UNIT VALUES ('C01', '1', 'PCS'), ('C01', '2', 'SET'), ('C01', '3', 'BOX'), ('C01', '4', 'KG');

INSERT INTO PRDT (COMPNO, PRD_NO, NAME, SNM, KND, UT, IDX1, WH, SPC, BAR_CODE, UPR, UP_MIN, UPR_LEVEL4, QTY_MAX, QTY_MIN, USR) VALUES
  ('C01', 'P001', 'Steel Bolt M8', 'Bolt M8', '1', 'PCS', 'I01', 'W01', 'M8 x 40', '4710001000011', 0.35, 0.30, 0.28, 5000, 500, 'U001'),
  ('C01', 'P002', 'Oak Shelf', 'Oak Shelf', '2', 'SET', 'I02', 'W03', '90 x 30 cm', '4710001000028', 89.00, 80.00, 75.00, 60, 5, 'U001'),
  ('C01', 'P003', 'Pine Board', 'Pine Board', '4', 'PCS', 'I03', 'W02', '2 m x 20 cm', '4710001000035', 6.50, 6.00, 5.50, 800, 100, 'U002'),
  ('C01', 'P004', 'Paint Brush', 'Brush', '1', 'BOX', '', 'W01', '50 mm, 12 per box', '', 18.00, 16.00, 15.00, 200, 20, 'U001');

INSERT INTO STOCK (COMPNO, PRD_NO, WH, BAT_NO, PRD_MARK, QTY, QTY_LRN, QTY_BRW, QTY_ON_WAY, QTY_ON_PRC, QTY_ON_ODR, QTY_ON_RSV, LST_IND, LST_OTD) VALUES
  ('C01', 'P001', 'W01', 'B001', '', 1200, 0, 0, 500, 0, 300, 200, DATEADD(DAY, -20, CURRENT_DATE), DATEADD(DAY, -3, CURRENT_DATE)),
  ('C01', 'P001', 'W02', 'B002', '', 300, 20, 0, 0, 0, 0, 0, DATEADD(DAY, -40, CURRENT_DATE), DATEADD(DAY, -10, CURRENT_DATE)),
  ('C01', 'P002', 'W03', '', 'R', 14, 0, 0, 0, 6, 2, 2, DATEADD(DAY, -15, CURRENT_DATE), DATEADD(DAY, -2, CURRENT_DATE)),
  ('C01', 'P003', 'W02', 'B003', '', 420, 0, 30, 0, 0, 0, 0, DATEADD(DAY, -8, CURRENT_DATE), NULL);

INSERT INTO BAT VALUES
  ('C01', 'B001', 'Bolts, spring lot', DATEADD(YEAR, 3, CURRENT_DATE)),
  ('C01', 'B002', 'Bolts, autumn lot', DATEADD(YEAR, 2, CURRENT_DATE)),
  ('C01', 'B003', 'Pine, kiln dried', NULL);
INSERT INTO PRDT_MARK VALUES ('C01', 'M1', 'Colour'), ('C01', 'M2', 'Size');
INSERT INTO PMARK_DSC VALUES ('C01', 'M1', 'R', 'Red'), ('C01', 'M1', 'B', 'Blue'), ('C01', 'M2', 'S', 'Small'), ('C01', 'M2', 'L', 'Large');
INSERT INTO REASON VALUES ('C01', 'R01', 'Wrong price'), ('C01', 'R02', 'Wrong quantity'), ('C01', 'R03', 'Customer request');
INSERT INTO DATAEX VALUES ('C01', 'SO', 'Sales order'), ('C01', 'SA', 'Sales'), ('C01', 'PO', 'Purchase order'), ('C01', 'PC', 'Purchase');
INSERT INTO BACC VALUES ('C01', 'B01', 'First City Bank', '1'), ('C01', 'B02', 'Harbor Savings', '1'), ('C01', 'K01', 'Petty cash', '2');

-- plain 8x8 PNG placeholders
INSERT INTO PHOTO VALUES
  ('C01', 'Prdt', 'P001', X'89504e470d0a1a0a0000000d49484452000000080000000808020000004b6d29dc0000001149444154789c633861a38115310c2d0900767b4b011b3bf9a70000000049454e44ae426082', '2024-05-01 10:00:00.000'),
  ('C01', 'Salm', 'S01', X'89504e470d0a1a0a0000000d49484452000000080000000808020000004b6d29dc0000001149444154789c63d0a8388115310c2d090002d55a01c4917bad0000000049454e44ae426082', '2024-05-01 10:00:00.000');
