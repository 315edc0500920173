-- Part of the stand-in for the app's back end (test data, not the real server).
-- Sales orders of company C01 under the names the app gives them (head MF_POS, lines TF_POS,
-- keyed OS_ID/OS_NO), the order kinds (BIL_SPC), the marks a product asks for on an order, and
-- production orders (MF_MO) with their materials (TF_MO). Runs after query.sql (customers, products, warehouses, marks).

CREATE TABLE MF_POS (
  COMPNO    VARCHAR(20)  NOT NULL,
  OS_ID     VARCHAR(2)   NOT NULL,
  OS_NO     VARCHAR(20)  NOT NULL,
  OS_DD     DATE         NOT NULL,
  CUS_NO    VARCHAR(12)  NOT NULL,
  TAX_ID    VARCHAR(1)   NOT NULL,   -- 1 no tax, 2 tax included, 3 tax added
  DEP       VARCHAR(20)  DEFAULT '' NOT NULL,
  SAL_NO    VARCHAR(12)  DEFAULT '' NOT NULL,
  PAY_REM   VARCHAR(80)  DEFAULT '' NOT NULL,
  EST_DD    VARCHAR(10)  DEFAULT '' NOT NULL,   -- as the app sends it (e.g. 2024-5-9)
  BIL_TYPE  VARCHAR(12)  DEFAULT '' NOT NULL,
  SEND_MTH  VARCHAR(1)   DEFAULT '' NOT NULL,
  SEND_WH   VARCHAR(12)  DEFAULT '' NOT NULL,
  ADR       VARCHAR(200) DEFAULT '' NOT NULL,
  REM       VARCHAR(200) DEFAULT '' NOT NULL,
  USR       VARCHAR(20)  NOT NULL,
  CLS_ID    CHAR(1)      DEFAULT 'F' NOT NULL,   -- T closed
  PRIMARY KEY (COMPNO, OS_ID, OS_NO)
);

-- the lines as the app computed them
CREATE TABLE TF_POS (
  COMPNO    VARCHAR(20)   NOT NULL,
  OS_ID     VARCHAR(2)    NOT NULL,
  OS_NO     VARCHAR(20)   NOT NULL,
  ITM       INT           NOT NULL,
  PRD_NO    VARCHAR(30)   NOT NULL,
  PRD_NAME  VARCHAR(80)   DEFAULT '' NOT NULL,
  WH        VARCHAR(12)   DEFAULT '' NOT NULL,
  UNIT      VARCHAR(4)    DEFAULT '' NOT NULL,
  QTY       DECIMAL(18,4) NOT NULL,
  UP        DECIMAL(18,4) NOT NULL,
  AMT       DECIMAL(18,4) NOT NULL,   -- quantity x price
  AMTN      DECIMAL(18,4) NOT NULL,   -- net of tax
  TAX       DECIMAL(18,4) NOT NULL,
  TAX_RTO   DECIMAL(8,4)  DEFAULT 0 NOT NULL,
  PRD_MARK  VARCHAR(80)   DEFAULT '' NOT NULL,
  BAT_NO    VARCHAR(20)   DEFAULT '' NOT NULL,
  EST_DD    VARCHAR(10)   DEFAULT '' NOT NULL,
  FREE_ID   CHAR(1)       DEFAULT 'F' NOT NULL,   -- T a gift
  REM       VARCHAR(200)  DEFAULT '' NOT NULL,
  PRIMARY KEY (COMPNO, OS_ID, OS_NO, ITM)
);

-- kinds of a sales bill (BIL_ID SA covers orders)
CREATE TABLE BIL_SPC (
  COMPNO  VARCHAR(20) NOT NULL,
  BIL_ID  VARCHAR(2)  NOT NULL,
  SPC_NO  VARCHAR(12) NOT NULL,
  NAME    VARCHAR(80) NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, SPC_NO)
);

-- the marks (PRDT_MARK) an order line of a product is entered with; NULLABLE N: required
CREATE TABLE PRDT_SO_MARK (
  COMPNO    VARCHAR(20) NOT NULL,
  PRD_NO    VARCHAR(30) NOT NULL,
  MARK_NO   VARCHAR(12) NOT NULL,
  ITM       INT         NOT NULL,
  NULLABLE  CHAR(1)     NOT NULL,
  PRIMARY KEY (COMPNO, PRD_NO, MARK_NO)
);

-- production orders: planned start STA_DD, started on OPN_DD (NULL: not yet)
CREATE TABLE MF_MO (
  COMPNO   VARCHAR(20)   NOT NULL,
  MO_NO    VARCHAR(20)   NOT NULL,
  MO_DD    DATE          NOT NULL,
  STA_DD   DATE          NOT NULL,
  OPN_DD   DATE,
  MRP_NO   VARCHAR(30)   NOT NULL,   -- the product made
  QTY      DECIMAL(18,2) NOT NULL,
  QTY_FIN  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  CUS_NO   VARCHAR(12)   DEFAULT '' NOT NULL,
  SO_NO    VARCHAR(20)   DEFAULT '' NOT NULL,
  BAT_NO   VARCHAR(20)   DEFAULT '' NOT NULL,
  USR      VARCHAR(20)   NOT NULL,
  CLS_ID   CHAR(1)       DEFAULT 'F' NOT NULL,
  PRIMARY KEY (COMPNO, MO_NO)
);

-- the materials a production order needs (QTY) and has been issued (QTY_ISS)
CREATE TABLE TF_MO (
  COMPNO   VARCHAR(20)   NOT NULL,
  MO_NO    VARCHAR(20)   NOT NULL,
  ITM      INT           NOT NULL,
  PRD_NO   VARCHAR(30)   NOT NULL,
  WH       VARCHAR(12)   DEFAULT '' NOT NULL,
  QTY      DECIMAL(18,2) NOT NULL,
  QTY_ISS  DECIMAL(18,2) DEFAULT 0 NOT NULL,
  PRIMARY KEY (COMPNO, MO_NO, ITM)
);

INSERT INTO MF_POS (COMPNO, OS_ID, OS_NO, OS_DD, CUS_NO, TAX_ID, DEP, SAL_NO, EST_DD, BIL_TYPE, SEND_MTH, USR, CLS_ID) VALUES
  ('C01', 'SO', 'SO0001', DATEADD(DAY, -100, CURRENT_DATE), 'C001', '1', 'D01', 'S01', '', '01', '1', 'U001', 'F'),
  ('C01', 'SO', 'SO0002', DATE_TRUNC(MONTH, CURRENT_DATE), 'C003', '1', 'D01', 'S01', '', '01', '2', 'U002', 'T'),
  ('C01', 'SO', 'SO0003', DATE_TRUNC(MONTH, CURRENT_DATE), 'C003', '1', 'D01', 'S01', '', '02', '1', 'U001', 'F');
INSERT INTO TF_POS (COMPNO, OS_ID, OS_NO, ITM, PRD_NO, PRD_NAME, WH, UNIT, QTY, UP, AMT, AMTN, TAX, TAX_RTO) VALUES
  ('C01', 'SO', 'SO0001', 1, 'P002', 'Oak Shelf', 'W03', '2', 80, 89, 7120, 7120, 0, 5),
  ('C01', 'SO', 'SO0001', 2, 'P003', 'Pine Board', 'W02', '1', 160, 5.5, 880, 880, 0, 5),
  ('C01', 'SO', 'SO0002', 1, 'P001', 'Steel Bolt M8', 'W01', '1', 1000, 0.35, 350, 350, 0, 5),
  ('C01', 'SO', 'SO0003', 1, 'P003', 'Pine Board', 'W02', '1', 10, 6.5, 65, 65, 0, 5);

INSERT INTO BIL_SPC VALUES ('C01', 'SA', '01', 'Standard order'), ('C01', 'SA', '02', 'Sample order'),
  ('C01', 'SA', '03', 'Rush order'), ('C01', 'PO', '01', 'Standard purchase');

INSERT INTO PRDT_SO_MARK VALUES ('C01', 'P002', 'M1', 1, 'N'), ('C01', 'P002', 'M2', 2, 'Y');

INSERT INTO MF_MO (COMPNO, MO_NO, MO_DD, STA_DD, OPN_DD, MRP_NO, QTY, QTY_FIN, CUS_NO, SO_NO, BAT_NO, USR, CLS_ID) VALUES
  ('C01', 'MO0001', DATE_TRUNC(MONTH, CURRENT_DATE), DATE_TRUNC(MONTH, CURRENT_DATE), DATE_TRUNC(MONTH, CURRENT_DATE), 'P002', 80, 30, 'C001', 'SO0001', '', 'U001', 'F'),
  ('C01', 'MO0002', DATE_TRUNC(MONTH, CURRENT_DATE), DATE_TRUNC(MONTH, CURRENT_DATE), NULL, 'P002', 20, 0, 'C003', '', '', 'U001', 'F'),
  ('C01', 'MO0003', DATE_TRUNC(MONTH, CURRENT_DATE), DATE_TRUNC(MONTH, CURRENT_DATE), NULL, 'P003', 300, 0, '', '', 'B003', 'U002', 'F'),
  ('C01', 'MO0004', DATE_TRUNC(MONTH, CURRENT_DATE), DATE_TRUNC(MONTH, CURRENT_DATE), DATE_TRUNC(MONTH, CURRENT_DATE), 'P001', 5000, 5000, '', '', 'B001', 'U001', 'T'),
  ('C01', 'MO0005', DATEADD(MONTH, -2, DATE_TRUNC(MONTH, CURRENT_DATE)), DATEADD(MONTH, -2, DATE_TRUNC(MONTH, CURRENT_DATE)), DATEADD(MONTH, -2, DATE_TRUNC(MONTH, CURRENT_DATE)), 'P001', 2000, 2000, '', '', 'B002', 'U001', 'T');
INSERT INTO TF_MO VALUES
  ('C01', 'MO0001', 1, 'P003', 'W02', 320, 320), ('C01', 'MO0001', 2, 'P001', 'W01', 640, 240),
  ('C01', 'MO0002', 1, 'P003', 'W02', 80, 0), ('C01', 'MO0002', 2, 'P001', 'W01', 160, 0),
  ('C01', 'MO0003', 1, 'P004', 'W01', 3, 0);
