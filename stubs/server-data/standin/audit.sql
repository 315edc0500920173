-- Part of the stand-in for the app's back end (test data, not the real server).
-- Bills that go through approval (purchase orders PO, goods receipts PC), their lines and attached
-- files, the approvers of each step of a bill type, each bill's approval flow, the users' approval
-- inbox, the print layouts of the bill pictures and the field layouts users save for bill screens.

CREATE TABLE AUD_BIL (
  COMPNO  VARCHAR(20)  NOT NULL,
  BIL_ID  VARCHAR(2)   NOT NULL,
  BIL_NO  VARCHAR(20)  NOT NULL,
  BIL_DD  DATE         NOT NULL,
  CUS_NO  VARCHAR(12)  NOT NULL,   -- the vendor
  DEP     VARCHAR(20)  NOT NULL,
  USR     VARCHAR(20)  NOT NULL,   -- who made it
  REM     VARCHAR(200) DEFAULT '' NOT NULL,
  SRC_ID  VARCHAR(2)   DEFAULT '' NOT NULL,   -- the bill it comes from
  SRC_NO  VARCHAR(20)  DEFAULT '' NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO)
);

CREATE TABLE AUD_BIL_LINE (
  COMPNO  VARCHAR(20)   NOT NULL,
  BIL_ID  VARCHAR(2)    NOT NULL,
  BIL_NO  VARCHAR(20)   NOT NULL,
  ITM     INT           NOT NULL,
  PRD_NO  VARCHAR(30)   NOT NULL,
  WH      VARCHAR(12)   NOT NULL,
  QTY     DECIMAL(18,2) NOT NULL,
  UP      DECIMAL(18,4) NOT NULL,
  REM     VARCHAR(200)  DEFAULT '' NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO, ITM)
);

CREATE TABLE AUD_FILE (
  COMPNO      VARCHAR(20)  NOT NULL,
  BIL_ID      VARCHAR(2)   NOT NULL,
  BIL_NO      VARCHAR(20)  NOT NULL,
  FILE_INDEX  INT          NOT NULL,
  FILE_NAME   VARCHAR(100) NOT NULL,
  FILE_TYPE   VARCHAR(10)  NOT NULL,
  DATA        BLOB         NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO, FILE_INDEX)
);

-- the approvers of each step of a bill type; where a step has several, the approver of the step
-- before chooses one (NODE_NO is the NodeIndex the app sends back)
CREATE TABLE SH_STEP (
  COMPNO   VARCHAR(20) NOT NULL,
  NODE_NO  INT         NOT NULL,
  BIL_ID   VARCHAR(2)  NOT NULL,
  STEP     INT         NOT NULL,
  USR      VARCHAR(20) NOT NULL,
  PRIMARY KEY (COMPNO, NODE_NO)
);

-- a bill's approval flow, one row per step reached: STATE W waiting, Y approved, N rejected
CREATE TABLE SHLC (
  COMPNO  VARCHAR(20)  NOT NULL,
  BIL_ID  VARCHAR(2)   NOT NULL,
  BIL_NO  VARCHAR(20)  NOT NULL,
  STEP    INT          NOT NULL,
  USR     VARCHAR(20)  NOT NULL,
  STATE   CHAR(1)      NOT NULL,
  REM_SH  VARCHAR(200) DEFAULT '' NOT NULL,
  SH_DD   VARCHAR(19)  DEFAULT '' NOT NULL,   -- yyyy-MM-dd HH:mm:ss
  PRIMARY KEY (COMPNO, BIL_ID, BIL_NO, STEP)
);

-- the approval inbox: SH_STATE 1 asks the user to approve the bill, 0 tells of an outcome
CREATE TABLE SH_MSG (
  ID        INT AUTO_INCREMENT PRIMARY KEY,
  COMPNO    VARCHAR(20)  NOT NULL,
  TO_USR    VARCHAR(20)  NOT NULL,
  FROM_USR  VARCHAR(20)  NOT NULL,
  BIL_ID    VARCHAR(2)   NOT NULL,
  BIL_NO    VARCHAR(20)  NOT NULL,
  TITLE     VARCHAR(200) NOT NULL,
  REM       VARCHAR(400) NOT NULL,
  SEND_DD   VARCHAR(19)  NOT NULL,   -- yyyy-MM-dd HH:mm:ss, one per recipient
  SH_STATE  INT          NOT NULL,
  ISREAD    CHAR(1)      NOT NULL,
  ISHANDLE  CHAR(1)      NOT NULL
);

-- print layouts of a bill type: LINES bill lines to a page
CREATE TABLE AUD_RPT (
  COMPNO        VARCHAR(20)  NOT NULL,
  BIL_ID        VARCHAR(2)   NOT NULL,
  RPT_FILENAME  VARCHAR(40)  NOT NULL,
  RPT_REM       VARCHAR(80)  NOT NULL,
  LINES         INT          NOT NULL,
  PRIMARY KEY (COMPNO, BIL_ID, RPT_FILENAME)
);

-- the field order and visibility a user saved for a bill type's head (IS_BODY F) or lines (T)
CREATE TABLE BILL_DISP (
  COMPNO       VARCHAR(20) NOT NULL,
  USR          VARCHAR(20) NOT NULL,
  BIL_ID       VARCHAR(2)  NOT NULL,
  IS_BODY      CHAR(1)     NOT NULL,
  FIELD_NO     VARCHAR(40) NOT NULL,
  FIELD_NAME   VARCHAR(80) NOT NULL,
  ORDER_INDEX  INT         NOT NULL,
  VISIBLE      CHAR(1)     NOT NULL,
  SYS_DD       VARCHAR(19) NOT NULL,
  PRIMARY KEY (COMPNO, USR, BIL_ID, IS_BODY, FIELD_NO)
);

INSERT INTO AUD_BIL (COMPNO, BIL_ID, BIL_NO, BIL_DD, CUS_NO, DEP, USR, REM, SRC_ID, SRC_NO) VALUES
  ('C01', 'PO', 'PO0001', DATEADD(DAY, -5, CURRENT_DATE), 'C002', 'D02', 'U003', 'Bolts and brushes for the spring stock', '', ''),
  ('C01', 'PO', 'PO0002', DATEADD(DAY, -3, CURRENT_DATE), 'C003', 'D02', 'U003', 'Pine boards for the showroom', '', ''),
  ('C01', 'PO', 'PO0003', DATEADD(DAY, -20, CURRENT_DATE), 'C002', 'D02', 'U003', 'Bolts and boards for the autumn orders', '', ''),
  ('C01', 'PO', 'PO0004', DATEADD(DAY, -8, CURRENT_DATE), 'C003', 'D02', 'U003', 'Oak shelves', '', ''),
  ('C01', 'PO', 'PO0005', DATEADD(DAY, -4, CURRENT_DATE), 'C002', 'D02', 'U003', 'Brushes for the paint shop', '', ''),
  ('C01', 'PC', 'PC1001', DATEADD(DAY, -2, CURRENT_DATE), 'C002', 'D02', 'U003', 'Received in full', 'PO', 'PO0003');

INSERT INTO AUD_BIL_LINE (COMPNO, BIL_ID, BIL_NO, ITM, PRD_NO, WH, QTY, UP, REM) VALUES
  ('C01', 'PO', 'PO0001', 1, 'P001', 'W01', 1000, 0.30, ''),
  ('C01', 'PO', 'PO0001', 2, 'P004', 'W01', 10, 16.00, 'Boxes of 12'),
  ('C01', 'PO', 'PO0002', 1, 'P003', 'W02', 200, 5.50, ''),
  ('C01', 'PO', 'PO0003', 1, 'P001', 'W01', 500, 0.30, ''),
  ('C01', 'PO', 'PO0003', 2, 'P003', 'W02', 40, 5.50, 'Kiln dried'),
  ('C01', 'PO', 'PO0004', 1, 'P002', 'W03', 3, 80.00, ''),
  ('C01', 'PO', 'PO0005', 1, 'P004', 'W01', 5, 16.00, ''),
  ('C01', 'PC', 'PC1001', 1, 'P001', 'W01', 500, 0.30, ''),
  ('C01', 'PC', 'PC1001', 2, 'P003', 'W02', 40, 5.50, '');

INSERT INTO AUD_FILE (COMPNO, BIL_ID, BIL_NO, FILE_INDEX, FILE_NAME, FILE_TYPE, DATA) VALUES
  ('C01', 'PO', 'PO0001', 1, 'quotation.txt', 'txt', X'51756f746174696f6e20512d323239312066726f6d20426972636820546f6f6c73204c74640a537465656c20426f6c74204d383a20302e333020656163682066726f6d20353030207069656365730a5061696e74204272757368203530206d6d3a2031362e3030206120626f78206f662031320a'),
  ('C01', 'PO', 'PO0003', 1, 'terms.txt', 'txt', X'44656c69766572792077697468696e2074656e20776f726b696e672064617973206f6620746865206f726465722e0a50726963657320696e636c756465207061636b6167696e673b20667265696768742069732070616964206279207468652062757965722e0a5061796d656e743a2033302064617973206e65742e0a'),
  ('C01', 'PO', 'PO0003', 2, 'boards.png', 'png', X'89504e470d0a1a0a0000000d49484452000000080000000808020000004b6d29dc0000001149444154789c633861a38115310c2d0900767b4b011b3bf9a70000000049454e44ae426082');

-- purchase orders: Alice, then Brian or Carol as she chooses; goods receipts: Alice alone
INSERT INTO SH_STEP (COMPNO, NODE_NO, BIL_ID, STEP, USR) VALUES
  ('C01', 1, 'PO', 1, 'U001'),
  ('C01', 2, 'PO', 2, 'U002'),
  ('C01', 3, 'PO', 2, 'U003'),
  ('C01', 4, 'PC', 1, 'U001');

INSERT INTO SHLC (COMPNO, BIL_ID, BIL_NO, STEP, USR, STATE, REM_SH, SH_DD) VALUES
  ('C01', 'PO', 'PO0001', 1, 'U001', 'W', '', ''),
  ('C01', 'PO', 'PO0002', 1, 'U001', 'W', '', ''),
  ('C01', 'PO', 'PO0003', 1, 'U001', 'Y', 'Price agreed', FORMATDATETIME(DATEADD(DAY, -19, CURRENT_DATE), 'yyyy-MM-dd') || ' 09:30:00'),
  ('C01', 'PO', 'PO0003', 2, 'U002', 'Y', '', FORMATDATETIME(DATEADD(DAY, -18, CURRENT_DATE), 'yyyy-MM-dd') || ' 14:05:00'),
  ('C01', 'PO', 'PO0004', 1, 'U001', 'Y', 'Needed for the showroom', FORMATDATETIME(DATEADD(DAY, -7, CURRENT_DATE), 'yyyy-MM-dd') || ' 10:00:00'),
  ('C01', 'PO', 'PO0004', 2, 'U002', 'W', '', ''),
  ('C01', 'PO', 'PO0005', 1, 'U001', 'Y', 'Urgent', FORMATDATETIME(DATEADD(DAY, -4, CURRENT_DATE), 'yyyy-MM-dd') || ' 16:10:00'),
  ('C01', 'PO', 'PO0005', 2, 'U003', 'W', '', ''),
  ('C01', 'PC', 'PC1001', 1, 'U001', 'W', '', '');

INSERT INTO SH_MSG (COMPNO, TO_USR, FROM_USR, BIL_ID, BIL_NO, TITLE, REM, SEND_DD, SH_STATE, ISREAD, ISHANDLE) VALUES
  ('C01', 'U001', 'U003', 'PO', 'PO0001', 'Purchase order PO0001', 'Carol Dunn asks for your approval.',
   FORMATDATETIME(DATEADD(DAY, -5, CURRENT_DATE), 'yyyy-MM-dd') || ' 09:00:00', 1, 'F', 'F'),
  ('C01', 'U001', 'U003', 'PO', 'PO0002', 'Purchase order PO0002', 'Carol Dunn asks for your approval.',
   FORMATDATETIME(DATEADD(DAY, -3, CURRENT_DATE), 'yyyy-MM-dd') || ' 11:20:00', 1, 'F', 'F'),
  ('C01', 'U001', 'U003', 'PC', 'PC1001', 'Purchase PC1001', 'Carol Dunn asks for your approval.',
   FORMATDATETIME(DATEADD(DAY, -2, CURRENT_DATE), 'yyyy-MM-dd') || ' 15:45:00', 1, 'F', 'F'),
  ('C01', 'U002', 'U001', 'PO', 'PO0003', 'Purchase order PO0003', 'Approved by Alice Baker: Price agreed. It awaits your approval.',
   FORMATDATETIME(DATEADD(DAY, -19, CURRENT_DATE), 'yyyy-MM-dd') || ' 09:30:00', 1, 'T', 'T'),
  ('C01', 'U002', 'U001', 'PO', 'PO0004', 'Purchase order PO0004', 'Approved by Alice Baker: Needed for the showroom. It awaits your approval.',
   FORMATDATETIME(DATEADD(DAY, -7, CURRENT_DATE), 'yyyy-MM-dd') || ' 10:00:00', 1, 'F', 'F'),
  ('C01', 'U003', 'U001', 'PO', 'PO0005', 'Purchase order PO0005', 'Approved by Alice Baker: Urgent. It awaits your approval.',
   FORMATDATETIME(DATEADD(DAY, -4, CURRENT_DATE), 'yyyy-MM-dd') || ' 16:10:00', 1, 'F', 'F'),
  ('C01', 'U003', 'U002', 'PO', 'PO0003', 'Purchase order PO0003', 'Approved by Brian Cole.',
   FORMATDATETIME(DATEADD(DAY, -18, CURRENT_DATE), 'yyyy-MM-dd') || ' 14:05:00', 0, 'T', 'T');

INSERT INTO AUD_RPT (COMPNO, BIL_ID, RPT_FILENAME, RPT_REM, LINES) VALUES
  ('C01', 'PO', 'PO_FULL', 'Purchase order', 10),
  ('C01', 'PO', 'PO_LINES', 'Purchase order, a line to a page', 1),
  ('C01', 'PC', 'PC_FULL', 'Goods receipt', 10);
